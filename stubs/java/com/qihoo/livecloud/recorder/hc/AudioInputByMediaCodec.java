/*
 * Stand-in for com.qihoo.livecloud.recorder.hc.AudioInputByMediaCodec, part of the 360 video-
 * cloud SDK (QHVC), which is not served and is missing from the tree. Plain stand-in: only the
 * members the code calls; it does no video work (the real SDK is native), and answers with empty
 * values.
 */
package com.qihoo.livecloud.recorder.hc;

public class AudioInputByMediaCodec {
    public boolean isEncoding() {
        return false;
    }

    public void start() {
    }

    public Object saveAudioAndVideo_lock;

    public void stop() {
    }

    public void unInit() {
    }

    public void setMuxer(android.media.MediaMuxer p0) {
    }
}
