package com.qihoo.videocloud;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.ServerAddrs;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private static final String TAG = "QHVCPlayer";
    private static final String VERSION = "3.1.5.22051801";

    public static final int SWI_ERR_CLOSE_BY_USER = -1;
    public static final int SWI_ERR_INVALID_PARAM = -2;
    public static final int SWI_ERR_PAUSE = -3;
    public static final int SWI_ERR_SEEK = -4;
    public static final int SWI_ERR_STOP = -5;
    public static final int SWI_ERR_PLAYBACK_RATE = -6;
    public static final int SWI_ERR_OPEN_TIMEOUT = -7;
    public static final int SWI_ERR_SECOND_PLAYER_OPEN_FAILED = -8;
    public static final int SWI_ERR_OTHER = -100;

    /**
     * STATS_LIVE_DELAY is 60 * 1000 ms, which is one minute between live stats messages.
     */
    private static final long STATS_LIVE_DELAY = 60 * 1000;
    private static final int MSG_STATS_LIVE = 200;
    private static final String KEY_STATS_SEEK_COUNT_INT = "seek";
    private static final String KEY_STATS_RECORD_COUNT_INT = "rec";
    private static final String KEY_STATS_RECORD_FAILED_COUNT_INT = "rec_er";
    private static final String KEY_STATS_AUTO_SWITCH_COUNT_INT = "sra";
    private static final String KEY_STATS_AUTO_SWITCH_FAILED_COUNT_INT = "sra_er";
    private static final String KEY_STATS_HAND_SWITCH_COUNT_INT = "srm";
    private static final String KEY_STATS_HAND_SWITCH_FAILED_COUNT_INT = "srm_er";
    public static final String KEY_STATS_SWITCH_FAILED_REASON_INT = "swi_er";
    private static final String KEY_STATS_CREATE_NATIVE_INST_COUNT_INT = "seq";

    private static final int MSG_PLAYER_NOTIFY = 100;
    private static final int MSG_PLAYER_PREPARE = 101;
    private static final int MSG_PLAYER_PROGRESS_CHANGE = 102;
    private static final int MSG_PLAYER_COMPLETE = 103;
    private static final int MSG_PLAYER_CACHE = 104;
    private static final int MSG_PLAYER_INFO = 105;
    private static final int MSG_PLAYER_ERROR = 106;
    private static final int MSG_PLAYER_FIRST_SCREEN_SWITCH_RESOLUTION_CHECK = 108;
    private static final int MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK = 109;
    private static final int MSG_PLAYER_SWITCH_DO = 110;
    private static final int MSG_PLAYER_MONITOR_AV_SYNC = 111;
    private static final int MSG_PLAYER_AUDIO_VOLUME_HEIGHT = 107;
    private static final int MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE = 112;

    private static final int STATE_UNINIT = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = -1;

    private static final int PLAYER_HW_FLAG_H264 = 1;
    private static final int PLAYER_HW_FLAG_H265 = 2;

    /**
     * These flags are static, so a hardware decode failure for H.264 or H.265 affects every player
     * instance in the process.
     */
    private static boolean m264HwDecodeFailed = false;
    private static boolean m265HwDecodeFailed = false;
    private static volatile boolean mIsSetLent265SoPath;

    /**
     * Delay in ms before an automatic bitrate switch is reported as successful.
     */
    private static final int AUTO_SWITCH_CHECK_DELAY = 3500;  // 自动码率切换成功回调延时


    /**
     * Tolerance used when comparing float playback rates. For example, 1.04 and 1.0 count as equal
     * at a tolerance of 0.05.
     */
    public static final float FLOAT_EPSINON = .05f;
    //倍速的default value，具备两位小数的流畅和方便判断浮点数相等
    public static final float PLAYBACK_RATE_DEFAULT = 1f;

    public static final int FILTER_MODE_USER = 0;//叠加用户的VideoFilter
    public static final int FILTER_MODE_CLOUD = 1;//走云端Porn的Filter

    /**
     * These suffixes are appended to a session id to mark a restart caused by a switch, a hardware
     * decode failure or an HEVC failure.
     */
    public static final String SESSION_ID_SUFFIX_SWITCH = "__switch";
    public static final String SESSION_ID_SUFFIX_HW_FAILED = "__hw_failed";
    public static final String SESSION_ID_SUFFIX_HEVC_FAILED = "__hevc_failed";

    private Context mContext;
    private QHVCSdkConfig mConfig;
    private ListenerInfo mListenerInfo;

    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private NetHelper mNetHelper;

    QHVCResolutionMgr mResolutionMgr;
    QHVCPlayMonitor mPlayMonitor;

    private String mSessionId;
    private String mSessionIdInitValue;
    private String mSn;
    private PlayerControl mPlayerControl;
    private String mPlayUrl;
    private String mChannelId;
    private String mSign;
    private String mProductId;
    private String mObjTag = "";
    private ILiveCloudDisplay mCurrentDisplay;//当前显示的display
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private Surface mSurfaceRead = null;
    private SurfaceTexture mSurfaceTextCache = null;
    private SurfaceTexture mSurfaceTextureCheck = null;
    private boolean mUseSwapSurface = false;
    private List<Runnable> mUseSwapSurfaceRunnables;
    private int mVideoStream = -1;
    private volatile int mCurrentState = STATE_UNINIT;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private long mPlayerId = 0;
    private int bufferingEventNotifyDelayMS = 0;
    private boolean isBufferingEventNotify = false;
    private String mScheduleUrl = "http://schedule.example/";
    private int mReturnProto = 8;
    private String mScheduleEncodeType = "h265";
    private PlayerSettings mPlayerSettings = null;
    private String mStreamType = "all";
    private int mDecodeMode = 10;
    private volatile boolean mHwDecode = false;
    private int mHwDecodeType = 1;
    private int mDelaySecond = 0;
    private int mRenderMode = 0;
    private int mPlayMode = 1;
    private int previewDurationMillis = 0;
    private int previewLoopTimes = -1;
    private boolean mAddToGroup = false;
    private int mGroup = 0;
    private boolean mFormatNotSupport = false;
    private boolean mBufferingUpdate = false;
    private boolean mMute = false;
    private int mTransportProtocol = -1;
    private boolean mInBackground = false;
    private float mPlayBackRate = 1.0F;
    private int mSeekTo = 0;
    private boolean mSeekToAccurate = false;
    private ByteBuffer mAACByteBuffer = null;
    /**
     * Size in bytes of the AAC buffer, 40 KiB.
     */
    private final int AAC_BUFFER_SIZE = 40960;
    private LinkedList<ILiveCloudDisplay> mDisplayList = null;
    private boolean firstSetDisplay = false;
    private boolean mFirstFrame = false;
    private boolean mScreenOnWhilePlaying = false;
    private PowerManager.WakeLock mWakeLock = null;
    private volatile boolean onlyAudioPlay = false;
    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;
    private volatile boolean isPlayComplete = false;
    private boolean mIsFirstFrame = false;

    AudioInfo mAudioInfo;
    Map<String, Object> mMediaInfoMap = null;
    Map<String, Object> mStatsMap = new Hashtable<String, Object>();
    private String mHlsReferer;
    private String mHttpHeader;
    private int mSrcOutSide = 0;
    private int mPlayType;

    private volatile IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;
    QHVCRecorderSDK mRecorderSDK;
    private volatile boolean isRecording;
    private String decryptKey;
    private int decryptType = 0;
    private long shareStreamId;

    private String[] mSource;
    private String[] mSourceRids;
    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;

    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /** 播放码率渐进算法相关属性 - BEGIN**/
    private volatile QHVCSwitchResolutionListener switchResolutionListener;

    private static final int DATA_SOURCE_TYPE_NONE = 0;
    private static final int DATA_SOURCE_TYPE_AUDIO = 1;
    private static final int DATA_SOURCE_TYPE_VIDEO = 2;

    private static final String JNI_START_LIVE_PARAM_SET_PACKET_CALLBACK = "start_live_param_set_packet_callback";
    // 里源站回调参数
    private static final String JNI_RELAY_PARAM_SRC_OUTSIDE = "relay_param_src_outside";

    private long mStatBeginTick;
    private long mAverageBitrate = 0L;
    private long mAverageFps = 0L;

    // 视频尺寸
    private int videoWidth;
    private int videoHeight;
    // 期望尺寸
    private int mExpectWidth;
    private int mExpectHeight;
    private int mExpectFps;
    private Map<String, Object> mExpectOption;

    private boolean mIsSeek = false; // SEEK过程中不允许切换
    private volatile boolean mIsSwitchFastCheck = true; // 快速失败重试
    private volatile boolean mIsPrevSwitchFailed = false;
    private int mLastIndexSwitchTryCount = 0;
    private boolean mUseHdRedord = false;

    // 自适应清晰度切换
    private volatile boolean isResolutionAdapt = false;
    /** 播放码率渐进算法相关属性 - END**/

    /** 播放端SEI数据处理 - BEGIN**/
    // 是否开启sei回调
    private int mEnableAnalyzeSei = 0;
    // 解析sei之前是否丢弃过期sei数据
    private int mEnableAnalyzeSeiDropSeiOutdate = 1;
    /** 播放端SEI数据处理 - END**/

    // 音视频同步监控，每秒监控一次
    private int avSyncStatisticsInterval = 1000; // ms
    private int avSyncStatisticsDuration = 10000; // 统计间隔 ms
    private int avDiffWarningThreshold = 300; // 告警阈值 ms
    private long avSyncStatisticsStartTime = 0;
    private int avSyncLastAvDiff = 0;

    private static final String VIDEO_FORMAT_H265 = "hevc";
    private static final String VIDEO_FORMAT_H264 = "h264";
    private int mIsHevc=0;
    private boolean mFailedHevcplayback=false;

    private int mSarNum = 0;
    private int mSarDen = 0;
    private int mPropertyRotate = 0;
    private int mUserRotate = 0;
    private float mBrightnessValue = 0.0F;
    private float mContrastValue = 1.0F;
    private float mSaturationValue = 1.0F;

    private boolean mUseFilter = false;
    private boolean mEnableUndistort = false;
    private int mDistortType = 0;
    private Map<Integer, Integer> mDistorParam;
    private AtomicBoolean mSnapPausing = new AtomicBoolean(false);
    private AtomicBoolean mSnapSwithSurface = new AtomicBoolean(false);
    boolean mReleasePlayer = false;

    private QHVCSubtitleManager mQHVCSubtitleManager=new QHVCSubtitleManager();
    private int mVodProgressCbGap = 1000;
    private long mPlayerStartTime = System.currentTimeMillis();
    private long mStartRenderTime = System.currentTimeMillis();
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    // 延时通知缓冲开始事件
    private Runnable delayBufferingEventStartRunable = new Runnable() {
        @Override
        public void run() {
            PlayerLogger.i(TAG, mObjTag, "buffering start event. notify delay: " + bufferingEventNotifyDelayMS);
            // The flag is set before the listener is called, so any end-of-buffering handling can
            // tell that the start event was already delivered.
            isBufferingEventNotify = true;
            mListenerInfo.onBufferingEventStartSafeCall();
        }
    };
    private boolean mFirstWriteStream = true;
    //------------------------------------interface------------------------------------
    public QHVCPlayer(@NonNull Context context) {
        // The tag is built from the identity hash so log lines from several player instances can
        // be told apart.
        mObjTag += super.hashCode();
        PlayerLogger.i(TAG, mObjTag, "QHVCPlayer construction");
        // This checks the shared SDK library against the minimum version the player expects before
        // anything else is set up.
        Version.check("2.0.3.0");
        ModuleVersion.setPlayerVersion(QHVCPlayer.getVersion());

        // Only the application context is kept, so the player holds no reference to an Activity.
        this.mContext = context.getApplicationContext();
        setAppContext(mContext);
        mConfig = QHVCSdk.getInstance().getConfig();
        // Without a global config, construction stops early. The event handler, listeners,
        // monitors and mPreStartStatus are then left null, and later calls that use them will
        // throw.
        if (mConfig == null) {
            PlayerLogger.e(TAG, mObjTag, "global config not init!");
            return;
        }

        String scheduleUrl = mConfig.getScheduleUrl();
        if (!TextUtils.isEmpty(scheduleUrl)) {
            mScheduleUrl = scheduleUrl;
            PlayerLogger.i(TAG, mObjTag, "schedule url: " + mScheduleUrl);
        }

        // Events are posted to the caller's looper when it has one, otherwise to the main looper.
        // A private HandlerThread is created only if neither exists.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
            if (looper == null) {
                // Priority -2 is the thread priority passed to HandlerThread.
                mHandlerThread = new HandlerThread("QHVCPlayerEventThread", -2);
                mHandlerThread.start();
                looper = mHandlerThread.getLooper();
            }
        }

        mEventHandler = new EventHandler(looper);
        mListenerInfo = new ListenerInfo(this);
        mPlayMonitor = new QHVCPlayMonitor();
        mResolutionMgr = new QHVCResolutionMgr();

        mPreStartStatus = new PreStartStatus();
    }

    /**
     * Tracks the preconditions for starting the native engine: prepareAsync called, schedule
     * succeeded, surface set. Any of them may become true in any order.
     */
    private class PreStartStatus {
        volatile boolean isInternalReStart = false;
        volatile boolean isNeedStartNativeEngine = true;
        volatile boolean isScheduleSuc = false;
        volatile boolean isCallPrepareAsync = false;
        volatile boolean isAlreadySetSurface = false;

        @Override
        public String toString() {
            return "PreStartStatus{" +
                    "isNeedStartNativeEngine=" + isNeedStartNativeEngine +
                    ", isScheduleSuc=" + isScheduleSuc +
                    ", isCallPrepareAsync=" + isCallPrepareAsync +
                    ", isAlreadySetSurface=" + isAlreadySetSurface +
                    '}';
        }
    }
    private PreStartStatus mPreStartStatus;

    /**
     * 检测是否可以开始播放
     */
    private void checkIfStartNativeEngine(String from) {
        // Native start needs both flags: prepareAsync must have been called and scheduling must
        // have succeeded. Either may arrive first, so this method runs from both paths and does
        // nothing until both hold.
        if (mPreStartStatus.isCallPrepareAsync && mPreStartStatus.isScheduleSuc) {
            if (mPreStartStatus.isNeedStartNativeEngine) {
                if (mSurfaceRead != null) {
                    // The flag is cleared before starting, so a later call from the other path
                    // logs "already notify start" and does not start the engine twice.
                    mPreStartStatus.isNeedStartNativeEngine = false;
                    // An internal restart calls start() directly instead of posting
                    // MSG_PLAYER_PREPARE. The flag is consumed here, so only the next start after
                    // it is set takes this route.
                    if (mPreStartStatus.isInternalReStart) {
                        mPreStartStatus.isInternalReStart = false;
                        PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- internal restart");
                        start();
                    } else {
                        // MSG_PLAYER_PREPARE is posted only while still preparing. If the state
                        // changed in the meantime, for example to stop or error, the start is
                        // dropped and only logged.
                        if (mCurrentState == STATE_PREPARING) {
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- notify start native player engine");
                            sendMsg(MSG_PLAYER_PREPARE);
                        } else {
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. mCurrentState = " + mCurrentState);
                        }
                    }
                } else if (TextUtils.equals(mStreamType, "audio")) {
                    // 纯音频播放
                    mPreStartStatus.isNeedStartNativeEngine = false;
                    if (mPreStartStatus.isInternalReStart) {
                        mPreStartStatus.isInternalReStart = false;
                        PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- internal restart");
                        start();
                    } else {
                        if (mCurrentState == STATE_PREPARING) {
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- notify start native player engine");
                            sendMsg(MSG_PLAYER_PREPARE);
                        } else {
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. mCurrentState = " + mCurrentState);
                        }
                    }
                } else {
                    // 标准播放, 提示接入方调用setDisplay接口
                    PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. surface = " + mSurfaceRead);
                    // A video stream without a surface does not start. isNeedStartNativeEngine
                    // stays true, so a later call with a surface set can still start the engine.
                    sendMsg(MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE);
                }
            } else {
                PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. already notify start");
            }
        } else {
            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. param not ready. " + mPreStartStatus.toString() + " surface = " + mSurfaceRead);
        }
    }

    /**
     * The prepare argument is not read here. Scheduling runs asynchronously and its callback may
     * arrive on another thread, which is why the PreStartStatus fields are volatile.
     */
    private void doPrepare(final int prepare) {
        // 调度获取播放地址，成功后检测是否可以开始播放
        Schedule.scheduleDoscheduling(mSessionId, mScheduleUrl,
                mDelaySecond,
                "0", null,
                0, 1, null, null,
                mSign, mScheduleEncodeType, "sd",
                mStreamType,
                new ScheduleCallBack() {
                    @Override
                    public void scheduleState(final int event, final int code, String sid,
                                              ServerAddrs serverAddress) {
                        PlayerLogger.i(TAG, mObjTag, "enent=" + event + " sid=" + sid
                                + " serverAddress: " + ((serverAddress != null) ? serverAddress.toString() : " null"));
                        // Event 4 with a non-null address is the only success path. It records the
                        // protocol, the main play address and the HEVC flag before switching to
                        // STATE_PREPARING, so checkIfStartNativeEngine sees the preparing state.
                        if (event == 4 && serverAddress != null) {
                            PlayerLogger.d(TAG, serverAddress.toString());
                            mReturnProto = serverAddress.getProto();
                            mPlayUrl = serverAddress.getMainAddr();
                            mIsHevc = serverAddress.getIsH265();
                            // The state must be set before checkIfStartNativeEngine runs, because
                            // that check posts MSG_PLAYER_PREPARE only in STATE_PREPARING.
                            setCurState(STATE_PREPARING);

                            mPreStartStatus.isScheduleSuc = true;
                            // Both branches do the same thing. Only the origin tag in the log
                            // differs, which separates a retry after a failed HEVC playback from a
                            // normal schedule.
                            if(mFailedHevcplayback){
                                checkIfStartNativeEngine("scheduleSucCallback_FailedHevcplayback");
                            }else{
                                checkIfStartNativeEngine("scheduleSucCallback");
                            }
                        } else if (event == 5) {
                            setCurState(STATE_ERROR);
                            sendMsg(MSG_PLAYER_ERROR, 1001, 10002);
                        }
                    }
                });
    }

    /**
     * Maps the stream type to the native grabber code: "audio" is 0, "video" is 1, and anything
     * else, including the default "all", is 2. mStreamType must not be null, or equals throws.
     */
    private int cStreamType() {
        int grabber = 2;

        if (mStreamType.equals("audio"))
            grabber = 0;
        else if (mStreamType.equals("video"))
            grabber = 1;
        else
            grabber = 2;
        return grabber;
    }
}
