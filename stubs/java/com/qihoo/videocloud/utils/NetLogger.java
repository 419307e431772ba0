/*
 * Stand-in for com.qihoo.videocloud.utils.NetLogger, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.utils;

public class NetLogger {
    public static void e(String p0, String p1) {
    }

    public static void i(String p0, String p1) {
    }

    public static void w(String p0, String p1) {
    }

    public static void d(String p0, String p1) {
    }

    public static void v(String p0, String p1) {
    }
}
