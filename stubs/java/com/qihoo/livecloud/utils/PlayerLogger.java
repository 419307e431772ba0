/*
 * Stand-in for com.qihoo.livecloud.utils.PlayerLogger, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.utils;

public class PlayerLogger {
    public static void i(String p0, String p1) {
    }

    public static void d(String p0, String p1) {
    }

    public static void e(String p0, String p1) {
    }

    public static void i(String p0, String p1, String p2) {
    }

    public static void e(String p0, String p1, String p2) {
    }

    public static void v(String p0, String p1, String p2) {
    }

    public static void w(String p0, String p1, String p2) {
    }

    public static void d(String p0, String p1, String p2) {
    }

    public static void d(String p0, String p1, String p2, float p3, float p4, float p5, float p6) {
    }

    public static void w(String p0, String p1) {
    }
}
