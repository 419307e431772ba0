/*
 * Stand-in for com.qihoo.videocloud.IQHVCPlayerAdvanced, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.videocloud;

public interface IQHVCPlayerAdvanced extends IQHVCPlayer {
    public static final int PLAYTYPE_VOD = 1;

    int getCurrentPosition();

    long getCurrentStreamTime();

    int getDecoderMode();

    int getDuration();

    boolean isPlaying();

    int pause();

    int setMute(boolean mute);

    int setOnAudioVolumeListener(IQHVCPlayerAdvanced.OnAudioVolumeListener listener, long period);

    void setOnInfoListener(IQHVCPlayer.OnInfoListener listener);

    void setOnPacketListener(OnPacketListener listener);

    void setOnPlayerNetStatsListener(IQHVCPlayerAdvanced.OnPlayerNetStatsListener listener);

    void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener);

    void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener);

    void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener);

    void setOnSeiMetaListener(IQHVCPlayerAdvanced.OnSeiMetaListener listener);

    void setOnUserDefinedDataListener(IQHVCPlayerAdvanced.OnUserDefinedDataListener listener);

    void setOnVideoSizeChangedListener(IQHVCPlayer.OnVideoSizeChangedListener listener);

    int setPlayBackRate(float rate);

    int setSubtitles(String[] urlArr, int selected);

    int start();

    void useSwapSurface(boolean bUse);

    int startRecorder(String filePath, String fmt, com.qihoo.livecloud.play.RecordConfig config, IQHVCPlayerAdvanced.OnRecordListener listener);

    int stopRecorder();

    void switchResolution(int index, IQHVCPlayerAdvanced.QHVCSwitchResolutionListener listener);

    int setDataSource(int playType, String sn, String channelId);

    int setDataSource(int playType, String[] rids, String[] sources, int defaultIndex, String channelId, String sign, java.util.Map<String, Object> options);

    boolean snapshot(String fileName);

    boolean snapshot(QHVCSnapshotListener listener);

    boolean isSystemMediaPlayer();

    int addToGroup(int groupid);

    int disableRender(boolean background);

    int enableBufferingLogic(boolean enable);

    void enableUndistort(boolean enable);

    long getCacheDuration();

    long getLiveCurrentTimestamp();

    java.util.Map<String, Object> getMediaInformation();

    long getPlayerId();

    int getPropertyRotate();

    int getRenderMode();

    int getUserRotate();

    float getVolume();

    boolean isMute();

    boolean isPaused();

    int prepareAsync();

    void release();

    int seekTo(int seekTo);

    int setDataSource(int playType, String mSn, String mChannelId, String mSign, java.util.Map<String, Object> mExpectOption);

    void setDisplay(com.qihoo.livecloud.play.callback.ILiveCloudDisplay display);

    void setFilterValues(float brightnessValue, float contrastValue, float saturationValue);

    int setFontConfig(String jsonConfig);

    void setOnAudioPCMListener(IQHVCPlayerAdvanced.OnAudioPCMListener listener);

    void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener);

    void setOnBufferingUpdateListener(IQHVCPlayer.OnBufferingUpdateListener listener);

    void setOnCompletionListener(IQHVCPlayer.OnCompletionListener listener);

    void setOnCustomizeSeiMetaListener(IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener listener);

    void setOnErrorListener(IQHVCPlayer.OnErrorListener listener);

    void setOnFrameDateCallBack(int width, int height, int fps, java.util.Map<String, Object> options, IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener);

    int setResolutionAdapt(boolean bAdapt, IQHVCPlayerAdvanced.QHVCSwitchResolutionListener listener);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSurface(String from, android.graphics.SurfaceTexture texture);

    void setSurfaceRenderListener(IQHVCPlayerAdvanced.SurfaceRenderListener listener);

    int setSurfaceViewport(int x, int y, int width, int height);

    void setUndistorType(int type, java.util.Map<Integer, Integer> parameter);

    void setUserRotate(int degree);

    int setVolume(float volume);

    int stop(int reason);

    int switchResolutionStop(String targetUrl);

    int switchSubtitles(int stream);

    int seekTo(int millis, boolean accurate);

    int setDataSource(int playType, String sn, String channelId, java.util.Map<String, Object> options);

    int stop();

    public static interface DataCallBackListener {
        void OnFrameDataCallBack(int p0, int p1, int p2, byte[] p3);
    }

    public static interface OnRecordListener {
        void onRecordSuccess();

        void onRecordFailed(int p0);
    }

    public static interface SurfaceRenderListener extends com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface.SurfaceTextureRenderListener {

    }

    public static interface QHVCSwitchResolutionListener {
        void onError(int p0, String p1);

        void onPrepare();

        void onStart();

        void onSuccess(int p0, String p1);
    }

    public static interface QHVCSnapshotListener {
        void onError(int p0, String p1);

        void onSuccess(android.graphics.Bitmap p0);
    }

    public static interface OnUserDefinedDataListener {
        void onUserDefinedData(int p0, byte[] p1);
    }

    public static interface OnSeiMetaListener {
        void onSeiMeta(int p0, long p1, byte[] p2);
    }

    public static interface OnPlayerNetStatsListener {
        void onPlayerNetStats(int p0, long p1, long p2, long p3, long p4, long p5, long p6, long p7, long p8, long p9);
    }

    public static interface OnCustomizeSeiMetaListener {
        void onCustomizeSeiMeta(int p0, byte[] p1, byte[] p2);
    }

    public static interface OnAudioVolumeListener {
        void onAudioVolume(int p0, int p1);
    }

    public static interface OnAudioPCMListener {
        void onAudioPCM(int p0, int p1, java.nio.ByteBuffer p2, long p3, Object p4, Object p5, Object p6);
    }

    public static interface OnPacketListener {
        long onPacket(int p0, long p1, long p2);
    }
}
