package com.qihoo.videocloud;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private String mObjTag = "";

    //may be live or vod sn
    private String mSn;
    //sn
    private String[] mSource;
    //id
    private String[] mSourceRids;
    private volatile int mSourceIndex;
    //live or vod channelId
    private String mChannelId;
    //preview duration
    private int previewDurationMillis = 0;
    private int mVideoStream = -1;

    private PlayerControl mPlayerControl;

    //current status
    private volatile int mCurrentState = 0;

    private final ReentrantLock mPlayerLock = new ReentrantLock();

    private int bufferingEventNotifyDelayMS = 0;

    private EventHandler mEventHandler;
    private final ReentrantLock mHandlerLock = new ReentrantLock();

    private PreStartStatus mPreStartStatus;
    private String mSign;

    private String mScheduleUrl = "http://schedule.example/";
    private String mScheduleEncodeType = "h265";

    private String mStreamType = "all";
    private int mDecodeMode = 10;
    private int mRenderMode = 0;
    private int mPlayMode = 1;
    private int mPlayType;
    private boolean mMute = false;
    private int mTransportProtocol = -1;
    private String mProductId;

    private int mSeekTo = 0;
    private boolean mSeekToAccurate = false;
    private boolean mIsSeek = false;
    private volatile boolean isPlayComplete;

    private boolean mUseSwapSurface;

    private String mHlsReferer;
    private String mHttpHeader;
    private int mSrcOutSide;

    private int decryptType;
    private String decryptKey;
    private int mEnableAnalyzeSei;
    private int mEnableAnalyzeSeiDropSeiOutdate;
    private long shareStreamId;

    private AtomicBoolean mSnapPausing;
    private AtomicBoolean mSnapSwithSurface;
    private List<Runnable> mUseSwapSurfaceRunnables;

    private NetHelper mNetHelper;

    private Surface mSurfaceRead;
    private QHVCSubtitleManager mQHVCSubtitleManager;
    private SurfaceTexture mSurfaceTextureCheck;
    private SurfaceTexture mSurfaceTextCache;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;

    private String mSessionId;

    private int mVodProgressCbGap;

    QHVCPlayMonitor mPlayMonitor;

    private int setDataSource(int playType, @Nullable String scheduleManually, @NonNull String sn, @NonNull String channelId, @NonNull String sign, @Nullable Map<String, Object> options) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setDataSource] sn=" + sn + " playType=" + playTypeStr(playType));
        // Only one data source is allowed per player. A non-empty mSn means an earlier call got
        // past the sn check, so this one returns 1006.
        if(!TextUtils.isEmpty(mSn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] cannot call many times!");
            return 1006;
        }

        if (TextUtils.isEmpty(sn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] sn is empty!!!");
            return 1006;
        }

        mPlayType = playType;
        mSn = sn;
        // mSn is stored before the channelId check. If that check then fails with 1006, every
        // later setDataSource call is still refused as a repeat call.
        mPreStartStatus.isScheduleSuc = !isNeedSchedule();
        mChannelId = channelId;
        if (TextUtils.isEmpty(channelId)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] channelId is empty!!!");
            return 1006;
        }

        mSign = sign;
        // The helper is created lazily. Creation is guarded by the NetHelper class lock, with the
        // null check repeated inside it.
        if (mNetHelper == null) {
            synchronized (NetHelper.class) {
                if (mNetHelper == null)
                    mNetHelper = new NetHelper();
            }
        }

        // A manual schedule value is passed on only when it is non-empty. Otherwise the helper
        // keeps whatever it had.
        if (!TextUtils.isEmpty(scheduleManually))
            mNetHelper.setDataSource(scheduleManually, sn);
        mQHVCSubtitleManager.setVideoPath(mSn);

        // the decode mode option only applies to this call, the field keeps its value
        int decodeMode = mDecodeMode;

        if (options != null && !options.isEmpty()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, options.keySet().toString());
            //seek to
            Object option = options.get("com.qihoo.videocloud.QHVCPlayer.position");
            // Options of the wrong type are silently ignored. A position is kept only for VOD, and
            // for other play types it is just logged.
            if (option != null && option instanceof Integer) {
                if (playType == IQHVCPlayerAdvanced.PLAYTYPE_VOD)
                    mSeekTo = (Integer) option;
                else
                    PlayerLogger.e("QHVCPlayer", mObjTag, "set data source. option position invalid!");
            }

            option = options.get("com.qihoo.videocloud.QHVCPlayer.positionAccurate");
            if (option != null && option instanceof Boolean) {
                mSeekToAccurate = ((Boolean) option).booleanValue();
            }

            //schedule url
            option = options.get("com.qihoo.videocloud.QHVCPlayer.scheduleUrl");
            if (option != null && option instanceof String)
                mScheduleUrl = (String) option;

            //render mode
            option = options.get("com.qihoo.videocloud.QHVCPlayer.renderMode");
            if (option != null && option instanceof Integer) {
                int renderMode = (Integer) option;
                // Render modes outside 0 to 2 are dropped without a log, and mRenderMode keeps its
                // previous value.
                if (renderMode >= 0 && renderMode <= 2)
                    mRenderMode = renderMode;
            }

            //play mode
            option = options.get("com.qihoo.videocloud.QHVCPlayer.playMode");
            if (option != null && option instanceof Integer) {
                mPlayMode = (Integer) option;
                // playMode is logged in binary, so each bit of the stored mode can be read off the
                // log.
                PlayerLogger.i("QHVCPlayer", mObjTag, "set play mode: 0b" + Integer.toBinaryString(mPlayMode));
            }

            //mute
            option = options.get("com.qihoo.videocloud.QHVCPlayer.mute");
            if (option != null && option instanceof Boolean)
                mMute = (Boolean)option;

            option = options.get("com.qihoo.videocloud.QHVCPlayer.streamType");
            if (option != null && option instanceof String)
                mStreamType = (String)option;

            //preview duration
            option = options.get("com.qihoo.videocloud.QHVCPlayer.previewDuration");
            if (option != null && option instanceof Integer) {
                // A preview duration is stored only when playType is 0. Any other type logs an
                // error and leaves the field unchanged.
                if (playType == 0)
                    previewDurationMillis = (Integer)option;
                else
                    PlayerLogger.e("QHVCPlayer", mObjTag, "set data source. option preview duration invalid!");
            }

            //decode mode
            option = options.get("com.qihoo.videocloud.QHVCPlayer.decodeMode");
            if (option != null && option instanceof Integer) {
                decodeMode = (Integer)option;
            }
            if(options.get("com.qihoo.videocloud.QHVCPlayer.force_p2p")!=null)
                PlayerLogger.w("QHVCPlayer",mObjTag,"com.qihoo.videocloud.QHVCPlayer.force_p2p not support");

            int maxAnalyzeDuration = 0;
            //max_analyze_duration
            option = options.get("com.qihoo.videocloud.QHVCPlayer.max_analyze_duration");
            if (option != null && option instanceof Integer) {
                maxAnalyzeDuration = (Integer)option;
            }
            //session ID
            option = options.get("com.qihoo.videocloud.QHVCPlayer.sessionId");
            if (option != null && option instanceof String) {
                String sid = (String)option;
                // An empty session id is ignored and does not clear the one already held. The same
                // goes for hls_referer, decrypt_key and product_id.
                if (!TextUtils.isEmpty(sid))
                    mSessionId = sid;
            }
            //transport protocol
            option = options.get("com.qihoo.videocloud.QHVCPlayer.transport_protocol");
            if (option != null && option instanceof Integer) {
                Integer protocol = (Integer)option;
                // Only transport protocols 0, 1 and 2 are accepted. Anything else is logged, and
                // mTransportProtocol stays -1 unless set earlier.
                if (protocol == 0 || protocol == 1 || protocol == 2) {
                    mTransportProtocol = protocol;
                } else {
                    PlayerLogger.w("QHVCPlayer", "transport protocol invalid");
                }
            }

            //encode type:
            option = options.get("com.qihoo.videocloud.QHVCPlayer.schedule_encode_type");
            if (option != null && option instanceof String) {
                String encodeType = (String)option;
                // Only "h264" and "h265" replace the schedule encode type. Any other string leaves
                // it at its current value.
                if (TextUtils.equals(encodeType, "h264") || TextUtils.equals(encodeType, "h265")) {
                    mScheduleEncodeType = encodeType;
                }
            }

            //writeStream info to outside
            option = options.get("com.qihoo.videocloud.QHVCPlayer.writeStream");
            if (option != null && option instanceof Integer) {
                Integer config = (Integer) option;
                // The writeStream option accepts only 0 or 1. Other values are logged and ignored.
                if (config == 0 || config == 1) {
                    mSrcOutSide = config;
                } else {
                    PlayerLogger.w("QHVCPlayer", "KEY_OPTION_SRC_OUTSIDE config invalid");
                }
            }

            //m3u8 referer
            option = options.get("com.qihoo.videocloud.QHVCPlayer.hls_referer");
            if (option != null && option instanceof String) {
                String referer = (String) option;
                if (!TextUtils.isEmpty(referer)) {
                    this.mHlsReferer = referer;
                }
            }

            //http header
            option = options.get("com.qihoo.videocloud.QHVCPlayer.http_header");
            // Every map entry becomes "key:value\r\n". For example {"A":"b","C":"d"} gives
            // "A:b\r\nC:d\r\n", in the map's iteration order. An empty map gives "".
            if(option!=null&& option instanceof Map) {
                mHttpHeader = "";
                StringBuffer sb = new StringBuffer();
                Map headers = (Map) option;
                for(Object entry: headers.entrySet())
                {
                    sb.append(((Map.Entry)entry).getKey());
                    sb.append(":");
                    sb.append(((Map.Entry)entry).getValue());
                    sb.append("\r\n");
                }
                mHttpHeader = sb.toString();
            }
            //decrypt info
            option = options.get("com.qihoo.videocloud.QHVCPlayer.decrypt_type");
            if(option!=null && option instanceof Integer)
                decryptType = (int)option;

            option = options.get("com.qihoo.videocloud.QHVCPlayer.decrypt_key");
            if(option!=null && option instanceof String ) {
                String dKey = (String) option;
                if(!TextUtils.isEmpty(dKey))
                    decryptKey = dKey;
            }

            option =  options.get("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSei");
            if (option != null && option instanceof Boolean) {
               // The boolean is stored as 1 or 0 for the player settings.
               mEnableAnalyzeSei = ((Boolean)option)?1:0;
            }

            option =  options.get("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSeiDropSeiOutDate");
            if (option != null && option instanceof Boolean) {
                mEnableAnalyzeSeiDropSeiOutdate = ((Boolean)option)?1:0;
            }

            //bufferingEventNotifyDelayMS
            option =  options.get("com.qihoo.videocloud.QHVCPlayer.bufferingEventNotifyDelayMS");
            if (option != null && option instanceof Integer) {
                bufferingEventNotifyDelayMS = (Integer) option;
            }

            // 云控模式设置
            int cloudControlMode = 1;
            option =  options.get("com.qihoo.videocloud.QHVCPlayer.cloudControlMode");
            if (option != null && option instanceof Integer) {
                Integer mode = (Integer)option;
                if (mode >= 1 && mode <= 3) {
                    cloudControlMode = mode.intValue();
                } else {
                    PlayerLogger.w("QHVCPlayer", "KEY_OPTION_CLOUD_CONTROL_MODE config invalid");
                }
            }

            option =  options.get("com.qihoo.videocloud.QHVCPlayer.VOD_PROGRESS_CBGAP");
            if (option != null && option instanceof Integer) {
                mVodProgressCbGap = (Integer) option;
            }
            // -1 means no max buffering delay was given. It is also what the no-options branch
            // passes.
            int bufferingSec = -1;
            //max buffering delay
            option =  options.get("com.qihoo.videocloud.QHVCPlayer.max_buffering_delay");
            if (option != null && option instanceof Integer) {
                bufferingSec = (Integer)option;
            }

            // product id
            option = options.get("com.qihoo.videocloud.QHVCPlayer.product_id");
            if (option != null && option instanceof String) {
                String productId = (String)option;
                if (!TextUtils.isEmpty(productId))
                    mProductId = productId;
            }

            option = options.get("com.qihoo.videocloud.QHVCPlayer.video_stream_id");
            if (option != null && option instanceof Integer) {
                mVideoStream = (int)option;
            }

            option = options.get("com.qihoo.videocloud.QHVCPlayer.shareStreamId");
            if (option != null && option instanceof Long) {
                shareStreamId = (long) option;
            }

            // Player settings are initialized exactly once per call. Without options, the defaults
            // are mode 1, analyze duration 0 and buffering -1, with the field's decode mode.
            initPlayerSetting(cloudControlMode, maxAnalyzeDuration, decodeMode, bufferingSec);
        } else {
            initPlayerSetting(1, 0, decodeMode, -1);
        }

        // State 1 is set only on success. Every early return leaves the state as it was.
        setCurState(1);

        return 0;
    }

    private void useSwapSurface(String from, Runnable runnable) {
        // The current surface is detached with setSurface(null) before the swap flag is raised.
        // The read surface is then released and cleared under this object's monitor, so it is
        // released at most once.
        if (!mUseSwapSurface) {
            setSurface(from, null);
            synchronized (this) {
                mUseSwapSurface = true;
                mSurfaceTextureCheck = null;
                mSurfaceTextCache = null;
                if (mSurfaceRead != null) {
                    mSurfaceRead.release();
                    mSurfaceRead = null;
                }
            }
        }

        // keep the runnable until the swap surface has its first frame
        SurfaceTextureEGLSurface eglSurface = mSurfaceTextureEGLSurface;
        // A runnable is queued only while the swap surface has no first frame. Once a frame
        // exists, a passed runnable is not kept here. A null runnable is never queued.
        if ((eglSurface == null || !eglSurface.isFirstFrameAvailable()) && runnable != null) {
            if (mUseSwapSurfaceRunnables == null) {
                mUseSwapSurfaceRunnables = new ArrayList<>();
            }
            mUseSwapSurfaceRunnables.add(runnable);
        }
    }

    @Override
    public int seekTo(int millis, boolean accurate) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "seekTo=" + millis + " accurate: " + accurate);
        if (isLive()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "live not support 'seekTo(int millis)'");
            return 1007;
        }

        // Seeking is refused in states -1, 0, 1 and 5 and for live play. Both cases return 1007
        // without touching the player control.
        if (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 1 || mCurrentState == 5) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[seekTo] invalid status = " + mCurrentState);
            return 1007;
        }

        boolean seeked = false;
        // mPlayerControl is read and used only under mPlayerLock. The monitor stat and the
        // resolution-switch stop run after the unlock.
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mSeekTo = millis;
                mIsSeek = true;
                // A seek from state 6 puts the state back to 3 and clears isPlayComplete, so the
                // finished flag does not stay set after the seek.
                if (mCurrentState == 6) {
                    setCurState(3);
                }
                isPlayComplete = false;
                int ret = mPlayerControl.seekTo(millis, accurate);
                PlayerLogger.i("QHVCPlayer", mObjTag, "seekReturn=" + ret);
                seeked = true;
            }
        } finally {
            mPlayerLock.unlock();
        }

        // No player control means nothing was seeked, so 1007 is returned and no stat is sent.
        if (!seeked) {
            return 1007;
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(6, 0, 0, null);
        }
        switchResolutionStopInternal(-4);
        return 0;
    }

    @Override
    public int setDataSource(int playType, @NonNull String sn, @NonNull String channelId, @Nullable Map<String, Object> options) {
        // Forwards with an empty sign.
        return setDataSource(playType, sn, channelId, "", options);
    }

    @Override
    public int setDataSource(int playType, @NonNull String sn, @NonNull String channelId) {
        return setDataSource(playType, sn, channelId, null);
    }

    @Override
    public int setDataSource(int playType, @Nullable String[] rids, @NonNull String[] sources, int defaultIndex, @NonNull String channelId, @NonNull String sign, @Nullable Map<String, Object> options) {
        if (playType != IQHVCPlayerAdvanced.PLAYTYPE_VOD) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] playType != IQHVCPlayerAdvanced.PLAYTYPE_VOD");
            return 1006;
        }
        
        if(rids == null || sources == null) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] rid or sn is null");
            return 1006;
        }
        if (rids.length != sources.length) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] rid.length != sn.length");
            return 1006;
        }
        
        // defaultIndex must lie in [0, sources.length). With 3 sources, 0 to 2 pass and 3 returns
        // 1006, so indexing rids and sources below cannot go out of bounds.
        if (defaultIndex < 0 || defaultIndex >= sources.length) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] defaultIndex < 0 || defaultIndex >= sources.length");
            return 1006;
        }
        
        // The repeat-call check comes before mSourceRids, mSource and mSourceIndex are assigned,
        // so a second call cannot replace the arrays of the first.
        if(!TextUtils.isEmpty(mSn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] cannot call many times!");
            return 1006;
        }
        
        PlayerLogger.i("QHVCPlayer", mObjTag, "setDataSource. rids = " + Arrays.toString(rids) +
            ", sources = " + Arrays.toString(sources));
        
        mSourceRids = rids;
        mSource = sources;
        mSourceIndex = defaultIndex;

        // The rid fills the scheduleManually slot and the chosen source becomes the sn. This runs
        // only after every array check has passed, so a rejected call leaves the player
        // unconfigured.
        int result = setDataSource(playType, rids[defaultIndex], sources[defaultIndex], channelId, sign, options);

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(2, defaultIndex, 0, sources);
        }
        
        return result;
    }

    @Override
    public boolean snapshot(final QHVCSnapshotListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot listener=" + listener);
        if (listener == null)
            return false;
        
        // Snapshots are accepted only in states 3 and 4. Any other state reports 1007 to the
        // listener and returns false.
        if (mCurrentState == 3 || mCurrentState == 4) {
            // A snapshot taken from the texture view is tried first. The swap-surface route is
            // used only when that returns false.
            if (snapshotWithTextureView(listener)) {
                return true;
            }
            Runnable tempRunnable = new Runnable() {
                @Override
                public void run() {
                    snapshotWithSwapSurface(listener);
                }
            };
            if (mUseSwapSurface && mSurfaceTextureEGLSurface != null) {
                tempRunnable.run();
            } else {
                PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface swap surface not valid");
                // Mark that the swap surface was switched in only to take this snapshot.
                mSnapSwithSurface.set(true);
                // Read the cached texture before useSwapSurface, because that call sets
                // mSurfaceTextCache to null. The texture is then handed back through setSurface.
                SurfaceTexture temp = mSurfaceTextCache;
                useSwapSurface("snapshot", null);
                if (temp != null) {
                    setSurface("snapshot", temp);
                }
                // In state 4 the snapshot is flagged as taken while paused, so the swap-surface
                // path knows playback was not running.
                if (mCurrentState == 4) {
                    mSnapPausing.set(true);
                }
                tempRunnable.run();
            }
        } else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot state=" + mCurrentState);
            listener.onError(1007, "当前播放器状态无效");
            return false;
        }

        return true;
    }

    private void sendMsg(int what, int arg1, int arg2) {
        sendMsg(what, arg1, arg2, null);
    }

    private void sendMsg(int what, int arg1, int arg2, Object extra) {
        // The handler is checked and used under mHandlerLock. Messages are dropped while no
        // handler is set.
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.obtainMessage(what, arg1, arg2, extra).sendToTarget();
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    @Override
    public int stop() {
        return stop(0);
    }

    public static String getVersion() {
        return "3.1.5.22051801";
    }

    private String playTypeStr(int playType) {
        return playType == PLAYTYPE_VOD ? "VOD" : "LIVE";
    }

    public static boolean isDefaultPlayBackRate(float rate) {
        // The interval is open, so 1.0 and 1.04 count as default while 0.95 and 1.05 do not.
        return rate > 0.95F && rate < 1.05F;
    }

    @Override
    public boolean isSystemMediaPlayer() {
        return false;
    }
}
