/*
 * Contract a request supplies to the network layer: caching flag, headers, query parameters, URI
 * builder, files to download, URL rewriting and two body-parsing hooks that may throw
 * JSONException.
 */
package com.zenredex.lib.net.request;

import android.net.Uri;

import com.zenredex.lib.net.file.DownloadFile;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface IRequest {

    boolean isCacheable();

    Map<String, String> getHeaders();

    void setBaseUrl(String baseUrl);

    Uri.Builder getUriBuilder();

    Map<String, String> getParams();

    List<DownloadFile> getDownloadFiles();

    String processUrl(String url);

    Object parseResponse(String body)throws JSONException;

    Object parseJson(String body) throws JSONException;
}
