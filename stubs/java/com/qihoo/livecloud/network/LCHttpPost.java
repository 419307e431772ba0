/*
 * Stand-in for com.qihoo.livecloud.network.LCHttpPost, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.network;

public class LCHttpPost {
    public LCHttpPost(String url, LiveCloudHttpParam param, HttpCallBack callBack) {
    }

    public void post() {
    }
}
