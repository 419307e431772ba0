/*
 * Stand-in for com.qihoo.videocloud.model.MediaInformation, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.model;

public class MediaInformation {
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    public String getVideoDecodeName() {
        return null;
    }

    public String getVideoDecodePixFmt() {
        return null;
    }

    public String getAudioDecodeName() {
        return null;
    }

    public int getAudioChannel() {
        return 0;
    }

    public int getAudioSampleRate() {
        return 0;
    }

    public long getBitrate() {
        return 0;
    }

    public long getAudioBitrate() {
        return 0;
    }
}
