/*
 * Stand-in for com.qihoo.livecloud.settings.GPWebrtcSettings, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.settings;

public class GPWebrtcSettings {
    private static final GPWebrtcSettings INSTANCE = new GPWebrtcSettings();

    public static com.qihoo.livecloud.settings.GPWebrtcSettings getInstance() {
        return INSTANCE;
    }

    public int getEnableLiveHwDecodeH264() {
        return 0;
    }

    public int getEnableLiveHwDecodeH265() {
        return 0;
    }

    public int getEnableLiveHwEncodeH264() {
        return 0;
    }
}
