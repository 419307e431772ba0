/*
 * Stand-in for com.qihoo.videocloud.resolution.QHVCPlayMonitor, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.resolution;

public class QHVCPlayMonitor {
    public void stat(int p0, int p1, int p2, Object p3) {
    }

    public boolean needSwitchResolution(android.content.Context p0, boolean p1, boolean p2) {
        return false;
    }

    public void resetStat() {
    }
}
