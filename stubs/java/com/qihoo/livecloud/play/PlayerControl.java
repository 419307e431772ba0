/*
 * Stand-in for com.qihoo.livecloud.play.PlayerControl, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native). Opening a stream gives a player id, and
 * starting it reports to the callback, on the main thread, the video ready and its first frame
 * rendered; the other members answer with empty values.
 */
package com.qihoo.livecloud.play;

/**
 * Plays nothing, unlike the native SDK: each open call hands out the next id from a static counter
 * shared by all instances, and close only clears the current id; most other members ignore their
 * arguments and return zero or null.
 */
public class PlayerControl {
    private static long lastId;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private long playerId;
    private com.qihoo.videocloud.QHVCPlayer callback;

    public long openHls(String p0, int p1, int p2, boolean p3, int p4) {
        return playerId = ++lastId;
    }

    public void playerSetting(com.qihoo.livecloud.config.PlayerSettings p0) {
    }

    public void setCallback(com.qihoo.videocloud.QHVCPlayer p0) {
        callback = p0;
    }

    public void setDecryptKey(long p0, String p1, int p2) {
    }

    public void setReferer(long p0, String p1) {
    }

    public void setHttpHeader(long p0, String p1) {
    }

    public void setPreviewDuration(long p0, int p1) {
    }

    public void enableAnalyzeSei(long p0, int p1, int p2) {
    }

    public void setSurface(String p0, long p1, android.view.Surface p2) {
    }

    /**
     * Instead of starting playback, posts two fixed player messages to the main thread; the check
     * against playerId drops them when close or a later open has changed the id before they run.
     */
    public void startLive(java.util.Map<String,Object> p0) {
        final long id = playerId;
        handler.post(() -> {
            com.qihoo.videocloud.QHVCPlayer c = callback;
            if (c != null && id == playerId) {
                c.onPlayerMsg(id, -999, 1, 0, 0); // JPLAYER_MSG_VIDEO_IS_READY
                c.onPlayerMsg(id, -994, 3, 0, 0); // JPLAYER_MSG_DVRENDER, first frame rendered
            }
        });
    }

    public int getUseHwDecoder() {
        return 0;
    }

    public long openVideoUrl(String p0) {
        return playerId = ++lastId;
    }

    public void setTransport(int p0) {
    }

    public static void setAppContext(android.content.Context p0) {
    }

    public void setPlayMode(int p0) {
    }

    public void setPlayerId(long p0) {
    }

    public void setMute(boolean p0) {
    }

    public void setShared(long p0, int p1, String p2, long p3) {
    }

    public void setStreamType(int p0) {
    }

    public void setUseHwDecoderPriority(int p0, int p1, String p2) {
    }

    public int pause(int p0) {
        return 0;
    }

    public int seekTo(int p0, boolean p1) {
        return 0;
    }

    public void setInBackground(boolean p0) {
    }

    public void close(int p0) {
        playerId = 0;
    }

    public void setUseLent265SoPath(long p0, String p1) {
    }

    public void setUseLent265dec(long p0, int p1) {
    }

    public void setUseQy265dec(long p0, int p1) {
    }

    public void startRecordAAC(java.nio.ByteBuffer p0, int p1, long p2) {
    }

    public void stopRecordAAC() {
    }

    public long getCacheDuration() {
        return 0;
    }

    public int stopCache(long[] p0, int p1) {
        return 0;
    }

    public int resumeCache() {
        return 0;
    }

    public void setPlayBackRate(float p0) {
    }

    public void addToGroup(int p0) {
    }

    public void enableBufferingLogic(long p0, int p1) {
    }

    public long getPosition() {
        return 0;
    }

    public long getcurrentstreamtime() {
        return 0;
    }

    public String getHwDecoderName() {
        return null;
    }

    public void getMediaInformation(long p0, com.qihoo.videocloud.model.MediaInformation p1) {
    }

    public float getVolume() {
        return 0;
    }

    public int getAudioInfo(long p0, com.qihoo.livecloud.play.AudioInfo p1) {
        return 0;
    }

    public void playSound() {
    }

    public void setVolume(float p0) {
    }

    public int initRecorder(String p0, String p1, com.qihoo.livecloud.play.RecordConfig p2) {
        return 0;
    }

    public int startRecorder() {
        return 0;
    }

    public int stopRecorder() {
        return 0;
    }

    public int writeStream(long p0, int p1, long p2, int p3, long p4, long p5, int p6, long p7) {
        return 0;
    }

    public int getAudioVolumeHeight() {
        return 0;
    }

    public int getAVSync(long p0) {
        return 0;
    }

    public static String getNativeVersion() {
        return null;
    }

    public int getUseLent265dec(long p0) {
        return 0;
    }

    public int getUseQy265dec(long p0) {
        return 0;
    }

    public void setUid(String p0) {
    }

    public void setCid(String p0) {
    }

    public void setSN(String p0) {
    }

    public void setSid(String p0) {
    }

    public long openLivePlayer(int p0, int p1, int p2, java.util.Map<String,Object> p3) {
        return playerId = ++lastId;
    }
}
