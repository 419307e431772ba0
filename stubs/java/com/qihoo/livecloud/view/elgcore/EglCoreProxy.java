/*
 * Stand-in for com.qihoo.livecloud.view.elgcore.EglCoreProxy, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.view.elgcore;

public class EglCoreProxy {
    public EglCoreProxy(Object sharedContext, int flags) {
    }

    public void makeNothingCurrent() {
    }

    public void releaseSurface(Object p0) {
    }

    public Object createWindowSurface(android.graphics.SurfaceTexture p0) {
        return null;
    }

    public boolean isValid(Object p0) {
        return false;
    }

    public void makeCurrent(Object p0) {
    }

    public int getSurfaceWidth(Object p0) {
        return 0;
    }

    public int getSurfaceHeight(Object p0) {
        return 0;
    }

    public void setPresentationTime(Object p0, long p1) {
    }

    public int swap(Object p0) {
        return 0;
    }

    public void release() {
    }

    public static boolean haveEGLContext() {
        return false;
    }
}
