/*
 * Stand-in for com.qihoo.livecloud.play.VideoRecordConfig, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.play;

public class VideoRecordConfig extends RecordConfig {
    public int getVideoBitrate() {
        return 0;
    }

    public void setVideoBitrate(int p0) {
    }

    public int getiFrameInterval() {
        return 0;
    }

    public void setiFrameInterval(int p0) {
    }

    public int getWidth() {
        return 0;
    }

    public void setWidth(int p0) {
    }

    public int getHeight() {
        return 0;
    }

    public void setHeight(int p0) {
    }

    public void setOrientation(int p0) {
    }
}
