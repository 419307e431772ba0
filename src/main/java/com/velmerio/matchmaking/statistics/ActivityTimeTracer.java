/*
 * Times one named event at a time in static, class-wide state and reports the duration through
 * EventManager. start begins or switches the event, and end or endWithDetails stops it only if the
 * name matches. reportElapsed sends the report and zeroes the start times. Every public method is
 * synchronized on the class, so the shared fields change under one lock.
 */
package com.velmerio.matchmaking.statistics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

public class ActivityTimeTracer {

    /**
     * Wall-clock start, only reported as start_time; the duration comes from the elapsed-realtime
     * pair.
     */
    private static long startWallTime;
    private static long startElapsed;
    private static String eventName;
    private static boolean tracing;

    /**
     * Duration is in whole seconds, truncated: a start at elapsed 10_000 ms and an end at 75_500
     * ms give "65". The watch-time event sends a map with start and end seconds plus optional live
     * fields; any other event sends only the value. A zero start means there is nothing to report,
     * which stops a second report for the same run.
     */
    private static void reportElapsed(int liveType, String recordId, String liverUserId) {
        if (startElapsed > 0) {
            if ("living_watch_time_event".equals(eventName)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("value", String.valueOf((SystemClock.elapsedRealtime() - startElapsed) / 1000));
                params.put("start_time", String.valueOf(startWallTime / 1000));// second
                params.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));
                // Details are left out when not positive or empty, so the plain end path sends
                // only the value and the two times.
                if (liveType > 0) {
                    params.put("live_type", String.valueOf(liveType));
                }
                if (!TextUtils.isEmpty(recordId)) {
                    params.put("liveId", recordId);
                }
                if (!TextUtils.isEmpty(liverUserId)) {
                    params.put("authorId", liverUserId);
                }
                EventManager.sendEventWithParams(eventName, params);
            } else {
                EventManager.sendEventWithValue(eventName, String.valueOf((SystemClock.elapsedRealtime() - startElapsed) / 1000));
            }
            startWallTime = 0;
            startElapsed = 0;
        }
    }

    /**
     * start tracing, if given same event, do noting, if given another one, end first
     */
    public synchronized static void start(String event) {
        if (event == null) {
            return;
        }
        if (tracing && event.equals(eventName)) {
            // do nothing
            return;
        }
        // Switching to a different event reports the previous one, without live details, before
        // the timer restarts.
        if (tracing && eventName != null && !eventName.equals(event)) {
            reportElapsed(0, null, null);

        }
        eventName = event;
        startElapsed = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        tracing = true;
    }

    /**
     * end tracing.
     */
    public synchronized static void end(String event) {
        if (event == null) {
            return;
        }
        // A different name, or no active trace, leaves the current trace running untouched.
        if (tracing && event.equals(eventName)) {
            reportElapsed(0, null, null);
            tracing = false;
            eventName = null;
        }
    }

    public synchronized static void endWithDetails(String event, int liveType, String recordId, String liverUserId) {
        if (event == null) {
            return;
        }
        if (tracing && event.equals(eventName)) {
            reportElapsed(liveType, recordId, liverUserId);
            tracing = false;
            eventName = null;
        }
    }
}
