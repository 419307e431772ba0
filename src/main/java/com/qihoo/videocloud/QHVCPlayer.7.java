package com.qihoo.videocloud;
import android.os.Looper;
import android.text.TextUtils;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.view.QHVCTextureView;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bridges the native PlayerControl engine to the public player API. Engine messages arrive through
 * onPlayerMsgHandle; every call into mPlayerControl is made under mPlayerLock and re-checks it for
 * null, because the control can be cleared between messages.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    /**
     * Shared by all player instances, so one hardware decode failure for a codec is visible to
     * every later player in the process. Set only when the failure report could name the codec as
     * "h264" or "hevc".
     */
    private static boolean m264HwDecodeFailed;
    private static boolean m265HwDecodeFailed;
    private String mChannelId;
    private ILiveCloudDisplay mCurrentDisplay;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    private String mPlayUrl;
    private PlayerControl mPlayerControl;
    private String mSessionId;
    private String mSessionIdInitValue;
    private long mStatBeginTick;
    private String mObjTag = "";
    private volatile int mCurrentState = 0;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private long mPlayerId = 0L;
    private String mStreamType = "all";
    private volatile boolean mHwDecode = false;
    private int mIsHevc = 0;
    private boolean mFormatNotSupport = false;
    private boolean mInBackground = false;
    private float mPlayBackRate = 1.0F;
    private int mSeekTo = 0;
    private boolean mFirstFrame;
    private volatile boolean onlyAudioPlay;
    private volatile boolean audioReadyMsgReceive;
    private volatile boolean isPlayComplete;
    private boolean mIsFirstFrame;
    private long mAverageBitrate;
    private long mAverageFps;
    Map<String, Object> mMediaInfoMap;
    Map<String, Object> mStatsMap;
    private int mPropertyRotate;
    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    private PreStartStatus mPreStartStatus;

    // Dispatches native engine messages to state changes, listener callbacks and
    // hardware decoder fallback handling.
    public void onPlayerMsgHandle(final long playerId, int command, final long para1, final long para2,
            int user) {
        String code = "";
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "onPlayerMsgHandle, playerId: " + playerId + ", command: " + command + ", para1: " + para1 + ", para2: " + para2 + ", user: " + user);
        switch (command) {
            case -992:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_AUDIO_IS_READY para1: " + para1);
                // The rate can only be applied once audio output exists, so a non-default rate set
                // earlier is pushed to the engine here.
                if (!isDefaultPlayBackRate(this.mPlayBackRate)) {
                    PlayerLogger.i("QHVCPlayer", this.mObjTag, "receive audio is ready, set playback rate: " + this.mPlayBackRate);
                    this.mPlayerLock.lock();
                    try {
                        if (this.mPlayerControl != null) {
                            this.mPlayerControl.setPlayBackRate(this.mPlayBackRate);
                        }
                    } finally {
                        this.mPlayerLock.unlock();
                    }
                }
                this.audioReadyMsgReceive = true;
                // para1 of 0 means the stream carries no video track, or the caller asked for
                // audio only. Then the audio-ready message alone moves state 2 to 3, since no
                // video-ready message will do it.
                if (0 == para1 || TextUtils.equals(this.mStreamType, "audio")) {
                    this.onlyAudioPlay = true;
                    // Only the transition out of state 2 starts sound and reports play start.
                    // Later audio-ready messages, for example after a seek, still update the flags
                    // but return here.
                    if (this.mCurrentState != 2) {
                        return;
                    }
                    setCurState(3);
                    this.mPlayerLock.lock();
                    try {
                        if (this.mPlayerControl != null) {
                            this.mPlayerControl.playSound();
                        }
                    } finally {
                        this.mPlayerLock.unlock();
                    }
                    reportPlayStart();
                    PlayerLogger.i("QHVCPlayer", this.mObjTag, "mIsHevc=" + this.mIsHevc);
                    if (this.mIsHevc == 1) {
                        this.mListenerInfo.onInfoSafeCall(2007, 20004);
                    }
                    return;
                } else {
                    this.onlyAudioPlay = false;
                    return;
                }
            case -999:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                // Video-ready drives the state 2 to 3 transition only when audio-only mode was not
                // chosen. If audio already started playback, video arriving later just clears the
                // audio-only flag and begins rendering.
                if (!this.onlyAudioPlay) {
                    if (this.mCurrentState != 2) {
                        return;
                    }
                    setCurState(3);
                    if (this.mCurrentDisplay != null) {
                        PlayerLogger.i("QHVCPlayer", this.mObjTag, "startRender playerId : " + this.mPlayerId);
                        // startRender is called at most once per mFirstFrame reset, whichever
                        // ready message arrives first.
                        if (!this.mFirstFrame) {
                            this.mCurrentDisplay.startRender();
                            this.mFirstFrame = true;
                        }
                    }
                    this.mPlayerLock.lock();
                    try {
                        if (this.mPlayerControl != null) {
                            this.mPlayerControl.playSound();
                        }
                    } finally {
                        this.mPlayerLock.unlock();
                    }
                    reportPlayStart();
                    PlayerLogger.i("QHVCPlayer", this.mObjTag, "mIsHevc=" + this.mIsHevc);
                    if (this.mIsHevc == 1) {
                        this.mListenerInfo.onInfoSafeCall(2007, 20004);
                    }
                    return;
                } else {
                    this.onlyAudioPlay = false;
                    if (isPlaying() && this.mCurrentDisplay != null) {
                        PlayerLogger.i("QHVCPlayer", this.mObjTag, "startRender playerId : " + this.mPlayerId);
                        if (!this.mFirstFrame) {
                            this.mCurrentDisplay.startRender();
                            this.mFirstFrame = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
            case -998:
                PlayerLogger.d("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_VIDEO_RESOLUTION");
                return;
            case -997:
                PlayerLogger.d("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_AUDIO_IS_SILENT");
                return;
            case -973:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_CONNECT_INBACKGOURND");
                this.mListenerInfo.onInfoSafeCall(2005, 20001);
                return;
            case 10:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_START_SUCCESS");
                this.mListenerInfo.onInfoSafeCall(2017, 20001);
                return;
            case -800:
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT playerId=" + playerId + " para1=" + para1 + " para2=" + para2);
                // The URL is URL-encoded so it can sit inside the '&'-separated extParam. If
                // encoding fails the empty result skips the stat report and codec marking, but the
                // soft-decode restart below still runs.
                String encodeUrl = "";
                try {
                    encodeUrl = URLEncoder.encode(this.mPlayUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    PlayerLogger.e("QHVCPlayer", e.getMessage());
                }
                if (!(TextUtils.isEmpty(encodeUrl) || TextUtils.isEmpty(this.mChannelId))) {
                    String videoCodec = (String) getMediaInformation().get("video_format");
                    if (videoCodec != null) {
                        code = videoCodec;
                    }
                    String decoderName = getHwDecoderName();
                    // Example: b_url=http%3A%2F%2Fh%2Fa.m3u8&b_ishevc=0&codec=h264&hwdecoder=X;
                    // the hwdecoder part is appended only when a decoder name is known.
                    String extParam = "b_url=" + encodeUrl + "&b_ishevc=" + this.mIsHevc + "&codec=" + code;
                    if (!TextUtils.isEmpty(decoderName)) {
                        extParam = extParam + "&hwdecoder=" + decoderName;
                    }
                    Stats.notifyCommonStat(this.mSessionId, "hwdecodefail", 403, (int) para2, extParam);
                    if (TextUtils.equals(code, "h264")) {
                        m264HwDecodeFailed = true;
                    } else if (TextUtils.equals(code, "hevc")) {
                        m265HwDecodeFailed = true;
                    }
                }
                // Stop, switch to software decoding and restart the session.
                postMsg(new Runnable() {
                    public void run() {
                        PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT stop");
                        // A playback-related para2 of -807 resumes from the current position; any
                        // other value restarts from the last requested seek point in mSeekTo.
                        int seekValue = QHVCPlayer.this.mSeekTo;
                        if (para2 == -807) {
                            seekValue = QHVCPlayer.this.getCurrentPosition();
                        }
                        // The failed hardware session is closed in stats before stop(0) so its
                        // figures are reported under the old session id. The new id is assigned
                        // further down.
                        QHVCPlayer.statsSessionStop(QHVCPlayer.this.mSessionId, false, QHVCPlayer.this.mHwDecode, QHVCPlayer.this.mMediaInfoMap, QHVCPlayer.this.mStatsMap, QHVCPlayer.this.mAverageBitrate, QHVCPlayer.this.mAverageFps);
                        // stop and the calls below may throw IllegalStateException if the player
                        // has already been torn down. Each is caught separately so a failed stop
                        // still lets the soft-decode restart go ahead.
                        try {
                            QHVCPlayer.this.stop(0);
                        } catch (IllegalStateException e) {
                            Logger.e("QHVCPlayer", e.getMessage());
                        }
                        try {
                            QHVCPlayer.this.setDecoderMode(10);
                            PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + seekValue);
                            // A restart while backgrounded must keep rendering disabled, otherwise
                            // the new engine would render to a surface the app is not showing.
                            if (QHVCPlayer.this.mInBackground) {
                                try {
                                    QHVCPlayer.this.disableRender(true);
                                } catch (IllegalStateException e2) {
                                    Logger.e("QHVCPlayer", e2.getMessage());
                                }
                                PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCPlayer setInBackground(true)");
                            }
                            QHVCPlayer.this.mSeekTo = seekValue;
                            // Derived from the initial id rather than the current one, so repeated
                            // failures give "<init>__hw_failed" and never
                            // "<init>__hw_failed__hw_failed".
                            QHVCPlayer.this.mSessionId = QHVCPlayer.this.mSessionIdInitValue + "__hw_failed";
                            QHVCPlayer.this.statsSessionStart(QHVCPlayer.this.mSessionId);
                            // These flags are guarded by the player monitor, not mPlayerLock. The
                            // restart triggered by message 112 reads them to know that it must
                            // start the engine again and query a fresh surface.
                            synchronized (QHVCPlayer.this) {
                                QHVCPlayer.this.mPreStartStatus.isNeedStartNativeEngine = true;
                                QHVCPlayer.this.mPreStartStatus.isAlreadySetSurface = false;
                                QHVCPlayer.this.mPreStartStatus.isInternalReStart = true;
                            }
                            PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCPlayer JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT ----> query surface ---> restart");
                            QHVCPlayer.this.sendMsg(112);
                        } catch (IllegalStateException e3) {
                            Logger.e("QHVCPlayer", e3.getMessage());
                        }
                    }
                });
                return;
            case -500:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_RECORD_SUCCUSS playerId=" + playerId);
                IQHVCPlayerAdvanced.OnRecordListener recordListener = this.mOnRecordListener;
                if (recordListener != null) {
                    recordListener.onRecordSuccess();
                    return;
                }
                return;
            case -601:
                // Stores the file's rotation property as sent by the engine; it is only kept here,
                // not applied.
                this.mPropertyRotate = (int) para1;
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_FILE_PROPERTY_ROTATE mPropertyRotate=" + this.mPropertyRotate);
                return;
            case -700:
                PlayerLogger.d("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_DVRENDER_RESETSURFACE playerId=" + playerId + " para1=" + para1 + " para2=" + para2);
                this.mListenerInfo.onInfoSafeCall(2014, 20001);
                return;
            case -1000:
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_SUBSCRIBE_FAILED");
                setCurState(-1);
                this.mListenerInfo.onErrorSafeCall(1002, 10007);
                return;
            case -950:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_STARTBUFFERING");
                if (this.mCurrentState == 3) {
                    internalBufferingEventStart();
                    return;
                }
                return;
            case -949:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_STOPBUFFERING");
                if (this.mCurrentState == 3) {
                    internalBufferingEventStop();
                    return;
                }
                return;
            case -972:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_STATUS_SEEK. " + para1);
                if (para1 == -1) {
                    this.mListenerInfo.onInfoSafeCall(2009, 20001);
                    return;
                }
                return;
            case -994:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_DVRENDER playerId=" + playerId + " para1=" + para1 + " para2=" + para2);
                if (para1 == 1) {
                    PlayerLogger.w("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_DVRENDER QUERY_SURFACE");
                    this.mListenerInfo.onInfoSafeCall(2010, 20001);
                    return;
                } else if (para1 == 2) {
                    this.mListenerInfo.onInfoSafeCall(2011, 20001);
                    return;
                } else if (para1 == 3) {
                    if (!this.mIsFirstFrame) {
                        PlayerLogger.i("QHVCPlayer", this.mObjTag, "first frame render time=" + (System.currentTimeMillis() - this.mStatBeginTick) + ", url=" + this.mPlayUrl);
                        this.mIsFirstFrame = true;
                        this.mListenerInfo.onInfoSafeCall(2012, 20001);
                        dotFirstFrameTime();
                        return;
                    }
                    return;
                } else if (para1 == 4) {
                    this.mListenerInfo.onInfoSafeCall(2013, 20001);
                    return;
                } else {
                    return;
                }
            case -899:
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_FAILED_HEVCPLAYBACK");
                if (this.mIsHevc == 1) {
                    this.mListenerInfo.onInfoSafeCall(2007, 20005);
                }
                // Without an event handler the HEVC fallback cannot be scheduled, so only the info
                // callback above is delivered.
                if (this.mEventHandler != null) {
                    postMsg(new Runnable() {
                        public void run() {
                            PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "stop play h265");
                            QHVCPlayer.statsSessionStop(QHVCPlayer.this.mSessionId, false, QHVCPlayer.this.mHwDecode, QHVCPlayer.this.mMediaInfoMap, QHVCPlayer.this.mStatsMap, QHVCPlayer.this.mAverageBitrate, QHVCPlayer.this.mAverageFps);
                            // mCurrentDisplay is dereferenced without a null check in this path.
                            QHVCPlayer.this.mCurrentDisplay.stopRender();
                            try {
                                QHVCPlayer.this.stop(0);
                            } catch (IllegalStateException e) {
                                Logger.e("QHVCPlayer", e.getMessage());
                            }
                        }
                    });
                    // Restart the engine after a short pause.
                    postDelayedMsg(new Runnable() {
                        public void run() {
                            synchronized (QHVCPlayer.this) {
                                QHVCPlayer.this.mPreStartStatus.isNeedStartNativeEngine = true;
                                QHVCPlayer.this.mPreStartStatus.isAlreadySetSurface = false;
                                QHVCPlayer.this.mPreStartStatus.isInternalReStart = true;
                            }
                            QHVCPlayer.this.resumePlay();
                        }
                    }, 2500);
                    return;
                }
                return;
            case -979:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_SESSION_CLOSED");
                this.mListenerInfo.onInfoSafeCall(2004, 20001);
                return;
            case -978:
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_SESSION_CONNECTED");
                return;
            case -920:
                PlayerLogger.d("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_BUSY");
                return;
            case -974:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_CONNECT_COMPLETE");
                // For VOD the final progress is forced to duration/duration so listeners see 100%
                // even if the last status update fell short.
                if (this.mCurrentState == 3 && isVod()) {
                    long progress = 0;
                    this.mPlayerLock.lock();
                    try {
                        if (this.mPlayerControl != null) {
                            progress = this.mPlayerControl.getPosition();
                        }
                    } finally {
                        this.mPlayerLock.unlock();
                    }
                    if (progress != 0) {
                        // The position packs two 32-bit values: the low half is logged as total,
                        // the high half as progress. Example: 0x0000000A00000064 logs total 100
                        // and pro 10.
                        PlayerLogger.i("QHVCPlayer", this.mObjTag, "msg complete. onProgressChange total : " + ((int) progress) + " pro : " + ((int) (progress >> 32)));
                    }
                    PlayerLogger.i("QHVCPlayer", this.mObjTag, "msg complete. vod. handle progress 100%");
                    int duration = getDuration();
                    this.mListenerInfo.setOnProgressChangeSafeCall(duration, duration);
                }
                setCurState(6);
                // isPlayComplete makes onCompletion fire once even if the engine repeats the
                // complete message.
                if (!this.isPlayComplete) {
                    this.isPlayComplete = true;
                    this.mListenerInfo.onCompletionSafeCall();
                    return;
                }
                return;
            case -975:
                setCurState(-1);
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_CONNECT_FAILED. para1: " + para1 + " param2: " + para2);
                if (para1 == 0) {
                    this.mListenerInfo.onErrorSafeCall(1002, 10006);
                    return;
                } else if (para1 == 1) {
                    this.mListenerInfo.onErrorSafeCall(1002, 10009);
                    return;
                } else {
                    this.mListenerInfo.onErrorSafeCall(1002, 10000);
                    return;
                }
            case -996:
                PlayerLogger.v("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_STATUS_UPDATE=" + playerId + " command=" + command + " para1=" + para1 + " para2=" + para2 + " user=" + user);
                replayStatusUpdate(para1, para2, user);
                return;
            case -995:
                final int width = (int) para1;
                final int height = (int) para2;
                try {
                    // The ratio is set directly on the view only when the handler runs on the main
                    // looper, since a view may be touched only there. Any exception, including a
                    // zero height, is swallowed so the size callback below always fires.
                    if (this.mEventHandler != null && this.mEventHandler.getLooper() == Looper.getMainLooper() && this.mCurrentDisplay != null && (this.mCurrentDisplay instanceof QHVCTextureView)) {
                        ((QHVCTextureView) this.mCurrentDisplay).setVideoRatio(((float) width) / ((float) height));
                    }
                } catch (Exception ignored) {
                }
                this.mListenerInfo.onVideoSizeChangedSafeCall(width, height);
                return;
            case -948:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_FILE_OPEN. para1=" + para1 + " para2=" + para2);
                this.mListenerInfo.onInfoSafeCall(2019, 20001);
                return;
            case -931:
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_ERROR_FILENOTOPEN playerId=" + playerId + " command=" + command + " para1=" + para1 + " para2=" + para2 + " user=" + user);
                this.mListenerInfo.onErrorSafeCall(1004, (int) para1);
                return;
            case -1001:
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_NO_INIT_FAIL");
                // A format-not-supported error (-930) is often followed by this init failure. The
                // flag suppresses a second error callback for the same failure and is then cleared
                // for later sessions.
                if (!this.mFormatNotSupport) {
                    setCurState(-1);
                    this.mListenerInfo.onErrorSafeCall(1002, 10004);
                    return;
                }
                this.mFormatNotSupport = false;
                return;
            case -929:
                PlayerLogger.d("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_VIDEOCACHE playerId=" + playerId + " para1=" + para1);
                if (para1 == 1) {
                    this.mListenerInfo.onInfoSafeCall(2006, 20002);
                    return;
                }
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_VIDEOCACHE FAILED");
                this.mListenerInfo.onInfoSafeCall(2006, 20003);
                return;
            case -930:
                setCurState(-1);
                PlayerLogger.e("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
                this.mFormatNotSupport = true;
                this.mListenerInfo.onErrorSafeCall(1003, (int) para1);
                return;
            default:
                PlayerLogger.d("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_OTHER playerId=" + playerId + " command=" + command + " para1=" + para1 + " para2=" + para2 + " user=" + user);
                return;
        }
    }
}
