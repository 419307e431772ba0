/*
 * Stand-in for com.qihoo.livecloud.tools.Logger, part of the 360 video-cloud SDK (QHVC), which is
 * not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.tools;

public class Logger {
    public static void e(String p0, String p1) {
    }

    public static void d(String p0, String p1) {
    }

    public static boolean LOG_ENABLE = false;

    public static void i(String p0, String p1) {
    }

    public static void f(int p0, int p1, String p2, String p3) {
    }

    public static void f(int p0, int p1, String p2, String p3, Object[] p4) {
    }

    public static void i(String p0, String p1, String p2) {
    }

    public static void e(String p0, String p1, String p2) {
    }

    public static void w(String p0, String p1, String p2) {
    }
}
