/*
 * A handler for one bridge method name, given the page's callback name and params.
 */
package com.velmerio.matchmaking.h5;

import org.json.JSONObject;

public interface IJSBridgeMethod {
    void handle(String method, String callback, JSONObject params);
}
