package com.qihoo.videocloud;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.VideoRecordConfig;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private int videoHeight;
    private int videoWidth;
    private volatile boolean isRecording;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    private PlayerControl mPlayerControl;
    QHVCRecorderSDK mRecorderSDK;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private String mObjTag = "";
    private volatile int mCurrentState = 0;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private long mPlayerId = 0;
    private boolean mFailedHevcplayback = false;
    private boolean firstSetDisplay;
    private boolean mFirstFrame;
    private volatile boolean onlyAudioPlay;
    private volatile boolean audioReadyMsgReceive;
    private volatile boolean videoReadyMsgReceive;
    private Surface mSurfaceRead;
    private boolean mUseSwapSurface;
    private boolean mUseHdRedord;
    private long mStatBeginTick;
    private volatile boolean isResolutionAdapt;
    private boolean mFirstWriteStream;
    private QHVCSubtitleManager mQHVCSubtitleManager;
    private Context mContext;

    private SurfaceTexture mSurfaceTextCache;
    private SurfaceTexture mSurfaceTextureCheck;

    private void sendMsg(int i, Object obj) {
        sendMsg(i, 0, 0, obj);
    }

    @Override
    public void useSwapSurface(boolean bUse) {
        this.mUseSwapSurface = bUse;
    }

    @Override
    public int startRecorder(final String filePath, String fmt, RecordConfig config, final IQHVCPlayerAdvanced.OnRecordListener listener) {
        statsCount("rec");
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "startRecorder filePath=" + filePath + " fmt: " + fmt + " config: " + (config != null ? config.toString() : ""));
        int ret = -1;
        // "mov" is recorded as "mp4", so the later checks and the recorder only ever see "mp4" for
        // either name.
        if (TextUtils.equals(fmt, "mov")) {
            fmt = "mp4";
        }
        // The listener is cleared first, so a failed or rejected start leaves no callback from an
        // earlier recording attached.
        this.mOnRecordListener = null;
        if ("mp4".equals(fmt)) {
            // The choice between the hardware recorder and the PlayerControl recorder is made only
            // for mp4. For gif the value left by the last mp4 start is reused.
            this.mUseHdRedord = isUseHdRedord(this.videoWidth, this.videoHeight);
            PlayerLogger.i("QHVCPlayer", this.mObjTag, "startRecorder\uff08\uff09---isUseHdRedord \uff1a" + this.mUseHdRedord + "--getVideoWidth():" + this.videoWidth + "--getVideoHeight:" + this.videoHeight);
            PlayerLogger.i("QHVCPlayer", this.mObjTag, "ILiveCloudPlayer.RECORDER_FORMAT_MP4.equals(fmt):mUseHdRedord" + this.mUseHdRedord);
        }

        // Hardware recording draws from the swap surface, so it is turned on here if the caller
        // has not already done so.
        if (!this.mUseSwapSurface && this.mUseHdRedord) {
            useSwapSurface("recored", null);
        }
        PlayerControl playerControl = this.mPlayerControl;
        // Recording needs a live player (non-zero id), a non-empty path and one of the supported
        // formats. Otherwise ret stays -1 and the start is counted as an error.
        if (playerControl != null && this.mPlayerId != 0 && !TextUtils.isEmpty(filePath) && (TextUtils.equals(fmt, "mov") || TextUtils.equals(fmt, "gif") || TextUtils.equals(fmt, "mp4"))) {
            this.mOnRecordListener = listener;
            if (!this.mUseHdRedord) {
                // initRecorder and startRecorder run under the player lock and read mPlayerControl
                // again, because stop() may close the player at the same time. startRecorder is
                // called only if initRecorder returns 0.
                this.mPlayerLock.lock();
                try {
                    PlayerControl playerControl2 = this.mPlayerControl;
                    if (playerControl2 != null) {
                        ret = playerControl2.initRecorder(filePath, fmt, config);
                        if (ret == 0) {
                            ret = this.mPlayerControl.startRecorder();
                        }
                    }
                } finally {
                    this.mPlayerLock.unlock();
                }
            } else {
                final File saveFile = new File(filePath);
                this.mRecorderSDK = QHVCRecorderSDK.getInstance();
                this.mRecorderSDK.setSurfaceTextureListener(new QHVCRecorderSDK.SurfaceTextureListener() {

                    @Override
                    public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
                        PlayerLogger.d("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCRecorderSDK onSurfaceTextureCreated");

                        // Wait until the EGL surface exists before attaching the record surface
                        while (QHVCPlayer.this.mSurfaceTextureEGLSurface == null) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        QHVCPlayer.this.mSurfaceTextureEGLSurface.setRecordSurface(surfaceTexture);
                    }

                    @Override // com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK.SurfaceTextureListener
                    public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        PlayerLogger.d("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCRecorderSDK onSurfaceTextureDestroyed ");
                    }

                    @Override // com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK.SurfaceTextureListener
                    public void onFrameAvailable() {
                        PlayerLogger.d("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCRecorderSDK onFrameAvailable ");
                    }
                });
                this.mRecorderSDK.setRecordResultCallback(new QHVCRecorderSDK.RecordResultCallBack() {

                    @Override // com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK.RecordResultCallBack
                    public void onRecordSuccess() {
                        // A file that is missing or under 10240 bytes is deleted and reported
                        // through onRecordFailed(-1), so the listener never gets a success for an
                        // empty recording.
                        if (!saveFile.exists() || saveFile.length() < 10240) {
                            PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "on record success, but file is empty.");
                            saveFile.delete();
                            onRecordFailed(-1);
                            return;
                        }
                        PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "on record success. use hw record= " + QHVCPlayer.this.mUseHdRedord);
                        if (QHVCPlayer.this.mOnRecordListener != null) {
                            QHVCPlayer.this.mOnRecordListener.onRecordSuccess();
                        }
                    }

                    @Override // com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK.RecordResultCallBack
                    public void onRecordFailed(int errCode) {
                        PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "on record failed. use hw record= " + QHVCPlayer.this.mUseHdRedord + "\uff0cerrCode\uff1a" + errCode);
                        if (QHVCPlayer.this.mOnRecordListener != null) {
                            QHVCPlayer.this.mOnRecordListener.onRecordFailed(errCode);
                        }
                    }
                });
                Map<String, Object> mediaInfo = getMediaInformation();
                VideoRecordConfig videoRecordConfig = null;
                // A plain RecordConfig is turned into a VideoRecordConfig that keeps only its
                // width and height. Any value still zero below is then filled from defaults or
                // from the current video size.
                if (config != null && (config instanceof VideoRecordConfig)) {
                    videoRecordConfig = (VideoRecordConfig) config;
                }
                if (videoRecordConfig == null) {
                    videoRecordConfig = new VideoRecordConfig();
                    if (config != null) {
                        videoRecordConfig.setWidth(config.getWidth());
                        videoRecordConfig.setHeight(config.getHeight());
                    }
                }
                if (videoRecordConfig.getVideoBitrate() == 0) {
                    // Used only when the config gives no video bitrate. 819200 is 100 * 1024 * 8;
                    // the stream's bitrate is scaled by 1024 * 8 in the same way, so a bitrate of
                    // 200 becomes 1638400.
                    int defaultrate = 819200;
                    if (mediaInfo.containsKey("bitrate")) {
                        defaultrate = ((Integer) getMediaInformation().get("bitrate")).intValue() * 1024 * 8;
                    }
                    // An HEVC source doubles the default, so a stream bitrate of 200 gives
                    // 3276800. The format name is compared without regard to case.
                    if (mediaInfo.containsKey("video_format") && "hevc".compareToIgnoreCase((String) getMediaInformation().get("video_format")) == 0) {
                        defaultrate *= 2;
                    }
                    videoRecordConfig.setVideoBitrate(defaultrate);
                }
                if (videoRecordConfig.getiFrameInterval() == 0) {
                    // If no key-frame interval is given, 2 is used.
                    videoRecordConfig.setiFrameInterval(2);
                }
                if (videoRecordConfig.getWidth() == 0) {
                    videoRecordConfig.setWidth(this.videoWidth);
                }
                if (videoRecordConfig.getHeight() == 0) {
                    videoRecordConfig.setHeight(this.videoHeight);
                }
                // The orientation always comes from the player's current rotation, replacing any
                // value in the config.
                videoRecordConfig.setOrientation(getRotate());
                // The recorder takes the directory with a trailing "/" and the file name
                // separately.
                this.mRecorderSDK.startRecord(this.mContext, saveFile.getParent() + "/", saveFile.getName(), videoRecordConfig);
                startRecordAAC();
                // The hardware path reports success as soon as recording starts. Later failures
                // arrive only through the callback.
                ret = 0;
            }
            if (ret == 0) {
                this.isRecording = true;
            }
        }
        if (ret < 0) {
            statsCount("rec_er");
        }
        return ret;
    }

    @Override
    public int stop(int reason) {
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "QHVCPlayer stop. playerId = " + this.mPlayerId);
        dotPlayDuration();
        // The state is set to 5 before closing, so writeStream rejects new data from then on.
        setCurState(5);
        this.mFailedHevcplayback = false;
        unInitTimer();
        this.mPlayerLock.lock();
        try {
            PlayerControl playerControl = this.mPlayerControl;
            if (playerControl != null) {
                playerControl.close(reason);
            }
        } finally {
            this.mPlayerLock.unlock();
        }
        this.onlyAudioPlay = false;
        this.audioReadyMsgReceive = false;
        this.videoReadyMsgReceive = false;
        this.firstSetDisplay = true;
        this.mFirstFrame = false;
        // A zero player id marks the player as closed for the recorder and writeStream checks.
        this.mPlayerId = 0;
        // The surfaces are released while holding the object monitor, and each field is nulled
        // after release so no later call releases it twice.
        synchronized (this) {
            Surface surfaceRead = this.mSurfaceRead;
            if (surfaceRead != null) {
                surfaceRead.release();
                this.mSurfaceRead = null;
            }
            this.mSurfaceTextCache = null;
            this.mSurfaceTextureCheck = null;
            SurfaceTextureEGLSurface eglSurface = this.mSurfaceTextureEGLSurface;
            if (eglSurface != null) {
                eglSurface.release();
                this.mSurfaceTextureEGLSurface = null;
            }
        }
        this.mUseSwapSurface = false;
        switchResolutionStopInternal(-5);
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "QHVCPlayer stop end");
        return 0;
    }

    @Override
    public int stopRecorder() {
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "stopRecorder");
        // The record path must match the one chosen in startRecorder through mUseHdRedord, since
        // each path has its own stop.
        if (!this.mUseHdRedord) {
            this.mPlayerLock.lock();
            int ret;
            try {
                if (this.mPlayerControl != null && this.mPlayerId != 0) {
                    // isRecording is cleared before the native stop, so it reads false even when
                    // the stop fails.
                    this.isRecording = false;
                    ret = this.mPlayerControl.stopRecorder();
                } else {
                    ret = -1;
                }
                if (ret < 0) {
                    statsCount("rec_er");
                }
            } finally {
                this.mPlayerLock.unlock();
            }
            return ret;
        }
        if (this.mRecorderSDK != null) {
            // The recorder reference is cleared under the player lock, so a second stop does
            // nothing.
            this.mPlayerLock.lock();
            this.mRecorderSDK.stopRecording();
            this.mRecorderSDK = null;
            this.mPlayerLock.unlock();
            stopRecordAAC();
        }
        SurfaceTextureEGLSurface eglSurface = this.mSurfaceTextureEGLSurface;
        if (eglSurface != null) {
            // Detaching the record surface stops the EGL surface from drawing into the recorder's
            // texture after it is stopped.
            eglSurface.setRecordSurface(null);
        }
        this.isRecording = false;
        return 0;
    }

    public void stopRecorder2() {
        SurfaceTextureEGLSurface eglSurface = this.mSurfaceTextureEGLSurface;
        if (eglSurface != null) {
            eglSurface.setRecordSurface(null);
        }
    }

    @Override // com.qihoo.videocloud.IQHVCPlayerAdvanced
    public int switchResolutionStop(String targetUrl) {
        return switchResolutionStopInternal(-1);
    }

    @Override // com.qihoo.videocloud.IQHVCPlayerAdvanced
    public int switchSubtitles(int stream) {
        PlayerLogger.i("QHVCPlayer", "switchSubtitles " + stream);

        return mQHVCSubtitleManager.switchSubtitles(stream);
    }

    @Override // com.qihoo.videocloud.IQHVCPlayerAdvanced
    public void switchResolution(int index, IQHVCPlayerAdvanced.QHVCSwitchResolutionListener listener) {
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "switch resolution. index = " + index);
        // Any switch still in progress is stopped before the new one starts. Clearing the adapt
        // flag and messages 109 and 110 keeps adaptive switching from overriding the resolution
        // picked by hand.
        switchResolutionStopInternal(-1);
        this.isResolutionAdapt = false;
        removeHandlerMsg(109);
        removeHandlerMsg(110);
        switchResolutionImpl(index, listener, false, false);
        statsSwitch(false, "2");
    }

    public void test_hard_decoder_error() {
        PlayerLogger.d("QHVCPlayer", this.mObjTag, "QHVCPlayer test_hard_decoder_error");
        // This feeds a -800 message into the normal message handler for the current player.
        onPlayerMsgHandle(getPlayerId(), -800, 0L, 0, 0);
    }

    @Override
    public int writeStream(long handle, int streamType, long data, int size, long pts, long dts, int flags, long extra) {
        // Only the first audio or video packet (type 1 or 2) is logged, with its delay since
        // mStatBeginTick.
        if (this.mFirstWriteStream && (streamType == 1 || streamType == 2)) {
            this.mFirstWriteStream = false;
            PlayerLogger.d("QHVCPlayer", this.mObjTag, "first writeStream packaet arrive time " + (System.currentTimeMillis() - this.mStatBeginTick) + " " + flags);
        }
        // Data is passed on only in states other than 0 and 5, and only while a player id is set.
        // Otherwise -1 is returned.
        if (this.mCurrentState != 0 && this.mCurrentState != 5) {
            this.mPlayerLock.lock();
            try {
                PlayerControl playerControl = this.mPlayerControl;
                if (playerControl != null && this.mPlayerId != 0) {
                    return playerControl.writeStream(handle, streamType, data, size, pts, dts, flags, extra);
                }
            } finally {
                this.mPlayerLock.unlock();
            }
        }
        return -1;
    }
}
