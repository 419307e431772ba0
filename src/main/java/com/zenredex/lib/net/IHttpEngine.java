/*
 * Contract for a single-use request sender. The caller sets a request and listeners through
 * chained setters, then triggers one of execute, post or get. The results, or the download events,
 * arrive on the main thread.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;

/**
 * Sends one IRequest. The request gives the URL (getUriBuilder), headers, params and body
 * (processUrl of the params' JSON) and parses the reply; the listener is called on the main
 * thread. A request that lists DownloadFiles is downloaded instead, reported to the
 * DownloadListener.
 */
public interface IHttpEngine {
    /**
     * Each setter returns the same engine so configuration can be chained before the send call.
     */
    IHttpEngine setRequest(IRequest request);

    IHttpEngine setCallback(RequestListener listener);

    IHttpEngine setDownloadListener(DownloadListener listener);

    /** POST when the request gives a body, GET otherwise. */
    void execute();

    void post();

    /** GET, with the request's params in the query. */
    void get();

    /** No callback follows once cancelled; a running download stops and reports onCancel. */
    void cancel();
}
