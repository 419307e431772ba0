package com.qihoo.videocloud;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private Context mContext;
    private PlayerControl mPlayerControl;
    private String mObjTag = "";
    private Surface mSurfaceRead;
    /**
     * The value 3 is the state checked before the player is queried for volume, sync and cache
     * values.
     */
    private volatile int mCurrentState = 0;
    private volatile int mSourceIndex = 0;
    private String[] mSource;
    /**
     * Guards access to mPlayerControl from the handler thread.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    /**
     * Guards the remove-then-send rescheduling of periodic handler messages.
     */
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private long mPlayerId = 0;
    private String mStreamType = "all";
    private volatile boolean mHwDecode = false;
    private boolean mInBackground = false;
    private boolean mIsSeek = false;
    private volatile boolean isPlayComplete;
    private volatile boolean isRecording;
    private int avSyncLastAvDiff;
    private volatile boolean isResolutionAdapt;
    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;
    private volatile boolean mIsSwitchFastCheck;
    private volatile boolean mIsPrevSwitchFailed;
    /**
     * Consecutive switch attempts to the last source index, capped at 2 by the auto check.
     */
    private int mLastIndexSwitchTryCount;
    QHVCResolutionMgr mResolutionMgr;
    private int avSyncStatisticsInterval;
    private int avSyncStatisticsDuration;

    QHVCPlayMonitor mPlayMonitor;
    private PreStartStatus mPreStartStatus;
    private ListenerInfo mListenerInfo;
    private int avDiffWarningThreshold;

    /**
     * Player callback arguments, wrapped so they can be carried in Message.obj to the handler
     * thread.
     */
    public static class PlayerMsg {
        public long playerId;
        public int command;
        public long para1;
        public long para2;
        public int user;

        public PlayerMsg(long playerId, int command, long para1, long para2, int user) {
            this.playerId = playerId;
            this.command = command;
            this.para1 = para1;
            this.para2 = para2;
            this.user = user;
        }
    }

    private long avSyncStatisticsStartTime;

    // Handles player callbacks and the periodic checks scheduled on this handler.
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    // Messages whose obj is not a PlayerMsg are ignored.
                    if (msg.obj != null && msg.obj instanceof PlayerMsg) {
                        PlayerMsg playerMsgWrapper = (PlayerMsg) msg.obj;
                        onPlayerMsgHandle(playerMsgWrapper.playerId, playerMsgWrapper.command
                                , playerMsgWrapper.para1, playerMsgWrapper.para2, playerMsgWrapper.user);
                    }
                    break;
                }
                case 101: {
                    mListenerInfo.onPreparedSafeCall();
                    break;
                }
                case 102: {
                    mListenerInfo.setOnProgressChangeSafeCall(msg.arg1, msg.arg2);
                    break;
                }
                case 103: {
                    mListenerInfo.onCompletionSafeCall();
                    break;
                }
                case 104: {
                    mListenerInfo.onBufferingUpdateSafeCall(msg.arg1);
                    break;
                }
                case 105: {
                    mListenerInfo.onInfoSafeCall(msg.arg1, msg.arg2);
                    break;
                }
                case 106: {
                    mListenerInfo.onErrorSafeCall(msg.arg1, msg.arg2);
                    // Volume is read under mPlayerLock, and only in state 3. Any other state
                    // leaves v at -1 and skips the listener.
                    break;
                }
                // Repeats every 1000 ms while resolution adaptation is on. It asks for a switch
                // only when nothing would make the switch misleading or unsafe: playing, software
                // decode, no seek, foreground, not complete, not recording, no switch in progress,
                // a higher index exists, and the monitor wants a switch.
                case 107: {
                    int v = -1;
                    mPlayerLock.lock();
                    // Polls every 50 ms while preparing, until a surface is set, so the engine can
                    // start. Audio-only streams start the engine at once without a surface.
                    try {
                        if (mPlayerControl != null && mCurrentState == 3) {
                            v = mPlayerControl.getAudioVolumeHeight();
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }

                    PlayerLogger.d("QHVCPlayer", mObjTag, "onAudioVolume v = " + v);
                    if (v >= 0) {
                        // Exceptions from the listener are swallowed so that rescheduling below
                        // still runs.
                        try {
                            mListenerInfo.onAudioVolumeSafeCall(v);
                        } catch (Exception e) {
                            // no-op
                        }
                    }

                    // Re-arms itself only while a listener and a positive period are set. Removing
                    // first prevents duplicate pending 107 messages.
                    mHandlerLock.lock();
                    try {
                        if (mListenerInfo.onAudioVolumeListener != null
                                && mListenerInfo.onAudioVolumePeriod > 0) {
                            removeHandlerMsg(107);
                            sendMsgDelayed(107, mListenerInfo.onAudioVolumePeriod);
                        }
                    } finally {
                        mHandlerLock.unlock();
                    }

                    break;
                }
                case 110: {
                    switchResolutionDo();
                    break;
                }
                case 109: {
                    if (isPlaying()
                            && !mHwDecode && !mIsSeek && !mInBackground && !isPlayComplete && isResolutionAdapt
                            && mSource != null
                            && (mSourceIndex + 1) < mSource.length
                            && mResolutionMgr != null && mResolutionMgr.getSwitchStatus() == 0
                            && mPlayMonitor != null && mPlayMonitor.needSwitchResolution(mContext, true, false)
                            && !isRecording) {
                        PlayerLogger.i("QHVCPlayer", mObjTag, "handler msg player auto switch resolution check.");
                        boolean switchRequestSent = false;
                        int index = mSourceIndex + 1;
                        // After a failed switch, skip one index further, but never past the last
                        // source. For example, with 4 sources and index 1, the target becomes 3
                        // instead of 2.
                        if (mIsPrevSwitchFailed && (index < mSource.length - 1)) {
                            ++index;
                        }

                        // The last source gets at most 2 attempts in a row. The count resets only
                        // when a switch targets an earlier index.
                        if (index == mSource.length - 1) {
                            if (mLastIndexSwitchTryCount >= 2) {
                                PlayerLogger.i("QHVCPlayer", mObjTag,
                                        "last index switch retry "
                                                + mLastIndexSwitchTryCount + " do nothing.");
                            } else {
                                ++mLastIndexSwitchTryCount;
                                switchResolutionImpl(index, switchResolutionListener, true
                                        , false);
                                switchRequestSent = true;
                            }
                        } else {
                            mLastIndexSwitchTryCount = 0;
                            switchResolutionImpl(index, switchResolutionListener, true, false);
                            switchRequestSent = true;
                        }

                        if (switchRequestSent) {
                            statsSwitch(true, "2");
                        }
                    }
                    // Rescheduling happens even when no switch was requested, so checking keeps
                    // going until adaptation is turned off.
                    if (isResolutionAdapt) {
                        removeHandlerMsg(109);
                        sendMsgDelayed(109, 1000);
                    }
                    break;
                }
                // One-shot check near first screen. The flag is cleared before any condition is
                // tested, so later messages 108 do nothing until the flag is set again.
                case 108: {
                    PlayerLogger.i("QHVCPlayer", mObjTag
                            , "QHVCPlayer do first screen switch resolution check.");
                    if (!mIsSwitchFastCheck) {
                        // Returns instead of breaking, so the log above is the only effect when
                        // the flag was already cleared.
                        return;
                    }
                    mIsSwitchFastCheck = false;
                    if (!isPlaying()) {
                        break;
                    }
                    if (mHwDecode || mInBackground || isPlayComplete || mIsSeek) {
                        break;
                    }
                    if (!isResolutionAdapt) {
                        break;
                    }
                    if (mSource == null) {
                        break;
                    }
                    if ((mSourceIndex + 1) >= mSource.length) {
                        break;
                    }
                    if (mResolutionMgr == null
                            || mResolutionMgr.getSwitchStatus() != 0) {
                        break;
                    }
                    if (mPlayMonitor == null || isRecording) {
                        break;
                    }
                    boolean switchRequestSent = false;
                    // A value of -1 means there is no player control. Negative durations fall
                    // through both ranges below and nothing is switched.
                    long cacheDuration = -1;
                    mPlayerLock.lock();
                    try {
                        if (mPlayerControl != null) {
                            cacheDuration = mPlayerControl.getCacheDuration();
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag,
                            "QHVCPlayer first screen switch resolution check. cache duration = "
                                    + cacheDuration);
                    // A cache under 200 jumps straight to the last source. For example, with 3
                    // sources at index 0, the target is index 2. A single source, or already being
                    // on the last one, means no switch.
                    if (cacheDuration >= 0 && cacheDuration < 200) {
                        if (mSource.length - 1 > 0 && (mSource.length - 1) != mSourceIndex) {
                            switchResolutionImpl(
                                    mSource.length - 1, switchResolutionListener,
                                    true, true);
                            switchRequestSent = true;
                        }
                    } else if (cacheDuration >= 200 && cacheDuration < 2000) {
                        int index = mSourceIndex + 1;
                        if (index < mSource.length) {
                            switchResolutionImpl(index, switchResolutionListener,
                                    true, true);
                            switchRequestSent = true;
                        }
                    }

                    if (switchRequestSent) {
                        statsSwitch(true, "1");
                    }
                    break;
                }
                case 200: {
                    // Live statistics are reported every 60000 ms. There is no stop condition
                    // here, so this runs until the message is removed.
                    statsLiveFixedTime();
                    sendMsgDelayed(200, 60000L);
                    break;
                }
                // Periodic audio/video sync check. The info event 2018 is reported only after the
                // difference stays above the threshold on consecutive samples for longer than
                // avSyncStatisticsDuration since the window started.
                case 111: {
                    int avD = 0;
                    try {
                        if (mPlayerControl != null && mCurrentState == 3) {
                            avD = Math.abs(mPlayerControl.getAVSync(mPlayerId));
                        }
                    } catch (Exception e) {
                        PlayerLogger.w("QHVCPlayer", mObjTag, "QHVCPlayer avSync. " + e.getMessage());
                        // Returns without rescheduling, so one exception from getAVSync stops this
                        // periodic check.
                        return;
                    }

                    if (mPlayerControl != null && mCurrentState == 3) {
                        // The first sample in the playing state starts the window. The window
                        // restarts whenever a sample is within the threshold, or when it first
                        // exceeds the threshold.
                        if (avSyncStatisticsStartTime == 0) {
                            avSyncStatisticsStartTime = System.currentTimeMillis();
                        }

                        if (avD > avDiffWarningThreshold) {
                            if (avSyncLastAvDiff > avDiffWarningThreshold) {
                                if (System.currentTimeMillis() - avSyncStatisticsStartTime
                                        > avSyncStatisticsDuration) {
                                    PlayerLogger.i("QHVCPlayer", mObjTag,
                                            "QHVCPlayer avSync. report msg. av not sync");
                                    mListenerInfo.onInfoSafeCall(
                                            2018
                                            , 20001);
                                    avSyncLastAvDiff = avD;
                                    // The window restarts after a report, so a lasting drift is
                                    // reported again at most once per duration.
                                    avSyncStatisticsStartTime = System.currentTimeMillis();
                                } else {
                                    avSyncLastAvDiff = avD;
                                }
                            } else {
                                avSyncLastAvDiff = avD;
                                avSyncStatisticsStartTime = System.currentTimeMillis();
                                PlayerLogger.i("QHVCPlayer", mObjTag,
                                        "QHVCPlayer avSync. av diff = " + avD
                                                + ", current time = "
                                                + avSyncStatisticsStartTime);
                            }
                        } else {
                            avSyncLastAvDiff = avD;
                            avSyncStatisticsStartTime = System.currentTimeMillis();
                        }
                    }

                    // Rescheduled even when not in state 3. The check keeps polling until the
                    // message is removed elsewhere.
                    sendMsgDelayed(111, avSyncStatisticsInterval);
                    break;
                }
                case 112: {
                    PlayerLogger.i("QHVCPlayer", mObjTag,
                            "[STATE_PREPARING] QHVCPlayer check if trigger query surface");
                    if (!mPreStartStatus.isNeedStartNativeEngine) {
                        break;
                    }
                    if (TextUtils.equals(mStreamType, "audio")) {
                        checkIfStartNativeEngine("only_audio_trigger");
                        break;
                    }
                    if (mSurfaceRead != null || mPreStartStatus.isAlreadySetSurface) {
                        break;
                    }
                    PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer trigger query surface");
                    // Each poll without a surface asks the app for one through info event 2010.
                    mListenerInfo.onInfoSafeCall(2010
                            , 20001);
                    removeHandlerMsg(112);
                    sendMsgDelayed(112, 50);
                    break;
                }
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface StatsKey {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerState {
    }

}
