/*
 * Stand-in for com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK, part of the 360 video-cloud SDK
 * (QHVC), which is not served and is missing from the tree. Plain stand-in: only the members the
 * code calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.recorder.hc;

public class QHVCRecorderSDK {
    private static final QHVCRecorderSDK INSTANCE = new QHVCRecorderSDK();

    public boolean isRecording() {
        return false;
    }

    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public static com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK getInstance() {
        return INSTANCE;
    }

    public void setSurfaceTextureListener(SurfaceTextureListener p0) {
    }

    public void setRecordResultCallback(RecordResultCallBack p0) {
    }

    public void startRecord(android.content.Context p0, String p1, String p2, com.qihoo.livecloud.play.VideoRecordConfig p3) {
    }

    public void stopRecording() {
    }

    public void writeAudioData(java.nio.ByteBuffer p0, int p1, long p2, Object p3, Object p4, Object p5) {
    }

    public static interface SurfaceTextureListener {
        void onSurfaceTextureCreated(android.graphics.SurfaceTexture surfaceTexture);

        void onSurfaceTextureDestroyed(android.graphics.SurfaceTexture surfaceTexture);

        void onFrameAvailable();
    }

    public static interface RecordResultCallBack {
        void onRecordSuccess();

        void onRecordFailed(int errCode);
    }
}
