/*
 * Stand-in for com.qihoo.videocloud.resolution.QHVCResolutionMgr, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud.resolution;

public class QHVCResolutionMgr {
    public int getSwitchStatus() {
        return 0;
    }

    public void updateStatus(int p0) {
    }

    public SecondPlayerInfo getSecondPlayer() {
        return null;
    }

    public boolean isUnStart() {
        return false;
    }

    public void switchResolution(android.content.Context p0, com.qihoo.videocloud.QHVCPlayer p1, com.qihoo.livecloud.sdk.QHVCSdkConfig p2, String p3, String p4, com.qihoo.livecloud.config.PlayerSettings p5, int p6, String p7, int p8, OnSwitchListener p9, boolean p10, long p11, float p12) {
    }

    public void destory(int p0) {
    }

    public void resetValue() {
    }

    public static class SecondPlayerInfo {
        public long playerId;

        public com.qihoo.livecloud.play.PlayerControl control;

        public int position;

        public String url;

        public String sessionId;
    }

    public static interface OnSwitchListener {
        void onError(int errCode, String errMsg);

        void onPlayerOpened(long playerId, com.qihoo.livecloud.play.PlayerControl playerControl, int secondPos, String secondUrl);
    }
}
