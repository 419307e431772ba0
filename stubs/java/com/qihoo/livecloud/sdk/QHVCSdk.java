/*
 * Stand-in for com.qihoo.livecloud.sdk.QHVCSdk, part of the 360 video-cloud SDK (QHVC), which is
 * not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.sdk;

public class QHVCSdk {
    private static final QHVCSdk INSTANCE = new QHVCSdk();

    public static com.qihoo.livecloud.sdk.QHVCSdk getInstance() {
        return INSTANCE;
    }

    private final QHVCSdkConfig config = new QHVCSdkConfig();

    /** The SDK settings; the app sets none, so every value is empty. */
    public com.qihoo.livecloud.sdk.QHVCSdkConfig getConfig() {
        return config;
    }
}
