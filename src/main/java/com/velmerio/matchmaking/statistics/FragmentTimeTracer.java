/*
 * A simpler twin of the activity tracer: one static trace at a time, started, switched or ended by
 * name under the class lock, reporting only the duration through EventManager.
 */
package com.velmerio.matchmaking.statistics;

import android.os.SystemClock;

public class FragmentTimeTracer {

    private static String eventName;
    private static long startElapsed;
    private static boolean tracing;

    private static void reportElapsed() {
        if (startElapsed > 0) {
            // Duration is in milliseconds, not seconds: elapsed realtime going from 10_000 to
            // 12_345 ms sends "2345".
            EventManager.sendEventWithValue(eventName, String.valueOf(SystemClock.elapsedRealtime() - startElapsed));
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
        // A different name reports the old event before the timer restarts. The same name was
        // already turned away above, so its start time is kept.
        if (tracing && eventName != null && !eventName.equals(event)) {
            reportElapsed();
        }
        eventName = event;
        startElapsed = SystemClock.elapsedRealtime();
        tracing = true;
    }

    /**
     * end tracing.
     */
    public synchronized static void end(String event) {
        if (event == null) {
            return;
        }
        if (tracing && event.equals(eventName)) {
            reportElapsed();
            tracing = false;
            eventName = null;
        }
    }
}
