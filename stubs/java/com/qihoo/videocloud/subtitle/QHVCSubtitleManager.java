/*
 * Stand-in for com.qihoo.videocloud.subtitle.QHVCSubtitleManager, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.subtitle;

public class QHVCSubtitleManager {
    public void drawSubtitle() {
    }

    public void freeGLSource() {
    }

    public void setPlayer(Object p0) {
    }

    public void destory() {
    }

    public int setFontConfig(String p0) {
        return 0;
    }

    public int setSubtitles(String[] p0, int p1) {
        return 0;
    }

    public boolean useSubtitle() {
        return false;
    }

    public int switchSubtitles(int p0) {
        return 0;
    }

    public void setVideoPath(String p0) {
    }
}
