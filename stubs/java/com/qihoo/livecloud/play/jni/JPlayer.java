/*
 * Stand-in for com.qihoo.livecloud.play.jni.JPlayer, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.play.jni;

public class JPlayer {
    public static void setFrameDataCallBack(long p0, int p1, int p2, int p3, java.util.Map<String,Object> p4) {
    }

    public static void setSurface(String p0, long p1, android.view.Surface p2) {
    }
}
