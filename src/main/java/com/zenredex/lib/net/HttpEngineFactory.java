/*
 * Returns a new OkHttpEngine on every call, because each engine holds one request, its listeners
 * and its cancel state.
 */
package com.zenredex.lib.net;

/**
 * Hands out a new engine for each request.
 */
public class HttpEngineFactory {
    public static IHttpEngine create() {
        return new OkHttpEngine();
    }
}
