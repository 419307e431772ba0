/*
 * Keeps a process-wide started flag and sub-channel in static fields. init must run before record,
 * since record reads the flag on every call, while updateSubChannel may run at any time because
 * each log line reads the field afresh.
 */
package com.dalrivex.statistics;

import android.content.Context;

import com.dalrivex.utils.LivingLog;

import java.util.Map;

/**
 * Statistics session of the app: started once the user accepted the privacy policy (init), told
 * the sub-channel, and given the events. No analytics service is linked into this build, so
 * events go to the log only; oaid stays empty until a device-id provider reports one.
 */
public class Statistics {
    public interface OnOAIDReady {
        void onOaidReady(String oaid);
    }

    public static String oaid;
    private static boolean started;
    private static String subChannel;

    public static void init(Context context) {
        started = true;
    }

    public static void updateSubChannel(Context context, String subChannel) {
        Statistics.subChannel = subChannel;
    }

    static void record(String uid, String event, Map<String, ?> params) {
        // Events recorded before init are dropped, not kept for later. The line joins event, uid,
        // sub-channel and the map's toString, so null values print as "null".
        if (started) {
            LivingLog.logInfo("Statistics", event + " uid=" + uid + " sub=" + subChannel + " " + params);
        }
    }
}
