/*
 * Stand-in for com.qihoo.livecloud.tools.Stats, part of the 360 video-cloud SDK (QHVC), which is
 * not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.tools;

public class Stats {
    public static void notifyCommonStat(String p0, String p1, int p2, int p3, java.util.Map<String,String> p4) {
    }

    public static void notifyCommonStat(String p0, String p1, int p2, int p3, String p4) {
    }

    public static void sessionStop(String p0) {
    }

    public static void sessionDestroy(String p0) {
    }

    public static boolean localAuchCheck(String p0) {
        return false;
    }

    public static void notifyAddExtParams(String p0, java.util.Map<String,String> p1) {
    }

    public static void sessionStop(String p0, java.util.Map<String,String> p1) {
    }

    public static void userBackground(String p0) {
    }

    public static void userForeground(String p0) {
    }

    public static void sessionStart(String p0, String p1, Object p2, Object p3, Object p4, Object p5) {
    }
}
