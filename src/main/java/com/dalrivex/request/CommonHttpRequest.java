/*
 * Base request class that adds HttpUtils' common headers and turns a reply body into a
 * FailureCodeMsg; subclasses supply the rest of the request.
 */
package com.dalrivex.request;

import com.dalrivex.kotlin.Failure;
import com.dalrivex.utils.HttpUtils;
import com.zenredex.lib.net.request.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the app's API requests: they carry the common headers, and an error reply
 * ({"errno": n, "errmsg": "..."}) becomes a FailureCodeMsg, which toFailureCodeMsg hands on.
 * Subclasses give getUriBuilder, the body (processUrl of the params' JSON) and parseResponse of
 * the reply's data.
 */
public abstract class CommonHttpRequest extends HttpRequest {

    @Override
    public Map<String, String> getHeaders() {
        return HttpUtils.getHeaders();
    }

    @Override
    public Object parseJson(String body) throws JSONException {
        JSONObject reply = new JSONObject(body);
        // A missing errno gives -1 and a missing errmsg gives null; a body that isn't a JSON
        // object throws JSONException.
        return new Failure.FailureCodeMsg(reply.optInt("errno", -1), reply.optString("errmsg", null));
    }
}
