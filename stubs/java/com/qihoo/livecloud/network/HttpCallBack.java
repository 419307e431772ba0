/*
 * Stand-in for com.qihoo.livecloud.network.HttpCallBack, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.network;

public interface HttpCallBack {
    void onProgressAdd(int p0);

    void onFailed(int p0, String p1);

    void onSuccess(String p0);
}
