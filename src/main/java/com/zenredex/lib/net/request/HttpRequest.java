/*
 * Base IRequest with defaults that subclasses override as needed: not cacheable, empty headers and
 * params, an empty download list, a blank Uri.Builder and the URL returned unchanged. Both parse
 * methods wrap the body in a JSONObject.
 */
package com.zenredex.lib.net.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.zenredex.lib.net.file.DownloadFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequest implements IRequest {

    protected String baseUrl;
    protected Gson gson = new Gson();

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Each call returns a new map, so a caller that adds entries does not affect later calls.
        return new HashMap<>();
    }

    @Override
    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    @Override
    public Uri.Builder getUriBuilder() {
        return new Uri.Builder();
    }

    @Override
    public List<DownloadFile> getDownloadFiles() {
        return new ArrayList<DownloadFile>();
    }

    @Override
    public Object parseJson(String body) throws JSONException {
        // A body that is not a JSON object, such as [1,2], throws JSONException to the caller.
        return new JSONObject(body);
    }

    @Override
    public Object parseResponse(String body) throws JSONException {
        return new JSONObject(body);
    }

    /**
     * Each call returns a new, empty map, like getHeaders.
     */
    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public String processUrl(String url) {
        return url;
    }
}
