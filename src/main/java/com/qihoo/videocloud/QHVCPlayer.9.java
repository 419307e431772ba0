package com.qihoo.videocloud;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private PlayerSettings mPlayerSettings = null;

    private String mObjTag = "";

    private final ReentrantLock mPlayerLock = new ReentrantLock();

    private PlayerControl mPlayerControl;
    private long mPlayerId = 0L;

    private ListenerInfo mListenerInfo;
    private PreStartStatus mPreStartStatus;

    private volatile int mCurrentState = 0;

    private volatile boolean isPlayComplete;

    private Surface mSurfaceRead;
    private boolean mUseSwapSurface;
    private SurfaceTexture mSurfaceTextCache;

    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private boolean mEnableUndistort;
    private int mDistortType;
    private int videoWidth;
    private int videoHeight;
    private Map<Integer, Integer> mDistorParam;

    boolean mReleasePlayer;

    private int mReturnProto = 8; //默认返回类型
    private int mPlayMode = 1;
    private Map<String, Object> mExpectOption;

    private float mPlayBackRate = 1.0F;
    private int mSeekTo = 0;
    private int mPlayType;
    private String mPlayUrl;
    private boolean mScreenOnWhilePlaying;

    // brightness
    private float mBrightnessValue;
    private float mContrastValue;
    private float mSaturationValue;

    QHVCResolutionMgr mResolutionMgr;
    private volatile boolean isResolutionAdapt;
    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;
    private SurfaceTexture mSurfaceTextureCheck;
    private boolean mIsFirstFrame;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private QHVCSubtitleManager mQHVCSubtitleManager;

    QHVCPlayMonitor mPlayMonitor;
    private int mExpectWidth;
    private int mExpectHeight;
    private int mExpectFps;
    private volatile IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;

    private AtomicBoolean mSnapPausing;
    private AtomicBoolean mSnapSwithSurface;
    private int mUserRotate;//用户渲染角度
    private long mStatBeginTick;
    private long mPlayerStartTime;//自从播放器start调用开始统计的时间
    private long mStartRenderTime;//自从第一针渲染开始统计的时间

    public void setPlayerControlConfig(PlayerControl playerControl, long playerId, String objTag) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "set player control config.");

        // A missing control or a zero id leaves all decoder, stream type and play mode settings
        // untouched.
        if (playerControl == null || playerId == 0) {
            return;
        }

        // Both 265 decoder options are turned off here, whatever was used before.
        setUseHw(playerControl, objTag);
        setUseQy265dec(playerControl, playerId, false);
        setUseLent265dec(playerControl, playerId, false);
        playerControl.setStreamType(cStreamType());
        playerControl.setPlayMode(mPlayMode);
    }

    @Override
    public int setPlayBackRate(float rate) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayBackRate rate=" + rate);
        mPlayerLock.lock();
        int retCode;
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                retCode = 0;
                mPlayBackRate = rate;
                // relay protocol
                if (mReturnProto == 2 && mSurfaceTextureEGLSurface != null) {
                    synchronized (mSurfaceTextureEGLSurface.getGLThreadManager()) {
                        mPlayerControl.setPlayBackRate(rate);
                        mSurfaceTextureEGLSurface.notifyMediaCodecFlush();
                        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayBackRate rate=" + rate + " mReturnProto == Constants.EProto.EPROTO_RELAY");
                    }
                } else{
                    mPlayerControl.setPlayBackRate(rate);
                }
            } else {
                return 1007;
            }
        } finally {
            mPlayerLock.unlock();
        }

        // The resolution switch stop and the stat happen outside mPlayerLock. They run only when
        // the rate reached the player. An uninitialised player returns 1007 earlier and skips
        // them.
        if (retCode == 0) {
            switchResolutionStopInternal(-6);
            if (null != mPlayMonitor) {
                mPlayMonitor.stat(7, 0, 0, rate);
            }
        }

        return retCode;
    }

    @Override
    public int setResolutionAdapt(boolean bAdapt, final IQHVCPlayerAdvanced.QHVCSwitchResolutionListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "resolution adapt. isAdapt: " + bAdapt);

        if (mResolutionMgr != null) {
            // Any switch already under way is stopped before the adapt flag and listener change,
            // so it cannot report to a listener set afterwards.
            if (!mResolutionMgr.isUnStart()) {
                switchResolutionStop("resolution adapt. stop last switch!");
            }

            isResolutionAdapt = bAdapt;
            switchResolutionListener = listener;

            if (bAdapt) {
                if (isPlaying()) {
                    removeHandlerMsg(109);

                    // The first adapt check (message 109) is scheduled 3500 ms plus the settings'
                    // switch_buffering_first delay later. For example, with a 2000 ms setting it
                    // runs after 5500 ms. Without settings the delay is 3500 ms.
                    int delayedTime = mPlayerSettings != null ? mPlayerSettings.getSwitch_buffering_first() : 0;
                    sendMsgDelayed(109, delayedTime + 3500);
                }
            } else {
                removeHandlerMsg(109);
            }

            if (null != mPlayMonitor) {
                mPlayMonitor.stat(5, 0, 0, null);
            }
        }
        return 0;
    }


    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "ScreenOnWhilePlaying=" + screenOn);
        mScreenOnWhilePlaying = screenOn;
    }

    @Override
    public int setSubtitles(String[] urlArr, int selected) {
        if (urlArr == null || urlArr.length <= 0) {
            return -1;
        }

        for (int i = 0; i < urlArr.length; i++) {
            PlayerLogger.i("QHVCPlayer", "setSubtitles"+urlArr[i]+" "+selected);
        }

        // A null or empty array returns -1 before the manager is touched. Otherwise the player is
        // bound to the manager on every call.
        mQHVCSubtitleManager.setPlayer(this);
        return mQHVCSubtitleManager.setSubtitles(urlArr, selected);
    }

    @Override
    public synchronized void setSurface(final String from, final SurfaceTexture texture) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer synchronized void setSurface from = "+from+" texture = " + texture);

        // stopped and not restarting internally
        if (mCurrentState == 5 && !mPreStartStatus.isInternalReStart) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer setSurface return mCurrentState == STATE_STOP");
            return;
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer check swap surface this=" + this + " getDecoderMode()=" + getDecoderMode()
                + " mUseSwapSurface=" + mUseSwapSurface + " isUseFilter()=" + isUseFilter() + " mSurfaceRenderListener="+mSurfaceRenderListener);

        if (mReleasePlayer) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer setSurface return mReleasePlayer == true");
            return;
        }

        // A second null texture in a row is ignored, so the player is not detached twice.
        if(mSurfaceTextureCheck == texture && texture == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureCheck == texture && texture == null. return???");
            return ;
        }

        if(texture != null) {
            mPreStartStatus.isAlreadySetSurface = true;
            removeHandlerMsg(112);
        }

        // This is recorded before any branch, so the null-repeat check above compares against the
        // texture of the last accepted call.
        mSurfaceTextureCheck = texture;

        if (getDecoderMode() == 11
                || mUseSwapSurface
                || isUseFilter()
                || mQHVCSubtitleManager.useSubtitle()
                || mSurfaceRenderListener != null) {
            mUseSwapSurface = true;
        } else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer not use swap surface");
            if (texture != null) {
                // A different texture invalidates the cached Surface. The player is detached
                // before the old Surface is released, so it never holds a released Surface.
                if (texture != mSurfaceTextCache) {
                    mSurfaceTextCache = texture;
                    if (mSurfaceRead != null) {
                        setSurfaceSync("reset", mPlayerId, null);
                        mSurfaceRead.release();
                        mSurfaceRead = null;
                    }
                }

                if (mSurfaceRead == null) {
                    mSurfaceRead = new Surface(texture);
                }

                setSurfaceSync(from, mPlayerId, mSurfaceRead);
            } else {
                setSurfaceSync(from, mPlayerId, null);
            }

            return;
        }

        // In swap mode the caller's texture is only the final render target. mSurfaceRead wraps
        // the intermediate texture created by the EGL surface, not the caller's.
        if (texture != null) {
            // swap surface
            mSurfaceTextCache = texture;

            // If an intermediate Surface already exists, the player is re-attached to it.
            // Otherwise the EGL surface is built once, and the player is attached later in
            // onSurfaceTextureCreated.
            if (null != mSurfaceRead) {
                setSurfaceSync(from, mPlayerId, mSurfaceRead);
            } else if (mSurfaceTextureEGLSurface == null) {
                mSurfaceTextureEGLSurface = new SurfaceTextureEGLSurface();
                mSurfaceTextureEGLSurface.init(new SurfaceTextureEGLSurface.SurfaceTextureListener() {
                    @Override
                    public void onFirstFrameAvailable() {
                        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer onFirstFrameAvailable");

                        // First-frame handling is skipped while a surface switch for a snapshot is
                        // in progress, so that switch does not count as a new play start.
                        if(!mSnapSwithSurface.get()) {
                            postMsg(new Runnable() {
                                @Override
                                public void run() {
                                    reportPlayStart();

                                    // mIsFirstFrame keeps the first-frame message, timing and dot
                                    // to one report per play.
                                    if (!mIsFirstFrame) {
                                        long costTime = System.currentTimeMillis() - mStatBeginTick;
                                        PlayerLogger.i("QHVCPlayer", mObjTag, "first frame render time=" + costTime + ", url=" + mPlayUrl);
                                        sendMsg(105, 2012, 20001);
                                        mIsFirstFrame = true;
                                        mStartRenderTime = System.currentTimeMillis();
                                        dotFirstFrameTime();//对对齐第一针渲染事件进行打点
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onSurfaceTextureCreated(final SurfaceTexture surfaceTexture) {
                        mSurfaceRead = new Surface(surfaceTexture);
                        setSurfaceSync(from, mPlayerId, mSurfaceRead);
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureCreated" + surfaceTexture);

                        // After a snapshot pause, seeking to the current position makes the player
                        // draw into the new Surface again.
                        if (mSnapPausing.get()) {
                            mSnapPausing.set(false);
                            try {
                                seekTo(getCurrentPosition(), true);
                            } catch (Throwable ex) {
                            }
                        }
                    }

                    @Override
                    public void onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
                        if (mSurfaceRead != null) {
                            mSurfaceRead.release();
                            mSurfaceRead = null;

                            // only detach the surface when not hardware decoding
                            boolean isPlayerCtrlHwDec = false;
                            mPlayerLock.lock();
                            try {
                                isPlayerCtrlHwDec = mPlayerControl != null ? mPlayerControl.getUseHwDecoder() == 1 : false;
                            } finally {
                                mPlayerLock.unlock();
                            }

                            if (!isPlayerCtrlHwDec) {
                                setSurfaceSync(from, mPlayerId, null);
                                PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureDestroyed" + surfaceTexture);
                            }
                        }
                    }
                }, mSurfaceRenderListener);
            }

            // Every call pushes the cached viewport, filter, subtitle, undistort and video size
            // into the EGL surface. Values set before the surface existed are therefore applied
            // here.
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setSurface(texture);
                mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
                mSurfaceTextureEGLSurface.setFilterValues(mBrightnessValue, mContrastValue, mSaturationValue);

                //设置字幕管理器
                mSurfaceTextureEGLSurface.setSubtitleManager(mQHVCSubtitleManager);
                mSurfaceTextureEGLSurface.enableUndistort(mEnableUndistort);
                mSurfaceTextureEGLSurface.setUndistorType(mDistortType, mDistorParam);

                mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);

                // Frame data callbacks are wired only in decoder mode 11. The frame type defaults
                // to 0 when callback_param_frame_type is absent from mExpectOption.
                if(dataCallBackListener != null  && getDecoderMode() == 11) {
                    int width = mExpectWidth;
                    int height = mExpectHeight;
                    int callbackDataFormat = 0;
                    int expectFps = mExpectFps;

                    if (mExpectOption.containsKey("callback_param_frame_type")) {
                        callbackDataFormat = ((Integer) mExpectOption.get("callback_param_frame_type")).intValue();
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureEGLSurface setOnDataCallBackListener");
                    mSurfaceTextureEGLSurface.setOnDataCallBackListener(dataCallBackListener, width, height, callbackDataFormat, expectFps);
                }
            }
        } else {
            // On a null texture, hardware decoding again keeps the player's surface. Only the EGL
            // surface loses its render target.
            int controlHWDec = 0;
            mPlayerLock.lock();
            try {
                controlHWDec = (mPlayerControl != null ? mPlayerControl.getUseHwDecoder() : 0);
            } finally {
                mPlayerLock.unlock();
            }

            if (controlHWDec != 1) {
                setSurfaceSync(from, mPlayerId, null);
                PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer setSurface null");
            }

            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setSurface(null);
            }
        }
    }

    @Override
    public void setSurfaceRenderListener(IQHVCPlayerAdvanced.SurfaceRenderListener listener) {
        mSurfaceRenderListener = listener;
    }

    @Override
    public int setSurfaceViewport(int x, int y, int width, int height) {
        // The viewport is cached under the same monitor as setSurface, so a surface created
        // concurrently picks up these values.
        synchronized (this) {
            mSurfaceX = x;
            mSurfaceY = y;
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
            }

            return 0;
        }
    }

    @Override
    public void setUndistorType(int type, Map<Integer, Integer> parameter) {
        mDistortType = type;
        mDistorParam = parameter;

        // The values are cached first, so an EGL surface created later still receives them in
        // setSurface.
        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.setUndistorType(type, parameter);
        }
    }

    @Override
    public void setUserRotate(int degree) {
        mUserRotate = degree;
    }

    @Override
    public int setVolume(float volume) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setVolume] volume = " + volume);
        mPlayerLock.lock();
        try {
            // Before initialisation the volume is not stored, so it must be set again after the
            // player exists.
            if (mPlayerId == 0 || mPlayerControl == null) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "[setVolume] play not init.");
                return 1007;
            }

            mPlayerControl.setVolume(volume);
        } finally {
            mPlayerLock.unlock();
        }
        return 0;
    }

    @Override
    public boolean snapshot(String fileName) {
        // This always returns false without taking a snapshot.
        PlayerLogger.e("QHVCPlayer", mObjTag, "snapshot. api deprecated! use: boolean snapshot(final QHVCSnapshotListener snapshotListener)");
        return false;
    }

    @Override
    public int start() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "play start");

        // Playback needs auth status 1. Any other status is reported to the error listener with
        // code 1011 and also returned.
        int authCode = QHVCAppAuth.getInstance().getAuthStatus();
        if (authCode != 1) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "QHVCPlayer auth fail! errCode=" + authCode);
            mListenerInfo.onErrorSafeCall(1011, authCode);
            return 1011;
        }

        mPreStartStatus.isNeedStartNativeEngine = false;
        isPlayComplete = false;
        mPlayerStartTime = System.currentTimeMillis();

        // Starting from pause: a non-vod stream without play mode flags 4 and 8 keeps playing as it is;
        // otherwise the paused player is resumed.
        if (mCurrentState == 4) {
            if (!isVod() && (mPlayMode & 4) == 0 && (mPlayMode & 8) == 0) {
                // do nothing.
            } else {
                PlayerLogger.i("QHVCPlayer", mObjTag, "play start from pause " + isVod() + " isIot:" + ((mPlayMode & 4) != 0));

                mPlayerLock.lock();
                try {
                    if (mPlayerControl != null) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "play");
                        // pause(0) is the call that resumes playback. The state moves to 3 only
                        // when a player control exists.
                        int retCode = mPlayerControl.pause(0);
                        PlayerLogger.d("QHVCPlayer", mObjTag, "start pause ret=" + retCode);
                        setCurState(3);
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            }

            return 0;
        }

        // States 0 and 1 cannot start, so 1007 is returned.
        if (mCurrentState <= 1) {
            return 1007;
        }

        initPlayerControl(mPlayType);

        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                // A stopped state (5 or 6) is reset to 2, so the same start path replays it.
                if (mCurrentState == 5 || mCurrentState == 6) {
                    setCurState(2);
                }

                if (mCurrentState == 2) {
                    // The relay protocol takes precedence over the vod and live checks. A vod
                    // replay resumes from mSeekTo.
                    if (mReturnProto == 2) {
                        relayPlay();
                    } else if (isVod()) {
                        replayProxy(mSeekTo);
                    } else if (isLive()) {
                        rtmpLive();
                    }
                }
            }
        } finally {
            mPlayerLock.unlock();
        }

        return 0;
    }

    public void startRecord(final SurfaceTexture surface) {
        // swap surface.
        if(!mUseSwapSurface) {
            useSwapSurface("recored", null);
        }

        // This blocks the calling thread, polling every 50 ms, until the EGL surface is created.
        // It has no timeout.
        while(mSurfaceTextureEGLSurface == null) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "startRecord  playerId=" + mPlayerId);
        mSurfaceTextureEGLSurface.setRecordSurface(surface);
    }

}
