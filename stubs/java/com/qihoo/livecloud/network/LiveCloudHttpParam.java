/*
 * Stand-in for com.qihoo.livecloud.network.LiveCloudHttpParam, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.network;

public class LiveCloudHttpParam {
    public void setPostParameter(java.util.HashMap<String,String> p0) {
    }

    public void setRequestProperty(java.util.HashMap<String,String> p0) {
    }
}
