/*
 * Stand-in for com.qihoo.livecloud.view.elgcore.BaseShader, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.view.elgcore;

public class BaseShader {
    public BaseShader(String fragmentShader) {
    }

    public static String mDefaultFragment2 = "";

    public void onDraw(int p0, int p1, int p2, int p3, int p4, int p5) {
    }

    public void releaseShader() {
    }
}
