/*
 * Parses JSON messages from a web page and routes each one by its "method" field to a handler
 * added with registerMethod. Handlers must be registered before messages arrive, and messages
 * naming an unknown method are dropped.
 */
package com.velmerio.matchmaking.h5;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    private IJSCallback callback;

    private void dispatch(String method, String callback, JSONObject params) {
        // The map is created lazily, so it stays null until the first registration.
        if (methods != null && methods.containsKey(method)) {
            IJSBridgeMethod target = methods.get(method);
            target.handle(method, callback, params);
        }
    }

    private HashMap<String,IJSBridgeMethod> methods;

    public void handleMessage(String param){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(param);
            // optString returns "" for missing keys, and optJSONObject returns null, so a handler
            // may receive null params.
            String method = jsonObject.optString("method");
            String callback = jsonObject.optString("callback");
            JSONObject params = jsonObject.optJSONObject("params");
            dispatch(method,callback,params);
        } catch (JSONException e) {
            // Malformed JSON is logged and the message is dropped.
            e.printStackTrace();
        }
    }

    public void setCallback(IJSCallback callback) {
        this.callback = callback;
    }

    public void registerMethod(String method,IJSBridgeMethod dispatcher){
        if(methods == null){
            methods = new HashMap<>();
        }
        // Registering the same name again replaces the earlier handler.
        methods.put(method,dispatcher);
    }
}
