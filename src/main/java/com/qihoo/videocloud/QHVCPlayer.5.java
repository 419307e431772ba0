package com.qihoo.videocloud;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private String mChannelId;
    private Context mContext;
    Map<String, Object> mMediaInfoMap;
    private PlayerControl mPlayerControl;
    QHVCPlayMonitor mPlayMonitor;
    QHVCResolutionMgr mResolutionMgr;
    private String mSessionId;
    private String mSessionIdInitValue;
    private String[] mSource;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private boolean mEnableUndistort;
    private long mPlayerId = 0;
    private PlayerSettings mPlayerSettings = null;
    private int mDecodeMode = 10;
    private QHVCSdkConfig mConfig;
    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    // 切换分辨率相关变量--begin
    // 用于判断是否是自适应切换分辨率
    private volatile boolean isResolutionAdapt;

    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;
    private volatile boolean mIsSwitchFastCheck;
    private volatile boolean mIsPrevSwitchFailed;
    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;
    // 切换分辨率相关变量 --end
    private String mObjTag = "";
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private volatile boolean mHwDecode = false;
    private boolean mAddToGroup = false;
    private int mGroup = 0;
    private boolean mInBackground = false;
    private float mPlayBackRate = 1.0f;

    private void switchResolutionError(int errCode, String errMsg) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution failed. " + errCode + " " + errMsg);
        // The stop path runs only when a switch is actually in progress. The monitor still records
        // the failure either way.
        if( mResolutionMgr != null && !mResolutionMgr.isUnStart() ) {
            switchResolutionStopInternal(-100);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, -1, 0, null);
        }
    }


    private void switchResolutionImpl(int nextIndex, QHVCSwitchResolutionListener listener, boolean isByEntry, boolean isFastCheck) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution impl. index: " + nextIndex + " isAdapt: " + isByEntry);
        // The fast-check flag is cleared on every attempt, including attempts that fail below.
        mIsSwitchFastCheck = false;

        if(mHwDecode) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not support hw decode");
            if (listener != null) {
                listener.onError(-1, "not support hw decode");
            }
            return;
        }

        // Only a different, in-range index is accepted. Asking for the index already playing is
        // reported as an invalid parameter.
        if (mSource == null || nextIndex < 0 || nextIndex > (mSource.length - 1)
                || mSourceIndex == nextIndex) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switch failed. invalid param source = " + mSource + ", index = " + nextIndex + ", currentIndex = " + mSourceIndex);
            if (listener != null) {
                listener.onError(-1, "invalid param");
            }
            return;
        }

        if (!isPlaying()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. player not in playing...");
            if (listener != null) {
                listener.onError(-1, "player not in playing...");
            }
            return;
        }

        if (mPlayMonitor != null && !mPlayMonitor.needSwitchResolution(mContext, isByEntry, isFastCheck)) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not need switch");
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }

        // Only one switch can run at a time. A manager that has left its unstarted state means a
        // switch is still in progress.
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. switch resolution doing...");
            if (listener != null) {
                listener.onError(-1, "switch resolution doing...");
            }
            return;
        }

        // onPrepare is called only after every precondition has passed, so a listener sees either
        // onError or onPrepare first, never both.
        if (listener != null) {
            listener.onPrepare();
        }

        // The position is read before stopCache. The non-entry path uses this value as its base
        // for the switch time.
        int switchTimeMillis = getCurrentPosition();
        long[] timestamp = new long[1];

        mPlayerLock.lock();
        long cacheDuration = 0;
        int ret;
        try {
            if (mPlayerControl != null) {
                cacheDuration = mPlayerControl.getCacheDuration();
            }

            // This line runs outside the null check above it, so mPlayerControl must be non-null
            // here. Both cache calls hold mPlayerLock, so the engine cannot change between reading
            // the cache duration and stopping the cache.
            ret = mPlayerControl.stopCache(timestamp, 1);
        } finally {
            mPlayerLock.unlock();
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "stop cache. ret: " + ret + " timestamp: " + timestamp[0]);
        if (isByEntry) {
            if (ret == 0) {
                // With isByEntry set, a non-negative timestamp from stopCache is used as the
                // switch position. A negative value falls back to the current play position.
                long v = timestamp[0];
                if (v >= 0) {
                    switchResolutionImplP2pConvertUrl(nextIndex, listener, (int) v, 0);
                } else {
                    switchResolutionImplP2pConvertUrl(nextIndex, listener, getCurrentPosition(), 0);
                }
            } else {
                if (listener != null) {
                    listener.onError(-2, "stop cache failed! " + ret);
                }
                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
            }
        } else {
            // The gap is five seconds of media scaled by the playback rate. At rate 1.5 it is 7500
            // ms, so the switch point is pushed ahead only when more than that is already cached.
            int gap = (int)(mPlayBackRate * 5000);
            if (cacheDuration > gap) {
                switchResolutionImplP2pConvertUrl(nextIndex, listener, switchTimeMillis + gap, 0);
            }
            else {
                switchResolutionImplP2pConvertUrl(nextIndex, listener, switchTimeMillis, 0);
            }
        }
    }

    private void switchResolutionImplP2pConvertUrl(final int nextIndex, QHVCSwitchResolutionListener listener, final int switchTimeMillis, final long lastFlag) {
        // Only the upper bound is checked here. The negative and null cases were already rejected
        // in switchResolutionImpl.
        if( nextIndex > (mSource.length - 1) ) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switchResolutionBeginProxy index error!!!");
            return;
        }

        String url = mSource[nextIndex];
        switchResolutionStart(nextIndex, listener, switchTimeMillis, lastFlag, url);
    }
    private void switchResolutionStart(int nextIndex, QHVCSwitchResolutionListener listener, final int switchTimeMillis, final long switchTimeMillis1, String url) {
        statsCount(this.isResolutionAdapt ? "sra" : "srm");
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch begin. index: " + nextIndex + " curPos: " + getCurrentPosition() + " switchPos: " + switchTimeMillis + " switchTimeMillis: " + switchTimeMillis1);
        // The target index is kept in mSourceIndexCache, not mSourceIndex. switchResolutionSuccess
        // reads mSourceIndex, so it must be updated before that method runs.
        mSourceIndexCache = nextIndex;
        switchResolutionListener = listener;
        mResolutionMgr.switchResolution(mContext,
                this,
                mConfig,
                mChannelId,
                mSessionIdInitValue,
                mPlayerSettings,
                nextIndex,
                url,
                switchTimeMillis,
                new QHVCResolutionMgr.OnSwitchListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        switchResolutionError(errCode, errMsg);
                    }

                    @Override
                    public void onPlayerOpened(long playerId, PlayerControl playerControl, int secondPos, String secondUrl) {
                        statsCount("seq");
                        if (mResolutionMgr != null) {
                            mResolutionMgr.updateStatus(5);
                        }

                        if( mEventHandler == null || mPlayerControl == null ) {
                            switchResolutionError(-1, "");
                            return;
                        }

                        // While paused, a timed switch cannot line up with playback, so the second
                        // engine is stopped and the attempt ends as a failure.
                        if (isPaused()) {
                            // 暂停时，需要停止当前的第二个播放引擎
                            switchResolutionStopInternal(-100);
                        } else if (isPlaying()) {
                            long curPos = getCurrentPosition();
                            long delay = secondPos - curPos;
                            if( !isDefaultPlayBackRate(mPlayBackRate) ) {
                                PlayerLogger.i("QHVCPlayer", mObjTag, "playback rate: " + mPlayBackRate + " old delay: " + delay);
                                // Playback runs faster or slower than real time, so the media-time
                                // gap is divided by the rate to get wall-clock delay. For example,
                                // a gap of 3000 ms at rate 2.0 becomes a 1500 ms delay.
                                delay = (int)(delay / mPlayBackRate);
                            }
                            PlayerLogger.i("QHVCPlayer", mObjTag, "second player pos: " + secondPos + " current pos: " + curPos + "real switch delay: " + delay);
                            // A second player that opened at or behind the current position still
                            // posts message 110, with no delay, so the switch is never dropped.
                            if (delay > 0) {
                                sendMsgDelayed(110, delay);
                            } else {
                                sendMsgDelayed(110, 0);
                            }
                        } else {
                            switchResolutionError(-1, "");
                        }
                    }
            },
            isResolutionAdapt,
            switchTimeMillis1,
            mPlayBackRate);
    }

    private int switchResolutionStopInternal(int errCode) {
        // Calling this when no switch is running does nothing and still returns 0.
        if( mResolutionMgr != null && !mResolutionMgr.isUnStart() ) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "stop switch rsolution. reason: " + errCode);
            mIsPrevSwitchFailed = true;
            statsCount(this.isResolutionAdapt ? "sra_er" : "srm_er");
            // Any pending message 110 is removed first, so a scheduled switch cannot fire after
            // the attempt has been cancelled.
            removeHandlerMsg(110);
            // 更新切换状态并销毁第二个播放引擎
            if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
                mResolutionMgr.updateStatus(8);

                final int reason = errCode;
                // destory runs directly only on the event-handler thread. From other threads it is
                // posted to the front of the queue, so it runs ahead of any queued messages.
                if (isEventHandlerThread()) {
                    mResolutionMgr.destory(errCode);
                } else {
                    postAtFrontOfQueueMsg(new Runnable() {
                        @Override
                        public void run() {
                            mResolutionMgr.destory(reason);
                        }
                    });
                }
            }

            if( mPlayMonitor != null ) {
                mPlayMonitor.resetStat();
            }

            //错误回调
            if (switchResolutionListener != null) {
                // The listener is told before the old engine's cache is resumed. If it has already
                // been cleared, no error callback is sent.
                switchResolutionListener.onError(-2, "stop reason: " + errCode);
            }

            mPlayerLock.lock();
            try {
                //恢复播放引擎的缓冲策略
                if(mPlayerControl != null) {
                    // stopCache was called when the switch began, so buffering on the current
                    // engine must be restarted or playback would stall.
                    int result = mPlayerControl.resumeCache();
                    PlayerLogger.i("QHVCPlayer", mObjTag, "id: " + mPlayerId + " resumme cache ret: " + result);
                }
            } finally {
                mPlayerLock.unlock();
            }
        }

        return 0;
    }

    private void switchResolutionSuccess(int index, String url) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution suc. idx:" + mSourceIndex + " url: " + mSource[mSourceIndex]);
        // A mismatched URL is only logged. The success flow continues regardless.
        if( url == null || !url.equals(mSource[mSourceIndex]) ) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution success. url not match!!!");
        }

        // 更新切换状态
        if (mResolutionMgr != null) {
            mResolutionMgr.updateStatus(7);
        }

        // 重置切换分辨率相关参数
        if (mResolutionMgr != null) {
            mResolutionMgr.resetValue();
        }

        // The rate is reapplied and the media info refreshed only when the rate is the default.
        if( isDefaultPlayBackRate(mPlayBackRate) ) {
            // 设置最终播放速率
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    mPlayerControl.setPlayBackRate(mPlayBackRate);
                    // 获取最终输出的media info
                    mMediaInfoMap = getMediaInformation();
                }
            } finally {
                mPlayerLock.unlock();
            }
        }

       if (switchResolutionListener != null) {
            // onStart and onSuccess are both delivered here, back to back, after the switch has
            // completed.
            switchResolutionListener.onStart();
            switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
       }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, 0, 0, null);
        }
    }


    private void unInitTimer() {
        if (mTimer != null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "unInitTimer");
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public int addToGroup(int groupid) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "call addToGroup=" + groupid);
        int ret = 0;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                int enable = 0;
                if (mPlayerSettings != null) {
                    enable = mPlayerSettings.getOpen_addgroup();
                }
                // Joining a group happens only when the settings value is exactly 1. Otherwise the
                // call is ignored, and ret stays 0 either way.
                if (enable == 1) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "do addToGroup=" + groupid);
                    mPlayerControl.addToGroup(groupid);
                }
            } else {
                // 用户未初始化情况，记录相关变量
                mAddToGroup = true;
                mGroup = groupid;
            }
        } finally {
            mPlayerLock.unlock();
        }

        return ret;
    }

    @Override
    public int disableRender(boolean background) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "disableRender=" + background);
        int ret = 0;
        mPlayerLock.lock();
        try {
            // Code 1007 means the engine has not started. The background flag is set on the engine
            // before the session check, so a missing session still changes render state but
            // returns 1007 without recording stats.
            if (mPlayerControl == null || mPlayerId == 0) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "player not init.");
                return 1007;
            }

            mInBackground = background;
            mPlayerControl.setInBackground(mInBackground);

            if (TextUtils.isEmpty(mSessionId)) {
                return 1007;
            }

            if (mInBackground) {
                Stats.userBackground(mSessionId);
            } else {
                Stats.userForeground(mSessionId);
            }
        } finally {
            mPlayerLock.unlock();
        }

        return ret;
    }

    // 播放器引擎预缓冲各项逻辑开关接口
    @Override
    public int enableBufferingLogic(boolean enable) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "enableBufferingLogic enable=" + enable);
        int ret =  0;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.enableBufferingLogic(mPlayerId, enable ? 1 : 0);
                ret = 0;
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "enableBufferingLogic set fail. native engine not start!");
                ret = 1007;
            }
        } finally {
            mPlayerLock.unlock();
        }

        return ret;
    }


    /**
     * 屏幕畸变矫正开关
     * @param enable
     */
    @Override
    public void enableUndistort(boolean enable) {
        mEnableUndistort = enable;
        if( mSurfaceTextureEGLSurface != null ) {
            mSurfaceTextureEGLSurface.enableUndistort(mEnableUndistort);
        }
    }

    @Override
    protected void finalize() {
        // 释放handlerthread & event
        mHandlerLock.lock();
        try {
            if(mEventHandler != null) {
                // Pending callbacks are cleared before the looper stops, so no queued work runs
                // against a half-released player.
                mEventHandler.removeCallbacksAndMessages(null);
                if(mHandlerThread != null) {
                    Looper looper = mEventHandler.getLooper();
                    // The main looper is never quit, since the handler may be bound to it instead
                    // of to the owned thread.
                    if(looper != Looper.getMainLooper()) {
                        looper.quit();
                    }
                    mHandlerThread = null;
                }
                mEventHandler = null;
            }
        } finally {
            mHandlerLock.unlock();
        }
    }
    // 获取当前缓存的时长
    @Override
    public long getCacheDuration() {
        // Exceptions from the engine are logged and 0 is returned, so callers cannot tell a
        // failure from an empty cache.
        long ret = 0;
        try {
            if(mPlayerControl != null) {
                ret = mPlayerControl.getCacheDuration();
            }
        } catch (Exception e){
            PlayerLogger.w("QHVCPlayer", mObjTag, "getCacheDuration = " + e.getMessage());
        }
        PlayerLogger.d("QHVCPlayer", mObjTag, "getCacheDuration = " + ret);
        return ret;
    }

    /**
     * 获取当前播放毫秒数, 直播情况该接口返回为0
     */
    @Override
    public int getCurrentPosition() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "getCurrentPosition");
        long time_total = 0;
        if (isVod()) {
            mPlayerLock.lock();
            try{
                if(mPlayerControl != null){
                    time_total = mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }

            if (time_total != 0) {
                // getPosition packs two values into one long: the high 32 bits are the current
                // position in milliseconds, taken here by shifting right 32. A raw value of 0
                // means the player has no position yet.
                return (int) (time_total >> 32);
            }
        }
        return 0;
    }

    @Override
    public long getCurrentStreamTime() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "getCurrentStreamTime");
        long time_total = 0;

        mPlayerLock.lock();
        try
        {
            if (mPlayerControl != null)
                 time_total = mPlayerControl.getcurrentstreamtime();
        } finally {
            mPlayerLock.unlock();
        }

        return time_total;
    }

    @Override
    public int getDecoderMode() {
        // When the engine exists, the mode is taken from its hardware-decoder state: 11 for
        // hardware and 10 otherwise. Without an engine, the configured value is returned.
        int decodingMode = mDecodeMode;
        mPlayerLock.lock();
        try {
                if (mPlayerControl != null) {
                    if (mPlayerControl.getUseHwDecoder() == 1) {
                        decodingMode = 11;
                    }
                    else
                    {
                        decodingMode = 10;
                    }
                }
        } finally {
            mPlayerLock.unlock();
        }
        return decodingMode;
    }
    /**
     * 获取当前播放流的总长度，直播流返回为0
     */
    @Override
    public int getDuration() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "getDuration");
        long time_total = 0;
        if (isVod()) {
            mPlayerLock.lock();
            try{
                if(mPlayerControl != null){
                    time_total = mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }

            if (time_total != 0) {
                // getPosition packs two values into one long; the cast keeps only the low 32 bits,
                // which hold the total duration. getCurrentPosition reads the high 32 bits of the
                // same call.
                return (int) time_total;
            }
        }
        return 0;
    }

    // 获取硬解码器名称，播放器未创建时返回空串
    public String getHwDecoderName() {
        // The engine is read here without mPlayerLock.
        if (mPlayerControl == null) {
            return "";
        }
        return mPlayerControl.getHwDecoderName();
    }

    // 直播时获取当前播放时间戳，非直播返回0
    @Override
    public long getLiveCurrentTimestamp() {
        PlayerLogger.d("QHVCPlayer", "getLiveCurrentPosition");
        if (isLive()) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    // In live mode the full 64-bit value from getPosition is returned unsplit,
                    // unlike the VOD getters, which take its high or low half.
                    return mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }
        }
        return 0;
    }
}
