/*
 * Stand-in for com.qihoo.livecloud.tools.Schedule, part of the 360 video-cloud SDK (QHVC), which
 * is not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.tools;

public class Schedule {
    public static void scheduleDoscheduling(String p0, String p1, int p2, String p3, Object p4, int p5, int p6, Object p7, Object p8, String p9, String p10, String p11, String p12, com.qihoo.livecloud.tools.ScheduleCallBack p13) {
    }

    public static void scheduleDestroy(String p0) {
    }

    public static boolean scheduleIsNecessary(String p0) {
        return false;
    }
}
