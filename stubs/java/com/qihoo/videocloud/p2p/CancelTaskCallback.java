/*
 * Stand-in for com.qihoo.videocloud.p2p.CancelTaskCallback, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.p2p;

public interface CancelTaskCallback {
    void onCallback(int p0, String p1);
}
