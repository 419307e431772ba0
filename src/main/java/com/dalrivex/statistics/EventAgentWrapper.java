/*
 * Static front for event recording: every event goes to Statistics.record with the uid last passed
 * to setUid.
 */
package com.dalrivex.statistics;

import android.content.Context;

import java.util.Map;

/**
 * The app's event reporting: every event carries the signed-in uid set here and goes to
 * Statistics.
 */
public class EventAgentWrapper {
    /**
     * Shared by all callers and null until setUid runs, so events recorded earlier pass a null
     * uid.
     */
    private static String uid;

    public static void setUid(String uid) {
        EventAgentWrapper.uid = uid;
    }

    public static void onEvent(Context context, String event) {
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, Map<String, ?> params) {
        Statistics.record(uid, event, params);
    }
}
