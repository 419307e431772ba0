/*
 * Stand-in for com.qihoo.livecloud.undistort.UnDistortJni, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.undistort;

public class UnDistortJni {
    public static void undistort_destory(long p0) {
    }

    public static long undistort_create(int p0, int p1, int p2) {
        return 0;
    }

    public static void undistort_set_param(long p0, int p1, int p2) {
    }

    public static int undistort_one_frame(long p0, Object p1) {
        return 0;
    }
}
