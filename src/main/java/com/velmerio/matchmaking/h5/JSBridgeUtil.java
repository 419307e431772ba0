/*
 * Builds the bridge response object with errcode, errmsg and an optional data field.
 */
package com.velmerio.matchmaking.h5;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeUtil {

    public static JSONObject buildResponse(int errcode, String errmsg, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put("errcode",errcode);
            object.put("errmsg",errmsg);
            // For example, buildResponse(0,"ok",null) yields {"errcode":0,"errmsg":"ok"} with no
            // data key.
            if(data != null){
                object.put("data",data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
