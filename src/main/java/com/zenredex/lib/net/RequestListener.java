/*
 * Single-method callback that OkHttpEngine posts to the main looper once per request, and not at
 * all if the engine was cancelled first.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

/**
 * Receives the outcome of one request on the main thread: the request that was sent and its
 * response (code, parsed data, message, raw body).
 */
public interface RequestListener {
    void onResponse(IRequest request, IResponse response);
}
