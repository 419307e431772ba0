/*
 * Turns a render-process loss into a flat string map ready to be reported as event parameters.
 */
package com.velmerio.matchmaking.dispatch.model;

import java.util.HashMap;

/**
 * Event parameters reported when a web page's render process is gone.
 */
public class WebViewGoneInfo {

    public static HashMap<String, String> buildEventParams(String from, boolean didCrash, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        // The boolean is stored as its text form, "true" or "false".
        params.put("did_crash", String.valueOf(didCrash));
        // A null url is stored as an empty value, so the url entry is never null.
        params.put("url", url == null ? "" : url);
        return params;
    }
}
