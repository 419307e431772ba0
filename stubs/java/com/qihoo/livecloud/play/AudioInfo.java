/*
 * Stand-in for com.qihoo.livecloud.play.AudioInfo, part of the 360 video-cloud SDK (QHVC), which
 * is not served and is missing from the tree. Plain stand-in: only the members the code calls; it
 * does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.play;

public class AudioInfo {
    public Object getChannel() {
        return null;
    }

    public Object getBitsPerSample() {
        return null;
    }

    public Object getSampleRate() {
        return null;
    }
}
