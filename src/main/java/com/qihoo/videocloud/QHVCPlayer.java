/*
 * Wraps a native playback engine (PlayerControl and JPlayer) in a state-machine player for live
 * and on-demand streams. setDataSource stores the source and options and moves to IDLE.
 * prepareAsync optionally schedules a play address, and checkIfStartNativeEngine waits until
 * prepare, scheduling and a surface (or audio-only mode) are all present before posting a prepared
 * event; start() then opens the engine through relayPlay, replayProxy or rtmpLive. Native
 * callbacks arrive on engine threads and are re-posted to EventHandler, which drives state
 * changes, listener dispatch through ListenerInfo and periodic checks for stats, A/V sync, volume
 * and automatic resolution switching. mPlayerLock guards most PlayerControl access and
 * mHandlerLock guards the handler reference, which release() clears so later posts are dropped.
 */
package com.qihoo.videocloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.VideoRecordConfig;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.ServerAddrs;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.api.QHVCNet;
import com.qihoo.videocloud.model.MediaInformation;
import com.qihoo.videocloud.p2p.P2PServerHelper;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import com.qihoo.videocloud.view.QHVCTextureView;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements PlayerCallback so the native engine calls back into this instance; those callbacks
 * run off the event thread and are funnelled into EventHandler before touching listeners.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private static final String TAG = "QHVCPlayer";
    private static final String VERSION = "3.1.5.22051801";

    /**
     * Reason codes for stopping a resolution switch. The code below passes -1 from
     * switchResolution and switchResolutionStop, -3 from pause, -4 from seekTo and
     * liveFlushBuffer, -5 from stop, -6 from setPlayBackRate and -100 from completion and switch
     * failures. Each value ends up in the "stop reason" text given to the switch listener.
     */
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
     * Period and message code of the live stats report. reportPlayStart and the handler use the
     * literal values 60000 and 200 rather than these names, so a change here has to be made in
     * those places as well.
     */
    private static final long STATS_LIVE_DELAY = 60 * 1000;
    private static final int MSG_STATS_LIVE = 200;
    /**
     * Keys of the per-session counters in mStatsMap. statsCount increments them and
     * statsSessionStop reads them back by the same literal strings when the session report is
     * built.
     */
    private static final String KEY_STATS_SEEK_COUNT_INT = "seek";
    private static final String KEY_STATS_RECORD_COUNT_INT = "rec";
    private static final String KEY_STATS_RECORD_FAILED_COUNT_INT = "rec_er";
    private static final String KEY_STATS_AUTO_SWITCH_COUNT_INT = "sra";
    private static final String KEY_STATS_AUTO_SWITCH_FAILED_COUNT_INT = "sra_er";
    private static final String KEY_STATS_HAND_SWITCH_COUNT_INT = "srm";
    private static final String KEY_STATS_HAND_SWITCH_FAILED_COUNT_INT = "srm_er";
    public static final String KEY_STATS_SWITCH_FAILED_REASON_INT = "swi_er";
    private static final String KEY_STATS_CREATE_NATIVE_INST_COUNT_INT = "seq";

    /**
     * Message codes handled by EventHandler.handleMessage. The values are not in declaration order
     * (107 sits after 111), and most call sites pass the raw numbers instead of these names.
     */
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

    /**
     * Player states held in mCurrentState. Most comparisons in this class use the literal values:
     * -1 error, 0 uninit, 1 idle, 2 preparing, 3 playing, 4 paused, 5 stop, 6 completed.
     * setCurState holds the same mapping for logging.
     */
    private static final int STATE_UNINIT = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = -1;

    /**
     * Bits OR'ed into hw_flag in setUseHw. 1 enables H.264 and 2 enables H.265 hardware decoding,
     * so a value of 3 requests both.
     */
    private static final int PLAYER_HW_FLAG_H264 = 1;
    private static final int PLAYER_HW_FLAG_H265 = 2;

    /**
     * Static, so once a hardware decoder fails for a codec the failure applies to every later
     * player in the process. onPlayerMsgHandle sets the flag that matches the codec reported by
     * the engine, and setUseHw then leaves that bit out.
     */
    private static boolean m264HwDecodeFailed = false;
    private static boolean m265HwDecodeFailed = false;
    /**
     * Process-wide flag set after the Lent265 library path has been passed to an engine, so later
     * players skip looking the path up again.
     */
    private static volatile boolean mIsSetLent265SoPath = false;

    /**
     * Delay before the first automatic resolution check. reportPlayStart and setResolutionAdapt
     * add the literal 3500 to the configured switch_buffering_first value.
     */
    private static final int AUTO_SWITCH_CHECK_DELAY = 3500;  // 自动码率切换成功回调延时


    /**
     * Tolerance for comparing playback rates. isDefaultPlayBackRate treats any rate strictly
     * between 0.95 and 1.05 as the default.
     */
    public static final float FLOAT_EPSINON = .05f;
    //倍速的default value，具备两位小数的流畅和方便判断浮点数相等
    public static final float PLAYBACK_RATE_DEFAULT = 1f;

    /**
     * Filter sources. initPlayerSetting applies the cloud-supplied filter values when filter_mode
     * is 1, and setFilterValues accepts caller values only when filter_mode is 0.
     */
    public static final int FILTER_MODE_USER = 0;//叠加用户的VideoFilter
    public static final int FILTER_MODE_CLOUD = 1;//走云端Porn的Filter

    /**
     * Suffixes appended to mSessionIdInitValue when a session restarts, so stats for the restarted
     * run are reported under a separate id. The hardware-failure and HEVC-failure restarts below
     * write these strings as literals.
     */
    public static final String SESSION_ID_SUFFIX_SWITCH = "__switch";
    public static final String SESSION_ID_SUFFIX_HW_FAILED = "__hw_failed";
    public static final String SESSION_ID_SUFFIX_HEVC_FAILED = "__hevc_failed";

    private Context mContext;
    private QHVCSdkConfig mConfig;
    private ListenerInfo mListenerInfo;

    /**
     * Created only when neither the calling thread nor the main thread has a Looper. release and
     * finalize quit this thread's Looper but leave the main Looper running.
     */
    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private NetHelper mNetHelper;

    /**
     * Switch controller and playback monitor, package-visible. mResolutionMgr tracks switch status
     * codes (0 idle, 5 second player opened, 6 switching, 7 done, 8 stopped as used below), and
     * mPlayMonitor collects the stat events that decide whether a switch is needed.
     */
    QHVCResolutionMgr mResolutionMgr;
    QHVCPlayMonitor mPlayMonitor;

    /**
     * Current session id used for stats. It changes on hardware/HEVC restarts and on a resolution
     * switch; mSessionIdInitValue keeps the value fixed in prepareAsync that restart suffixes are
     * built from.
     */
    private String mSessionId;
    private String mSessionIdInitValue;
    private String mSn;
    private PlayerControl mPlayerControl;
    private String mPlayUrl;
    private String mChannelId;
    private String mSign;
    private String mProductId;
    private String mObjTag = "";
    /**
     * Display that currently receives rendering. Other displays passed to setDisplay stay in
     * mDisplayList.
     */
    private ILiveCloudDisplay mCurrentDisplay;//当前显示的display
    /**
     * Offscreen EGL renderer used in swap-surface mode. The engine decodes into its internal
     * texture and it draws to the view texture, which is what allows filters, subtitles,
     * undistortion, snapshots and hardware recording.
     */
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    /**
     * Surface handed to the native engine. In direct mode it wraps the view's texture; in
     * swap-surface mode it wraps the texture created by mSurfaceTextureEGLSurface.
     */
    private Surface mSurfaceRead = null;
    /**
     * Last view texture passed to setSurface. snapshot and recording use it to re-attach the view
     * after switching to swap-surface mode.
     */
    private SurfaceTexture mSurfaceTextCache = null;
    /**
     * Last texture seen by setSurface, kept so that a second consecutive null texture is ignored.
     */
    private SurfaceTexture mSurfaceTextureCheck = null;
    private boolean mUseSwapSurface = false;
    /**
     * Work queued by useSwapSurface until the swap surface reports its first frame.
     * reportPlayStart runs these and then clears the list.
     */
    private List<Runnable> mUseSwapSurfaceRunnables;
    /**
     * Stream index for shared playback. -1 means not set, and setPlayerId calls setShared only
     * when the value is 0 or higher.
     */
    private int mVideoStream = -1;
    /**
     * Volatile because native callbacks, the timer thread and the event thread all read it without
     * holding a lock.
     */
    private volatile int mCurrentState = STATE_UNINIT;
    /**
     * Guards PlayerControl and mPlayerId. It is reentrant, which matters because start() holds it
     * while calling relayPlay, replay and rtmpLive, and those methods lock it again.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    /**
     * Guards mEventHandler, so posting and release() do not race on the handler reference.
     */
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    /**
     * Native engine id. 0 means no engine is open, and most methods check for 0 before calling
     * into PlayerControl.
     */
    private long mPlayerId = 0;
    /**
     * When greater than 0, the buffering-start callback is delayed by this many milliseconds. A
     * buffering stop that comes before the delay ends cancels the start, so short stalls are not
     * reported.
     */
    private int bufferingEventNotifyDelayMS = 0;
    private boolean isBufferingEventNotify = false;
    private String mScheduleUrl = "http://schedule.example/";
    /**
     * Protocol chosen by scheduling or prepareAsync. start() opens the engine through relayPlay
     * when the value is 2, and setPlayBackRate flushes the EGL surface in that case.
     */
    private int mReturnProto = 8;
    private String mScheduleEncodeType = "h265";
    private PlayerSettings mPlayerSettings = null;
    private String mStreamType = "all";
    /**
     * Requested decode mode: 10 is software and 11 is hardware, matching getDecoderMode.
     * setDecoderMode may force this back to 10.
     */
    private int mDecodeMode = 10;
    private volatile boolean mHwDecode = false;
    /**
     * Decoder type passed to setUseHwDecoderPriority. It becomes 0 when the cloud settings ask for
     * FFmpeg hardware decoding.
     */
    private int mHwDecodeType = 1;
    private int mDelaySecond = 0;
    private int mRenderMode = 0;
    /**
     * Bit flags given as an option. pause() and start() treat live streams with neither bit 4 nor
     * bit 8 set as not pausable; the log calls bit 4 the IoT mode.
     */
    private int mPlayMode = 1;
    /**
     * Live-only preview length in milliseconds. It is passed to the engine after open when greater
     * than 0.
     */
    private int previewDurationMillis = 0;
    private int previewLoopTimes = -1;
    /**
     * Records a group join asked for before the engine existed. setPlayerId replays it once and
     * then clears the flag.
     */
    private boolean mAddToGroup = false;
    private int mGroup = 0;
    /**
     * Set by a format-not-supported error so that the following init-failure message does not
     * report a second error; that handler clears it again.
     */
    private boolean mFormatNotSupport = false;
    /**
     * True while the engine's status updates report buffering. It separates the first buffering
     * update (start) from later ones (progress).
     */
    private boolean mBufferingUpdate = false;
    private boolean mMute = false;
    private int mTransportProtocol = -1;
    private boolean mInBackground = false;
    private float mPlayBackRate = 1.0F;
    /**
     * Start position in milliseconds for on-demand open. It also holds the resume point used by
     * the hardware-decoder restart.
     */
    private int mSeekTo = 0;
    private boolean mSeekToAccurate = false;
    /**
     * Direct buffer of 40960 bytes that the engine fills with AAC frames. onMessage reads it for
     * PCM listeners and the hardware recorder.
     */
    private ByteBuffer mAACByteBuffer = null;
    private final int AAC_BUFFER_SIZE = 40960;
    /**
     * Every display ever passed to setDisplay. It is used only to check by identity whether a
     * display is already known.
     */
    private LinkedList<ILiveCloudDisplay> mDisplayList = null;
    /**
     * Set when a display arrived before the engine id existed, or after stop; setPlayerId then
     * hands the new id to the display and clears it.
     */
    private boolean firstSetDisplay = false;
    /**
     * Whether startRender has been called on the current display for this run, so the ready
     * messages start rendering only once.
     */
    private boolean mFirstFrame = false;
    private boolean mScreenOnWhilePlaying = false;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set when the audio-ready message says there is no video (para1 0) or the stream type is
     * audio. The video-ready handler then only starts rendering.
     */
    private volatile boolean onlyAudioPlay = false;
    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;
    private volatile boolean isPlayComplete = false;
    /**
     * First-frame flag for stats. prepareAsync clears it, and the render callbacks set it after
     * reporting first-frame time.
     */
    private boolean mIsFirstFrame = false;

    AudioInfo mAudioInfo;
    Map<String, Object> mMediaInfoMap = null;
    /**
     * Hashtable so that counters can be incremented from the event thread and read from the switch
     * and stop paths without extra locking.
     */
    Map<String, Object> mStatsMap = new Hashtable<String, Object>();
    private String mHlsReferer;
    private String mHttpHeader;
    /**
     * 1 when stream data is written from outside through writeStream. In that case prepareAsync
     * sets mReturnProto to 2 and relayPlay passes relay_param_src_outside.
     */
    private int mSrcOutSide = 0;
    /**
     * 0 for live and 1 for on-demand, as tested by isLive and isVod.
     */
    private int mPlayType;

    /**
     * Raw frame callback. It is installed on the JPlayer in setPlayerId for software decoding, or
     * on the EGL surface in setSurface for hardware decoding.
     */
    private volatile IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;
    QHVCRecorderSDK mRecorderSDK;
    private volatile boolean isRecording;
    private String decryptKey;
    private int decryptType = 0;
  /**
   * Share id passed with mVideoStream to setShared.
   */
  private long shareStreamId = 0;

    /**
     * Alternative sources for on-demand resolution switching, set only by the multi-source
     * setDataSource. mSourceRids holds the matching rids at the same indexes.
     */
    private String[] mSource;
    private String[] mSourceRids;
    /**
     * Index of the source now playing. mSourceIndexCache holds the target while a switch is in
     * progress and is copied here when the second engine takes over.
     */
    private volatile int mSourceIndex = 0;
    private volatile int mSourceIndexCache;

    /**
     * Viewport passed to the EGL surface and used by getTransformMatrix. X and y are the left and
     * top offset, width and height the size.
     */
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

    /**
     * Time of prepareAsync, used to log the delay to the first stream packet and to the first
     * rendered frame.
     */
    private long mStatBeginTick;
    /**
     * Bitrate and fps reported by onUpdateStatus. The stats reports fall back to these when media
     * info has no positive value (bitrate is divided by 1000 there).
     */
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

    /**
     * Set by seekTo and liveFlushBuffer. The buffering-stop status update clears it and fires seek
     * complete, and automatic switching is skipped while it is set.
     */
    private boolean mIsSeek = false; // SEEK过程中不允许切换
    /**
     * Lets the first-screen check (message 108) run once per instance. The handler and
     * switchResolutionImpl both clear it.
     */
    private volatile boolean mIsSwitchFastCheck = true; // 快速失败重试
    /**
     * Set when a switch is stopped. The next automatic check then tries one index further up than
     * the next one.
     */
    private volatile boolean mIsPrevSwitchFailed = false;
    /**
     * Counts automatic attempts at the last source index. The handler gives up after two, and a
     * switch to a lower index resets the count.
     */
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
    /**
     * 1 when scheduling said the stream is H.265. It is passed to openLivePlayer, gates the HEVC
     * info callbacks and decides whether resumePlay schedules again.
     */
    private int mIsHevc=0;
    /**
     * True while a restart after HEVC playback failure is scheduling again. stop() clears it.
     */
    private boolean mFailedHevcplayback=false;

    /**
     * Sample aspect ratio reported by the engine. onPlayerMsg scales the video width by it before
     * reporting a size change.
     */
    private int mSarNum = 0;
    private int mSarDen = 0;
    /**
     * Rotation from the file and from the caller. getRotate adds them for snapshots and recording.
     */
    private int mPropertyRotate = 0;
    private int mUserRotate = 0;
    /**
     * Filter values given to the EGL surface. The defaults 0, 1 and 1 leave the picture unchanged.
     */
    private float mBrightnessValue = 0.0F;
    private float mContrastValue = 1.0F;
    private float mSaturationValue = 1.0F;

    private boolean mUseFilter = false;
    private boolean mEnableUndistort = false;
    private int mDistortType = 0;
    private Map<Integer, Integer> mDistorParam;
    /**
     * Snapshot helpers. mSnapPausing asks for a re-seek once a new swap texture exists while
     * paused, so a frame is drawn; mSnapSwithSurface suppresses the play-start report from the
     * swap surface's first frame.
     */
    private AtomicBoolean mSnapPausing = new AtomicBoolean(false);
    private AtomicBoolean mSnapSwithSurface = new AtomicBoolean(false);
    /**
     * Set at the end of release so that later setSurface calls return without touching the engine.
     */
    boolean mReleasePlayer = false;

    private QHVCSubtitleManager mQHVCSubtitleManager=new QHVCSubtitleManager();
    /**
     * Period in milliseconds of the on-demand progress timer.
     */
    private int mVodProgressCbGap = 1000;
    /**
     * Start times for first-frame and play-duration stats. start() resets mPlayerStartTime and the
     * first swap-surface frame resets mStartRenderTime.
     */
    private long mPlayerStartTime = System.currentTimeMillis();
    private long mStartRenderTime = System.currentTimeMillis();
    /**
     * Timer thread for on-demand progress and buffer-percent updates, created in initTimer and
     * cancelled in unInitTimer.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    // 延时通知缓冲开始事件
    private Runnable delayBufferingEventStartRunable = new Runnable() {
        @Override
        public void run() {
            PlayerLogger.i(TAG, mObjTag, "buffering start event. notify delay: " + bufferingEventNotifyDelayMS);
            isBufferingEventNotify = true;
            mListenerInfo.onBufferingEventStartSafeCall();
        }
    };
    /**
     * Lets writeStream log the arrival time of the first audio or video packet once per prepare.
     */
    private boolean mFirstWriteStream = true;
    //------------------------------------interface------------------------------------
    public QHVCPlayer(@NonNull Context context) {
        // Identity hash used to tell instances apart in log lines.
        mObjTag += super.hashCode();
        PlayerLogger.i(TAG, mObjTag, "QHVCPlayer construction");
        Version.check("2.0.3.0");
        ModuleVersion.setPlayerVersion(QHVCPlayer.getVersion());

        // Stores the application context so the player does not keep an Activity alive.
        this.mContext = context.getApplicationContext();
        setAppContext(mContext);
        mConfig = QHVCSdk.getInstance().getConfig();
        if (mConfig == null) {
            PlayerLogger.e(TAG, mObjTag, "global config not init!");
            return;
        }

        String scheduleUrl = mConfig.getScheduleUrl();
        if (!TextUtils.isEmpty(scheduleUrl)) {
            mScheduleUrl = scheduleUrl;
            PlayerLogger.i(TAG, mObjTag, "schedule url: " + mScheduleUrl);
        }

        // Event delivery thread: the calling thread's Looper if it has one, else the main Looper.
        // The HandlerThread branch runs only when getMainLooper returns null.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
            if (looper == null) {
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
     * Conditions that must all hold before the native engine may start, plus a flag for internal
     * restarts. These are volatile because scheduling callbacks, setSurface and the event thread
     * update them.
     */
    private class PreStartStatus {
        /**
         * Set by the hardware-decoder and HEVC failure paths. checkIfStartNativeEngine then calls
         * start() directly instead of reporting prepared to the caller.
         */
        volatile boolean isInternalReStart = false;
        /**
         * Cleared when the start decision is taken, so checkIfStartNativeEngine acts once per
         * prepare or restart.
         */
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
        if (mPreStartStatus.isCallPrepareAsync && mPreStartStatus.isScheduleSuc) {
            if (mPreStartStatus.isNeedStartNativeEngine) {
                if (mSurfaceRead != null) {
                    // Cleared before acting so that a second caller racing in from another path
                    // does not start the engine twice.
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
     * Asks the scheduler for a play address with the current session, sign, encode type and stream
     * type. The prepare argument is not read. Success continues through checkIfStartNativeEngine
     * and failure reports an error.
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
                        // Event 4 with an address is the path that stores protocol, main address
                        // and the H.265 flag and moves to PREPARING; event 5 sets ERROR and posts
                        // error 1001/10002. Other events are only logged.
                        if (event == 4 && serverAddress != null) {
                            PlayerLogger.d(TAG, serverAddress.toString());
                            mReturnProto = serverAddress.getProto();
                            mPlayUrl = serverAddress.getMainAddr();
                            mIsHevc = serverAddress.getIsH265();
                            setCurState(STATE_PREPARING);

                            mPreStartStatus.isScheduleSuc = true;
                            // Both branches run the same check and differ only in the tag written
                            // to the log.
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
     * Maps mStreamType to the engine's stream type: "audio" gives 0, "video" gives 1, and anything
     * else, including the default "all", gives 2.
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

	private boolean isVod() {
		return mPlayType == 1;
	}
	private boolean isLive(){
		return mPlayType == 0;
	}

	/**
	 * Reports time from start() to first rendered frame, as stat 3101, only when the config has a
	 * bsid. A non-positive time is logged and not sent.
	 */
	private void dotFirstFrameTime() {
		String godSeesBsid = mConfig.getGodSeesBsid();
		if (!TextUtils.isEmpty(godSeesBsid)) {
			long firstFrameTime = System.currentTimeMillis() - mPlayerStartTime;
			if (firstFrameTime > 0) {
				Map<String, String> map = new HashMap<>();
				map.put("fsrt", String.valueOf(firstFrameTime));
				map.put("playtype", String.valueOf(mPlayType));
				map.put("playmode", String.valueOf(mPlayMode));
				if (!TextUtils.isEmpty(mProductId)) {
					map.put("product_id", mProductId);
				}
				Stats.notifyCommonStat(mSessionId, godSeesBsid, 3101, 0, map);
			} else {
				PlayerLogger.w("QHVCPlayer", mObjTag, " dotFirstFrameTime failed, first frame time error, time: " + firstFrameTime);
			}
		}
	}

	/**
	 * Reports time since the first swap-surface frame as stat 3102. stop() calls it before tearing
	 * down, so it measures until stop is requested.
	 */
	private void dotPlayDuration() {
		String godSeesBsid = mConfig.getGodSeesBsid();
		if (!TextUtils.isEmpty(godSeesBsid) && !TextUtils.isEmpty(mSessionId)) {
			long playDuration = System.currentTimeMillis() - mStartRenderTime;
			Map<String, String> map = new HashMap<>();
			map.put("playduration", String.valueOf(playDuration));
			map.put("playtype", String.valueOf(mPlayType));
			map.put("playmode", String.valueOf(mPlayMode));
			if (!TextUtils.isEmpty(mProductId)) {
				map.put("product_id", mProductId);
			}
			Stats.notifyCommonStat(mSessionId, godSeesBsid, 3102, 0, map);
		}
	}

	/**
	 * Compares by reference, so two equal but distinct display objects count as different.
	 */
	private boolean find(ILiveCloudDisplay display){
		boolean ret = false;

		if(mDisplayList == null || mDisplayList.size() <= 0)
			return ret;

		synchronized (mDisplayList){
			Iterator<ILiveCloudDisplay> it = mDisplayList.iterator();
			while(it.hasNext()){
				ILiveCloudDisplay tmp = it.next();
				if(tmp == display){
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Reads the list into a local first so it can synchronise on the same object that find()
	 * locks, then re-checks the field inside the block before clearing it.
	 */
	private void releaseDisplayList(){
		LinkedList<ILiveCloudDisplay> displayList = mDisplayList;
		if(displayList != null){
			synchronized (displayList){
				if(mDisplayList != null){
					mDisplayList.clear();
					mDisplayList = null;
				}
			}
		}
	}

	/**
	 * Returns -1 without an engine id; otherwise the engine's result, 0 meaning the info was
	 * filled.
	 */
	private int getAudioInfo(AudioInfo info) {
		mPlayerLock.lock();
		try {
			if (mPlayerControl == null || mPlayerId == 0) {
				return -1;
			}
			return mPlayerControl.getAudioInfo(mPlayerId, info);
		} finally {
			mPlayerLock.unlock();
		}
	}

	/**
	 * Listener handle: the engine id truncated to int. ListenerInfo skips most callbacks while
	 * this is 0.
	 */
	private int getHandle() {
		return (int) mPlayerId;
	}

	public static String getNativeVersion() {
		return PlayerControl.getNativeVersion();
	}

	/**
	 * Adds file and user rotation and wraps once at 360. For example 270 plus 180 gives 450, which
	 * becomes 90.
	 */
	private int getRotate() {
		int rotate = getPropertyRotate() + getUserRotate();
		return rotate >= 360 ? rotate - 360 : rotate;
	}

	private int getUseLent265dec() {
		mPlayerLock.lock();
		try {
			if (mPlayerId == 0 || mPlayerControl == null) {
				return -1;
			}
			return mPlayerControl.getUseLent265dec(mPlayerId);
		} finally {
			mPlayerLock.unlock();
		}
	}

	private int getUseQy265dec() {
		mPlayerLock.lock();
		try {
			if (mPlayerId == 0 || mPlayerControl == null) {
				return -1;
			}
			return mPlayerControl.getUseQy265dec(mPlayerId);
		} finally {
			mPlayerLock.unlock();
		}
	}

	/**
	 * Creates the PlayerControl once and refreshes its user, channel, serial and session ids on
	 * each start. When keep-screen-on is requested it also creates and acquires a wake lock that
	 * release() frees.
	 */
	@SuppressLint("Wakelock")
	private void initPlayerControl(int playType) {
		PlayerLogger.i("QHVCPlayer", mObjTag, "initPlayerControl playType=" + playTypeStr(playType));
		mPlayerLock.lock();
		try {
			if (mPlayerControl == null) {
				mPlayerControl = new PlayerControl();
			}
			mPlayerControl.setUid(mConfig.getUserId());
			mPlayerControl.setCid(mChannelId);
			mPlayerControl.setSN(mSn);
			mPlayerControl.setSid(mSessionId);
			if (mScreenOnWhilePlaying) {
				PowerManager powerManager = (PowerManager) mContext.getSystemService("power");
				// keep the screen on while playing
				if (mWakeLock == null) {
					mWakeLock = powerManager.newWakeLock(10, getClass().getName());
				}
				if (!mWakeLock.isHeld()) {
					mWakeLock.acquire();
				}
			}
		} catch (Exception e) {
			PlayerLogger.e("QHVCPlayer", e.getMessage());
		} finally {
			mPlayerLock.unlock();
		}
	}

	/**
	 * Loads per-mode settings from the cloud config JSON, keeping the previous settings if parsing
	 * returns null. It then applies the cloud filter, the A/V sync thresholds, the FFmpeg hardware
	 * flag, the decode mode and caller overrides for analyze duration and buffering delay.
	 */
	private void initPlayerSetting(int playType, int maxAnalyzeDuration, int decodeMode, int maxBufferingDelay) {
		PlayerSettings settings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson(), playType);
		if (settings != null) {
			mPlayerSettings = settings;
		}
		if (mPlayerSettings != null) {
			if (mPlayerSettings.getFilter_enable() == 1 && mPlayerSettings.getFilter_mode() == 1) {
				float brightness = mPlayerSettings.getFilter_brightness();
				float contrast = mPlayerSettings.getFilter_contrast();
				float saturation = mPlayerSettings.getFilter_saturation();
				// use the filter only when all values are in the supported range
				if (!(brightness < -0.2F) && !(brightness > 0.35F) && !(contrast < 0.9F)
						&& !(contrast > 1.6F) && !(saturation < 0.15F) && !(saturation > 2.0F)) {
					mUseFilter = true;
					mBrightnessValue = mPlayerSettings.getFilter_brightness();
					mContrastValue = mPlayerSettings.getFilter_contrast();
					mSaturationValue = mPlayerSettings.getFilter_saturation();
				} else {
					mUseFilter = false;
				}
			}
			// Thresholds below 100 ms, or durations below 3000 ms, are rejected and the defaults
			// of 300 ms and 10000 ms stay.
			if (mPlayerSettings.getAv_diff_warning_threshold() >= 100) {
				avDiffWarningThreshold = mPlayerSettings.getAv_diff_warning_threshold();
			} else {
				PlayerLogger.w("QHVCPlayer", mObjTag,
						"invalid av_diff_warning_threshold = " + mPlayerSettings.getAv_diff_warning_threshold()
						+ ", must > 100");
			}
			if (mPlayerSettings.getAv_sync_statistics_duration() >= 3000) {
				avSyncStatisticsDuration = mPlayerSettings.getAv_sync_statistics_duration();
			} else {
				PlayerLogger.w("QHVCPlayer", mObjTag,
						"invalid av_sync_statistics_duration = " + mPlayerSettings.getAv_sync_statistics_duration()
						+ ", must > 3000");
			}
			if (mPlayerSettings.getUse_ffmpeg_hw_decode() == 1) {
				mHwDecodeType = 0;
			}
		}
		// Any decodeMode other than 10 is treated as a hardware request (11); setDecoderMode still
		// falls back to 10 when the cloud settings or device flags forbid hardware decoding.
		if (decodeMode == 10) {
			setDecoderMode(10);
		} else {
			setDecoderMode(11);
		}
		if (maxAnalyzeDuration > 0 && mPlayerSettings != null) {
			mPlayerSettings.setMax_analyze_duration(maxAnalyzeDuration);
		}
		if (maxBufferingDelay > 0 && mPlayerSettings != null) {
			mPlayerSettings.setMax_buffering_delay(maxBufferingDelay);
		}
	}

	/**
	 * Starts a fixed-rate task every mVodProgressCbGap ms. For on-demand playback it posts
	 * progress (102) while playing and buffer percent (104) while playing or paused. The task
	 * cancels the timer itself once the state becomes ERROR.
	 */
	private void initTimer() {
		if (mTimer == null) {
			PlayerLogger.i("QHVCPlayer", mObjTag, "initTimer");
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					if (mCurrentState == -1) {
						PlayerLogger.d("QHVCPlayer", mObjTag, "drop run");
						unInitTimer();
						return;
					}
					if (mCurrentState == 3 || mCurrentState == 4) {
						if (isVod()) {
							if(mPlayerControl != null && mCurrentState == 3) {
								long durationAndPos = 0;
								mPlayerLock.lock();
								try {
									if(mPlayerControl != null ) {
										durationAndPos = mPlayerControl.getPosition();
									}
								} finally {
									mPlayerLock.unlock();
								}
								// high 32 bit is position, low 32 bit is duration
								if(durationAndPos != 0) {
									int position = (int)(durationAndPos >> 32);
									int duration = (int)(durationAndPos & 0xFFFFFFFF);
									if (duration > 0) {
										PlayerLogger.d("QHVCPlayer", mObjTag, "[" + Thread.currentThread().getName() + "] onProgressChange duration : " + duration + " progress : " + position);
										sendMsg(102, duration, position);
										if (mPlayMonitor != null) {
											mPlayMonitor.stat(1, duration, position, null);
										}
									}
								}
							}

							// The cache percent prefers the local server's cache duration from
							// NetHelper and falls back to the engine. It is sent only when
							// duration, position and cache are all non-zero.
							int duration = 0;
							int position = 0;
							long cacheDuration = -1;
							if(mPlayerControl != null) {
								duration = getDuration();
								position = getCurrentPosition();
								if (mNetHelper != null) {
									cacheDuration = mNetHelper.getCacheDuration();
								} else {
									mPlayerLock.lock();
									try {
										if (mPlayerControl != null) {
											cacheDuration = mPlayerControl.getCacheDuration();
										}
									} finally {
										mPlayerLock.unlock();
									}
								}
							}
							if (duration != 0 && position != 0 && cacheDuration > 0) {
								PlayerLogger.d("QHVCPlayer", mObjTag,
									"duration: " + duration + " current position: " + position
									+ " cacheDuration: " + cacheDuration);
								// Position plus cached time as a percent of duration, capped at
								// 100. For example 30000 played plus 6000 cached over 60000 gives
								// 60.
								int percent = (int) (position + cacheDuration) * 100 / duration;
								percent = percent <= 100 ? percent : 100;
								sendMsg(104, percent, 0);
								if (mPlayMonitor != null) {
									mPlayMonitor.stat(0, (int) cacheDuration, 0, null);
								}
							}
						}
					}
				}
			};
			try {
				// scheduleAtFixedRate throws if the timer was already cancelled; the exception is
				// logged instead of being passed to the caller.
				mTimer.scheduleAtFixedRate(mTimerTask, 0, mVodProgressCbGap);
			} catch (Exception e) {
				Logger.w("QHVCPlayer", mObjTag, "initTimer scheduleAtFixedRate exception = " + e.getMessage());
			}
		}
	}

	/**
	 * Loads the native libraries ahead of time so the first player creation does not pay the load
	 * cost.
	 */
	public static void preLoad() {
		LocalSoLoadManager.getInstance().loadSo("transcore", "viewer", "qhffmpeg", "jplayer");
	}

	/**
	 * With a configured delay the start callback is deferred, so a stall shorter than the delay
	 * never reaches the listener; with no delay it is reported at once.
	 */
	private void internalBufferingEventStart() {
		if (bufferingEventNotifyDelayMS > 0) {
			postDelayedMsg(delayBufferingEventStartRunable, bufferingEventNotifyDelayMS);
		}else{
			mListenerInfo.onBufferingEventStartSafeCall();
		}
	}
	/**
	 * With a delay, the stop is forwarded only when the start was actually reported, and any
	 * pending delayed start is cancelled.
	 */
	private void internalBufferingEventStop() {
		if (bufferingEventNotifyDelayMS > 0) {
			if (isBufferingEventNotify) {
				mListenerInfo.onBufferingEventStopSafeCall();
			}
			isBufferingEventNotify = false;
			removeHandlerCallback(delayBufferingEventStartRunable);
		}else{
			mListenerInfo.onBufferingEventStopSafeCall();
		}
	}
	private void internalBufferingEventProgress(int progress) {
		if (bufferingEventNotifyDelayMS > 0) {
			if (isBufferingEventNotify) {
				mListenerInfo.onBufferingEventProgressSafeCall(progress);
			}
		}else {
			mListenerInfo.onBufferingEventProgressSafeCall(progress);
		}
	}

	/**
	 * True when running on the handler's Looper thread. switchResolutionStopInternal uses it to
	 * destroy the second engine inline rather than posting.
	 */
	private boolean isEventHandlerThread() {
		mHandlerLock.lock();
		try {
			Handler handler = mEventHandler;
			return handler != null && handler.getLooper() == Looper.myLooper();
		} finally {
			mHandlerLock.unlock();
		}
	}

	/**
	 * On-demand playback never schedules. Live playback asks Schedule whether the serial needs a
	 * scheduled address.
	 */
	private boolean isNeedSchedule() {
		if (isVod()) {
			return false;
		}
		boolean need = false;
		if (!TextUtils.isEmpty(mSn)) {
			need = Schedule.scheduleIsNecessary(mSn);
			PlayerLogger.i("QHVCPlayer", mObjTag, "need schedule=" + need);
		}
		return need;
	}

	private boolean isUseFilter() {
		return mUseFilter;
	}

	/**
	 * Posting helpers that silently drop work after release() has cleared the handler.
	 */
	private void postAtFrontOfQueueMsg(Runnable runnable) {
		mHandlerLock.lock();
		try {
			if (mEventHandler != null) {
				mEventHandler.postAtFrontOfQueue(runnable);
			}
		} finally {
			mHandlerLock.unlock();
		}
	}

	private void postDelayedMsg(Runnable runnable, long delayMillis) {
		mHandlerLock.lock();
		try {
			if (mEventHandler != null) {
				mEventHandler.postDelayed(runnable, delayMillis);
			}
		} finally {
			mHandlerLock.unlock();
		}
	}

	private void postMsg(Runnable runnable) {
		postDelayedMsg(runnable, 0);
	}

	/**
	 * Reopens the live player and starts it again with the current settings.
	 */
	private void relayPlay() {
		mPlayerLock.lock();
		try {
			if (mPlayerControl != null) {
				PlayerLogger.i("QHVCPlayer", mObjTag,
						"replay play. mIsHevc=" + mIsHevc + " srcOutSide=" + mSrcOutSide + " onPacketListener="
						+ mListenerInfo.onPacketListener);
				Map<String, Object> openParams = null;
				// Tells the engine that stream data will come from writeStream instead of a URL.
				if (mSrcOutSide == 1) {
					openParams = new HashMap<>();
					openParams.put("relay_param_src_outside", 1);
				}
				long playerId = mPlayerControl.openLivePlayer(0, 0, mIsHevc, openParams);
				if (playerId != 0) {
					// Info 2000/20001 is posted before setPlayerId, so listeners get it with the
					// handle that existed before the new id.
					sendMsg(105, 2000, 20001);
					setPlayerId(playerId);
					if (mPlayerSettings != null) {
						mPlayerControl.playerSetting(mPlayerSettings);
					}
					if (!TextUtils.isEmpty(decryptKey)) {
						mPlayerControl.setDecryptKey(playerId, decryptKey, decryptType);
					}
					mPlayerControl.setCallback(this);
					if (previewDurationMillis > 0) {
						mPlayerControl.setPreviewDuration(playerId, previewDurationMillis);
					}
					if (mTransportProtocol != -1) {
						mPlayerControl.setTransport(mTransportProtocol);
					}
					mPlayerControl.enableAnalyzeSei(playerId, mEnableAnalyzeSei, mEnableAnalyzeSeiDropSeiOutdate);
					if (mSurfaceRead != null) {
						mPlayerControl.setSurface("openLivePlayer_startNativePlayerEngine", playerId, mSurfaceRead);
					}
					Map<String, Object> startParams = null;
					// The packet callback flag is set only when an OnPacketListener exists, so the
					// engine does not call onPacketCallBack for nothing.
					if (mListenerInfo.onPacketListener != null) {
						startParams = new HashMap<>();
						startParams.put("start_live_param_set_packet_callback", 1);
					}
					mPlayerControl.startLive(startParams);
				} else {
					setCurState(-1);
					sendMsg(106, 1002, 10005);
				}
			}
		} finally {
			mPlayerLock.unlock();
		}
	}

	private void removeHandlerCallback(Runnable runnable) {
		mHandlerLock.lock();
		try {
			if (mEventHandler != null) {
				mEventHandler.removeCallbacks(runnable);
			}
		} finally {
			mHandlerLock.unlock();
		}
	}

	private void removeHandlerMsg(int what) {
		mHandlerLock.lock();
		try {
			if (mEventHandler != null) {
				mEventHandler.removeMessages(what);
			}
		} finally {
			mHandlerLock.unlock();
		}
	}

  /**
   * On-demand open: starts the progress timer, opens the HLS URL at seekTo with the accurate-seek
   * flag, applies decrypt key, referer, headers, preview, SEI and surface, then starts. An id of 0
   * sets ERROR and posts error 1002/10005.
   */
  private void replay(int seekTo) {
    PlayerLogger.i("QHVCPlayer", mObjTag, "replay. seekTo=" + seekTo);
    initTimer();
    mPlayerLock.lock();
    try {
      if (mPlayerControl != null) {
        long playerId = mPlayerControl.openHls(mPlayUrl, 1, seekTo, true, (mSeekToAccurate ? 1 : 0));
        setPlayerId(playerId);
        if (mPlayerSettings != null) {
          mPlayerControl.playerSetting(mPlayerSettings);
        }
        mPlayerControl.setCallback(this);
        if (playerId != 0) {
          if (!TextUtils.isEmpty(decryptKey)) {
            mPlayerControl.setDecryptKey(playerId, decryptKey, decryptType);
          }

          if (!TextUtils.isEmpty(mHlsReferer)) {
            mPlayerControl.setReferer(playerId, mHlsReferer);
          }
          if (!TextUtils.isEmpty(mHttpHeader)) {
            mPlayerControl.setHttpHeader(playerId, mHttpHeader);
          }
          if (previewDurationMillis > 0) {
            mPlayerControl.setPreviewDuration(playerId, previewDurationMillis);
          }

          mPlayerControl.enableAnalyzeSei(playerId, mEnableAnalyzeSei, mEnableAnalyzeSeiDropSeiOutdate);

          if (mSurfaceRead != null) {
            mPlayerControl.setSurface("openHls_startNativePlayerEngine", playerId, mSurfaceRead);
          }

          Map<String, Object> option = null;
          if (mListenerInfo.onPacketListener != null) {
            option = new HashMap<>();
            option.put("start_live_param_set_packet_callback", 1);
          }
          mPlayerControl.startLive(option);
        } else {
          setCurState(STATE_ERROR);
          sendMsg(MSG_PLAYER_ERROR, 1002, 10005);
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "open hls playerId=" + playerId + " seekto=" + seekTo);
      }
    } catch (Exception e) {
      PlayerLogger.e("QHVCPlayer", e.getMessage());
    } finally {
      mPlayerLock.unlock();
    }
  }

  /**
   * Adds the P2P vendor for the current serial to the stats session when NetHelper reports one,
   * then opens through replay.
   */
  private void replayProxy(int seekTo) {
    if (mNetHelper != null) {
      String p2pKey = mNetHelper.getP2pVendorByUrl(mSn);
      if (!TextUtils.isEmpty(p2pKey)) {
        Map<String, String> extendParams = new HashMap<>();
        extendParams.put("p2p_key", p2pKey);
        Stats.notifyAddExtParams(mSessionId, extendParams);
      }
    }
    replay(seekTo);
  }

  /**
   * Turns engine status updates into buffering events. State 1 the first time starts buffering;
   * state 1 while already buffering reports progress as current/total percent (3 of 4 gives 75);
   * state 0 while buffering stops it and completes a pending seek.
   */
  private void replayStatusUpdate(long current, long total, int bufferingState) {
    if (bufferingState == 1 && mBufferingUpdate) {
      int progress = 0;
      if (total > 0 && current > 0) {
        progress = (int) (current * 100L / total);
      }
      if (progress > 100) {
        progress = 100;
      }
      PlayerLogger.v("QHVCPlayer", mObjTag, "buffering event. progress: " + progress);
      internalBufferingEventProgress(progress);
      return;
    }

    if (bufferingState == 1) {
      mBufferingUpdate = true;
      PlayerLogger.i("QHVCPlayer", mObjTag, "buffering event. START");
      if (mPlayMonitor != null) {
        mPlayMonitor.stat(4, 0, 0, null);
      }
      internalBufferingEventStart();
    }

    if (bufferingState == 0 && mBufferingUpdate) {
      mBufferingUpdate = false;
      PlayerLogger.i("QHVCPlayer", mObjTag, "buffering event. STOP");
      if (mPlayMonitor != null) {
        mPlayMonitor.stat(4, 1, 0, null);
      }
      internalBufferingEventStop();

      if (mIsSeek) {
        mIsSeek = false;
        mListenerInfo.onSeekCompleteSafeCall();
      }
    }
  }

  /**
   * Called when the engine reports ready and again on the first swap-surface frame. If the swap
   * surface has no frame yet it waits for the second call. Otherwise it records hardware decode
   * state, reports info 2001, refreshes media info, starts the periodic live stats or on-demand
   * switch checks, and starts A/V sync monitoring.
   */
  private void reportPlayStart() {
    if (mSurfaceTextureEGLSurface != null && !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
      PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart wait");
    } else {
      // 设置软解/硬解摘要信息
      mPlayerLock.lock();
      try {
        if (mPlayerControl != null) {
          if (mPlayerControl.getUseHwDecoder() == 1) {
            mHwDecode = true;
          } else {
            mHwDecode = false;
          }
        }
      } finally {
        mPlayerLock.unlock();
      }
      mListenerInfo.onInfoSafeCall(2001, 20001);
      PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart mCallback.onInfo");

      mMediaInfoMap = getMediaInformation();

      if (!TextUtils.isEmpty(mSessionId)) {
        Object videoDecodePixFormat = mMediaInfoMap.get("video_decode_pix_format");
        if (videoDecodePixFormat != null && videoDecodePixFormat instanceof String) {
          String videoDecodePixFmt = (String) videoDecodePixFormat;
          if (!TextUtils.isEmpty(videoDecodePixFmt)) {
            Stats.notifyCommonStat(mSessionId, "video_format", 412, 0, "vdec_pix_fmt=" + videoDecodePixFmt);
          }
        }
      }

      // Live playback re-arms the 60 s stats report, removing a pending one first so that two
      // chains never run.
      if (isLive()) {
        removeHandlerMsg(200);
        sendMsgDelayed(200, 60000);
      } else if (isVod() && isResolutionAdapt) {
        // 副清晰度切换的检测点
        // 首帧
        int switchBufferingFirst = 0;
        if (mPlayerSettings != null) {
          switchBufferingFirst = mPlayerSettings.getSwitch_buffering_first();
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer send msg for first screen switch resolution check. switch_buffering_first = " + switchBufferingFirst);
        // With switch_buffering_first set to 1000, the first-screen check (108) runs at 1000 ms
        // and the first automatic check (109) at 4500 ms; with 0 only 109 is scheduled, at 3500
        // ms.
        if (switchBufferingFirst != 0) {
          sendMsgDelayed(108, switchBufferingFirst);
          switchBufferingFirst += 3500;
          sendMsgDelayed(109, switchBufferingFirst);
        } else {
          sendMsgDelayed(109, 3500);
        }
      }
      sendMsg(111);
    }
    // Deferred swap-surface work runs here even when the report above was skipped, which can
    // happen when this is called before the first frame.
    if (mUseSwapSurfaceRunnables != null) {
      for (Runnable runnable : mUseSwapSurfaceRunnables) {
        runnable.run();
      }
      mUseSwapSurfaceRunnables.clear();
    }
  }

  /**
   * Restart after HEVC playback failure: opens a new stats session with the HEVC-failed suffix and
   * schedules again when the stream was flagged H.265. The schedule callback then reaches
   * checkIfStartNativeEngine, where the internal-restart flag calls start().
   */
  private void resumePlay() {
    //can not use hevc, change to h264
    PlayerLogger.i("QHVCPlayer", mObjTag, "resume play h264 mIsHevc=" + mIsHevc);
    mSessionId = mSessionIdInitValue + "__hevc_failed";
    statsSessionStart(mSessionId);
    firstSetDisplay = true;
    mFirstFrame = false;
    mFailedHevcplayback = true;

    if (mIsHevc == 1) {
      doPrepare(1);
    }
  }

  /**
   * Rotates by a matrix and recycles the source bitmap when a new one was created; rotation 0
   * returns the input bitmap unchanged.
   */
  private Bitmap rotaingBitmap(int rotate, Bitmap bmp) {
    Bitmap retBitmap;
    if (rotate == 0)
      return bmp;
    PlayerLogger.i("QHVCPlayer", mObjTag, "rotaing bitmap. rotate=" + rotate);
    Matrix matrix = new Matrix();
    matrix.postRotate(rotate);
    retBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    if (retBitmap != bmp) {
      if (!bmp.isRecycled()) {
        bmp.recycle();
      }
    }
    return retBitmap;
  }

  /**
   * Live open path that is not relay: opens the URL, posts info 2000/20001, applies settings and
   * callback, and when the id is non-zero applies decrypt key, preview, transport, headers, SEI
   * and surface before startLive.
   */
  private void rtmpLive() {
    PlayerLogger.i("QHVCPlayer", mObjTag, "rtmpLive");
    mPlayerLock.lock();
    try {
      if (mPlayerControl != null) {
        long playerId = mPlayerControl.openVideoUrl(mPlayUrl);
        PlayerLogger.i("QHVCPlayer", mObjTag, "openVideoUrl playerId : " + playerId);
        sendMsg(105, 2000, 20001);
        setPlayerId(playerId);
        if (mPlayerSettings != null) {
          mPlayerControl.playerSetting(mPlayerSettings);
        }
        mPlayerControl.setCallback(this);
        if (playerId != 0) {
          if (!TextUtils.isEmpty(decryptKey)) {
            mPlayerControl.setDecryptKey(playerId, decryptKey, decryptType);
          }
          if (previewDurationMillis > 0) {
            mPlayerControl.setPreviewDuration(playerId, previewDurationMillis);
          }
          if (mTransportProtocol != -1) {
            mPlayerControl.setTransport(mTransportProtocol);
          }
          if (!TextUtils.isEmpty(mHttpHeader)) {
            mPlayerControl.setHttpHeader(playerId, mHttpHeader);
          }
          mPlayerControl.enableAnalyzeSei(playerId, mEnableAnalyzeSei, mEnableAnalyzeSeiDropSeiOutdate);

          if (mSurfaceRead != null) {
            mPlayerControl.setSurface("openVideoUrl_startNativePlayerEngine", playerId, mSurfaceRead);
          }

          Map<String, Object> option = null;
          if (mListenerInfo.onPacketListener != null) {
            option = new HashMap<>();
            option.put("start_live_param_set_packet_callback", 1);
          }
          mPlayerControl.startLive(option);
        }
      }
    } finally {
      mPlayerLock.unlock();
    }
  }

  private void sendMsg(int what) {
    sendMsg(what, 0, 0, null);
  }

  private void sendMsgDelayed(int what, long delayMillis) {
    mHandlerLock.lock();
    try {
      if (mEventHandler != null) {
        mEventHandler.sendEmptyMessageDelayed(what, delayMillis);
      }
    } finally {
      mHandlerLock.unlock();
    }
  }

  private void setAppContext(Context context) {
    PlayerControl.setAppContext(context);
  }

  /**
   * Sets the volatile state first and then logs its name. Unknown values are logged as UNINIT.
   */
  private void setCurState(int state) {
    mCurrentState = state;
    String stateStr = "UNINIT";
    switch (mCurrentState) {
      case -1:
        stateStr = "ERROR";
        break;
      case 1:
        stateStr = "IDLE";
        break;
      case 2:
        stateStr = "PREPARING";
        break;
      case 3:
        stateStr = "PLAYING";
        break;
      case 4:
        stateStr = "PAUSED";
        break;
      case 5:
        stateStr = "STOP";
        break;
      case 6:
        stateStr = "COMPLETED";
        break;
      default:
        break;
    }
    PlayerLogger.i("QHVCPlayer", mObjTag, "CurState=" + stateStr);
  }

  /**
   * Resets to software (10) and uses the requested mode only when cloud settings enable hardware
   * decoding and the device allows hardware decoding for at least one of H.264 or H.265.
   */
  private void setDecoderMode(int mode) {
    mDecodeMode = 10;
    if (mPlayerSettings != null) {
      if (mPlayerSettings.getUse_hw_decode() == 1) {
        int configH264 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264();
        int configH265 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH265();
        if (configH264 != 0 || configH265 != 0) {
          mDecodeMode = mode;
        }
      }
    }
  }

  /**
   * Pushes the stored mPlayMode to the engine; returns 1007 when no engine is open.
   */
  private int setPlayMode(int mode) {
    PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayMode mode=" + mode);
    mPlayerLock.lock();
    try {
      if (mPlayerId != 0L && mPlayerControl != null) {
        mPlayerControl.setPlayMode(mPlayMode);
        return 0;
      }
      PlayerLogger.w("QHVCPlayer", mObjTag, "player not init.");
      return 1007;
    } finally {
      mPlayerLock.unlock();
    }
  }

  /**
   * Runs after each engine open or swap. It binds the new id and pushes the settings kept while no
   * engine existed: mute, sharing, hardware decoding, H.265 decoders, stream type, display handle,
   * background state, deferred group join, play mode and the software-decode frame callback.
   * disableRender needs mPlayerId set, which is why the id is stored first.
   */
  private void setPlayerId(long playerId) {
    PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayerId playerId=" + playerId);
    mPlayerLock.lock();
    try {
      if (mPlayerControl != null) {
        mPlayerControl.setPlayerId(playerId);
        //init mute
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayerId mMute= " + mMute);
        mPlayerControl.setMute(mMute);
        if (mVideoStream >= 0) {
          mPlayerControl.setShared(playerId, mVideoStream, mPlayUrl, shareStreamId);
        }
      }
      setUseHw(mPlayerControl, mSessionId);
      mPlayerId = playerId;

      setUseQy265dec(mPlayerControl, mPlayerId, false);
      setUseLent265dec(mPlayerControl, mPlayerId, false);
      mPlayerControl.setStreamType(cStreamType());
    } finally {
      mPlayerLock.unlock();
    }
    if (firstSetDisplay) {
      if (mCurrentDisplay != null) {
        mCurrentDisplay.setHandle(mPlayerId);
      }
      firstSetDisplay = false;
    }

    try {
      disableRender(mInBackground);
    } catch (IllegalStateException e) {
      Logger.e("QHVCPlayer", e.getMessage());
    }

    if (mAddToGroup) {
      mAddToGroup = false;
      addToGroup(mGroup);
    }

    setPlayMode(mPlayMode);

    // 如果外部设置了dataCallBackListener，视频解码模式非硬解模式下，初始化yuv帧回调
    if (dataCallBackListener != null && getDecoderMode() == 10) {
      mPlayerLock.lock();
      try {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setFrameDataCallBack");
        JPlayer.setFrameDataCallBack(mPlayerId, mExpectWidth, mExpectHeight, mExpectFps, mExpectOption);
      } finally {
        mPlayerLock.unlock();
      }
    }
  }

  private void setPreviewDurationMillis(int time_ms) {
    previewDurationMillis = time_ms;
  }

  /**
   * Passes the surface to the engine under the player lock, then re-checks whether the engine may
   * start, because a missing surface is one of the start conditions.
   */
  private void setSurfaceSync(String objTag, long playerId, Surface surface) {
    mPlayerLock.lock();
    try {
      JPlayer.setSurface(objTag, playerId, surface);
    } finally {
      mPlayerLock.unlock();
    }
    if (surface != null) {
      checkIfStartNativeEngine("setSurfaceSync");
    }
  }

  /**
   * 设置使用硬解/软解
   *
   * @param pc         PlayerControl实例
   * @param sessionId  sessionId
   */
  private void setUseHw(PlayerControl pc, String sessionId) {
    String pkg = "";
    try {
      PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
      pkg = info.packageName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    PlayerLogger.d("QHVCPlayer", mObjTag, "packageName=" + pkg);
    int hw_flag = 0;

    if (mDecodeMode == 11) {
      if (GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264() != 0) {
        if (!m264HwDecodeFailed) {
          hw_flag |= 1;
        } else {
          PlayerLogger.w("QHVCPlayer", mObjTag, "app lifecycle h264 already hw decode failed. not try");
        }
      } else {
        PlayerLogger.w("QHVCPlayer", mObjTag, "device in h264 blacklist. " + Build.BRAND + "_" + Build.MODEL);
      }

      if (GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH265() != 0) {
        if (!m265HwDecodeFailed) {
          hw_flag |= 2;
        } else {
          PlayerLogger.w("QHVCPlayer", mObjTag, "app lifecycle h265 already hw decode failed. not try");
        }
      } else {
        PlayerLogger.w("QHVCPlayer", mObjTag, "device in h265 blacklist. " + Build.BRAND + "_" + Build.MODEL);
      }
    }
    PlayerLogger.i("QHVCPlayer", mObjTag, "hw decode flag: 0b" + Integer.toBinaryString(hw_flag));
    if (pc != null) {
      if (!TextUtils.isEmpty(sessionId)) {
        Stats.notifyCommonStat(sessionId, "decodemd", 402, 0, "b_hwdecode=" + (hw_flag != 0 ? "1" : "0"));
      }
      mHwDecode = hw_flag != 0;
      pc.setUseHwDecoderPriority(hw_flag, mHwDecodeType, pkg);
    }
  }

    //for resolution switch
    private void switchResolutionDo() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "switch resolution do");
        if (mPlayerControl == null || mResolutionMgr == null) {
            return;
        }
        if (mResolutionMgr.getSwitchStatus() != 5) {
            return;
        }
        removeHandlerMsg(110);
        mResolutionMgr.updateStatus(6);
        if (!isPlaying() || mInBackground|| isRecording) {
            switchResolutionError(-1, "real switch error. invalid state");
            return;
        }
        if (switchResolutionDoImpl() == 0) {
            switchResolutionSuccess(0, mPlayUrl);
        } else {
            switchResolutionError(-1, "real switch error");
        }
    }

    /**
     * Swaps the pre-opened second engine in: mutes and pauses the old one, ends its stats session,
     * moves callback, id, session, display, play mode, URL, mute and source index to the new one,
     * then resumes it. It returns -1 when the second player info or current playback is missing,
     * otherwise 0.
     */
    private int switchResolutionDoImpl() {
        mPlayerLock.lock();
        try {
            Logger.i("QHVCPlayer", mObjTag, "switch resolution begin");
            QHVCResolutionMgr.SecondPlayerInfo info = mResolutionMgr.getSecondPlayer();

            long handle = info.playerId;
            PlayerControl control = info.control;
            int cachePosition = info.position;
            String playUrl = info.url;
            String session = info.sessionId;
            if (mPlayerControl == null || handle == 0 || control == null || playUrl == null) {
                return -1;
            }
            //获取当前播放位置
            if (!isPlaying()) {
                return -1;
            }
            int currentPostion = getCurrentPosition();
            boolean mute = mMute;

            //1. 暂停播放
            mPlayerControl.setMute(true);
            mPlayerControl.pause(-1);

            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView)mCurrentDisplay).pauseSurface();           
            }
            if (!TextUtils.isEmpty(mSessionId)) {
                statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap, mAverageBitrate, mAverageFps);
                mAverageBitrate = 0;
                mAverageFps = 0;
            }

            final PlayerControl cacheFirstPlayerCtrl = mPlayerControl;
            mPlayerControl = control;
            //设置到新播放器上
            control.setCallback(null);
            mPlayerId = handle;
            mPlayerControl.setCallback(this);
            mSessionId = session;
            mCurrentDisplay.setHandle(mPlayerId);
            setPlayMode(mPlayMode);
            mPlayUrl = playUrl;
            mPlayerControl.setMute(mute);
            mMute = mute;

            //update index
            mSourceIndex = mSourceIndexCache;
            if (mSourceRids != null && mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                mSn = mSource[mSourceIndex];
            }
            if (mNetHelper != null) {
                if (mSourceRids != null && mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                    mNetHelper.setDataSource(mSourceRids[mSourceIndex], mSource[mSourceIndex]);
                }
            }

            //播放
            mCurrentState = 4;
            start();
            if (currentPostion >= 0) {
                // Re-seeks only when the second engine is more than 200 ms from the old position.
                // For example positions of 10300 and 10000 differ by 300 and cause a seek to
                // 10000.
                int diff = cachePosition - currentPostion;

                if (Math.abs(diff) > 200) {
                    Logger.e("QHVCPlayer", mObjTag, "do seekTo. position: " + currentPostion + " second player position: " + cachePosition + " diff: " + diff);
                    mPlayerControl.seekTo(currentPostion, true);
                }
            }
            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView)mCurrentDisplay).resumeSurface();
            }
            if (mInBackground) {
                mPlayerControl.setInBackground(mInBackground);
            }
            PlayerLogger.d("QHVCPlayer", mObjTag, "second player playing... index = " + mSourceIndex);
            //异步关闭旧播放器
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mPlayerLock.lock();
                    try {
                        if (cacheFirstPlayerCtrl != null) {

                            PlayerLogger.d("QHVCPlayer", mObjTag, "release switch. first player close: " + cacheFirstPlayerCtrl);
                            cacheFirstPlayerCtrl.close(0);
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                }
            }).start();
            Logger.i("QHVCPlayer", mObjTag, "switch resolution end");
        } finally {
            mPlayerLock.unlock();
        }
        return 0;
    }

    // Lent265软解相关函数
    private void setUseLent265dec(PlayerControl ctrl, long playerId, boolean isLog) {
        if (playerId == 0 || ctrl == null) {
            return;
        }
        int use_lent265dec = 0;
        if (isLog) {
            if (mPlayerSettings != null) {
                use_lent265dec = mPlayerSettings.getUse_lent265decode();
            }
            if (use_lent265dec != 0) {
                boolean bRet = QHVCLentCodec.supportLent265dec(mContext);
                if (bRet) {
                    use_lent265dec = 1;
                } else {
                    use_lent265dec = 0;
                    QHVCLentCodec.downloadAndInstall(mContext);
                }
            }
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "setUseLent265dec playerId: " + playerId + " flags: " + use_lent265dec);
        mPlayerLock.lock();
        try {

            if (playerId != 0 && use_lent265dec == 1) {
                if (!mIsSetLent265SoPath) {
                    if (QHVCLentCodec.isLentSoInApk(mContext)) {
                        String soInstallPath = QHVCLentCodec.getLentSoInstallPath(mContext);
                        if (!TextUtils.isEmpty(soInstallPath)) {
                            mPlayerControl.setUseLent265SoPath(playerId, soInstallPath);
                            mIsSetLent265SoPath = true;
                        }
                    } else {
                        String path = QHVCLentCodec.getPluginDir() + "lenthevcdec" + File.separator;
                        mPlayerControl.setUseLent265SoPath(playerId, path);
                        mIsSetLent265SoPath = true;
                    }
                }
                mPlayerControl.setUseLent265dec(playerId, use_lent265dec);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    // qy265软解相关函数
    private void setUseQy265dec(PlayerControl ctrl, long playerId, boolean isLog) {
        if (playerId == 0 || ctrl == null) {
            return;
        }

        int use_qy265dec = 0;
        if (isLog) {
            if (mPlayerSettings != null) {
                use_qy265dec = mPlayerSettings.getUse_qy265dec();
            }
            if (use_qy265dec != 0) {
                boolean bRet = QHVCQyCodec.supportQy265dec(mContext);
                if (bRet) {
                    use_qy265dec = 1;
                } else {
                    use_qy265dec = 0;
                    QHVCQyCodec.downloadAndInstall(mContext);
                }
            }
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "setUseQy265dec playerId: " + playerId + " flags: " + use_qy265dec);
        mPlayerLock.lock();
        try {
            if (playerId != 0) {
                mPlayerControl.setUseQy265dec(playerId, use_qy265dec);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    // 截图，原始比例，异步回调
    private void snapshotWithSwapSurface(final IQHVCPlayerAdvanced.QHVCSnapshotListener listener) {
        if (mCurrentState != 3 && mCurrentState != 4) { //3 4 played
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface state=" + mCurrentState);
            listener.onError(1007, "当前播放器状态无效");
            return;
        }

        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.snapshot(new SurfaceTextureEGLSurface.SurfaceTextureSnapshotListener() {
                @Override
                public void onError(final int errCode, final String errMsg) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface err=" + errCode + ", msg="+errMsg);
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(errCode, errMsg);
                        }
                    });
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface bitmap=" + bitmap);
                    long startTime = System.currentTimeMillis();

                    Matrix matrix;
                    if (mCurrentDisplay != null && (mCurrentDisplay instanceof View)) {
                        matrix = getTransformMatrix((View)mCurrentDisplay);
                    } else {
                        matrix = getTransformMatrix(null);
                    }
                    if (matrix != null) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(),
                                matrix, true);
                    }
                    PlayerLogger.d("QHVCPlayer", mObjTag, "snapshot egl_surface transform bitmap=" + bitmap + ", time="+ (System.currentTimeMillis()-startTime));

                    PlayerLogger.d("QHVCPlayer", mObjTag, "snapshot egl_surface scale bitmap=" + bitmap + ", time="+ (System.currentTimeMillis()-startTime));
                    final Bitmap finalBitmap = bitmap;
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(finalBitmap);
                        }
                    });
                }
            });
            // While paused no new frame arrives, so the cached texture is pushed as a new frame to
            // make the pending snapshot complete.
            if (mCurrentState == 4) {
                mSurfaceTextureEGLSurface.onFrameAvailable(mSurfaceTextCache);
            }
        } else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface not support");
            listener.onError(1007, null);
        }
    }

    //截图，从TextureView取图并按视频方向旋转
    private boolean snapshotWithTextureView(final IQHVCPlayerAdvanced.QHVCSnapshotListener listener) {
        if (mCurrentDisplay == null || (!(mCurrentDisplay instanceof TextureView))) {
            return false;
        }

        int width = videoWidth;
        int height = videoHeight;

        int rotate = getRotate();
        PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot video source rotate=" + rotate);

        if (getPropertyRotate() == 90 || getPropertyRotate() == 270) {
            width = videoHeight;
            height = videoWidth;
        }

        TextureView textureView = (TextureView) mCurrentDisplay;
        long startTime = System.currentTimeMillis();
        Bitmap bitmap = textureView.getBitmap(width, height);
        if (bitmap == null) {
            return false;
        }
        bitmap = rotaingBitmap(rotate, bitmap);

        PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot texture_view bitmap=" + bitmap + ", time="+ (System.currentTimeMillis()-startTime));

        if (bitmap == null) {
            return false;
        }
        final Bitmap finalBitmap = bitmap;
        postMsg(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(finalBitmap);
            }
        });
        return true;
    }

    /**
     * Allocates the 40960-byte direct buffer once and asks the engine to fill it with AAC frames;
     * frames come back through onMessage.
     */
    private void startRecordAAC() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "startRecordAAC");
        if (null == mAACByteBuffer) {
            mAACByteBuffer = ByteBuffer.allocateDirect(40960);
        }
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.startRecordAAC(mAACByteBuffer, 40960, System.currentTimeMillis());
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    private void stopRecordAAC() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "stopRecordAAC");
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.stopRecordAAC();
            }
            mAACByteBuffer = null;
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    /**
     * Increments a named counter, starting at 1 when absent.
     */
    private void statsCount(String key) {
        if (mStatsMap != null) {
            Integer count = (Integer)mStatsMap.get(key);
            if (count != null) {
                count++;
                mStatsMap.put(key, count);
            } else {
                mStatsMap.put(key, 1);
            }
        }
    }

    // 播放周期性Stats日志
    private void statsLiveFixedTime() {
        Map<String, String> data = new HashMap<>();
        Map<String, Object> info = getMediaInformation();
        if (info != null && !info.isEmpty()) {
            //bitrate
            Integer vbitrate = (Integer) info.get("bitrate");
            if (vbitrate != null && vbitrate > 0) {
                data.put("vbr", vbitrate.toString());
            } else {
                data.put("vbr", Long.toString(mAverageBitrate/1000));
            }
            Integer abitrate = (Integer) info.get("audio_bitrate");
            if (abitrate != null && abitrate > 0) {
                data.put("abr", abitrate.toString());
            } else {
                data.put("abr", "0");
            }
            //fps
            Integer fps = (Integer) info.get("video_fps");
            if (fps != null && fps > 0) {
                data.put("fps", fps.toString());
            } else {
                data.put("fps", Long.toString(mAverageFps));
            }
            //wh
            Integer width = (Integer) info.get("video_width");
            Integer height = (Integer) info.get("video_height");
            if (width != null && height != null) {
                data.put("wh", width.toString() + "x" + height.toString());
            } else {
                data.put("wh", "0x0");
            }
            //format
            String format = (String) info.get("video_format");
            if (format != null) {
                data.put("codec", format);
            } else {
                data.put("codec", "");
            }
        }

        Stats.notifyCommonStat(mSessionId, "live_info", 411, 0, data);
    }

    private void statsSessionStart(@NonNull String playUrl) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("module", "player");
        reportParams.put("sdk_ver", QHVCPlayer.getVersion());
        reportParams.put("so_ver", QHVCPlayer.getNativeVersion());
        Stats.sessionStart(playUrl, mConfig.getUserId(), mChannelId, mConfig.getNetworkType(), mSn, reportParams);
    }

    /**
     * Builds the session-end report from media info, counters and the hardware flag. isVodCache
     * true reports "seq" as "last" instead of the count. The switch error reason is read and then
     * removed, so it appears in only one report.
     */
    public static void statsSessionStop(@NonNull String playUrl, boolean isVodCache, boolean hwDecode, Map<String, Object> mediaInfo, Map<String, Object> statsInfo, long averageBitrate, long averageFps) {
        Map<String, String> reportinfo = new HashMap<>();
        //get media info
        if (mediaInfo != null) {
            //duration
            Object duration = mediaInfo.get("video_duration");
            if (duration != null && duration instanceof Integer) {
                reportinfo.put("du", duration.toString());
            } else {
                reportinfo.put("du", "0");
            }
            //bitrate
            Object vbitrate = mediaInfo.get("bitrate");
            if (vbitrate != null && vbitrate instanceof Integer && (Integer)vbitrate > 0) {
                reportinfo.put("vbr", vbitrate.toString());
            } else {
                reportinfo.put("vbr", Long.toString(averageBitrate/1000));
            }
            Object abitrate = mediaInfo.get("audio_bitrate");
            if (abitrate != null && abitrate instanceof Integer && (Integer)abitrate > 0) {
                reportinfo.put("abr", abitrate.toString());
            } else {
                reportinfo.put("abr","0");
            }
            //fps
            Object fps = mediaInfo.get("video_fps");
            if (fps != null && fps instanceof Integer && (Integer)fps > 0) {
                reportinfo.put("fps", fps.toString());
            } else {
                reportinfo.put("fps", Long.toString(averageFps));
            }
            //wh
            Object width = mediaInfo.get("video_width");
            Object height = mediaInfo.get("video_height");
            if (width != null && height != null && width instanceof Integer && height instanceof Integer) {
                reportinfo.put("wh", width.toString() + "x" + height.toString());
            } else {
                reportinfo.put("wh", "0x0");
            }
            //codec
            Object codec = mediaInfo.get("video_format");
            if (codec != null && codec instanceof String) {
                reportinfo.put("codec", codec.toString());
            } else {
                reportinfo.put("codec", "");
            }
        }
        if (statsInfo != null) {
            Object seek = statsInfo.get("seek");
            if (seek != null && seek instanceof Integer) {
                reportinfo.put("seek", seek.toString());
            } else {
                reportinfo.put("seek", "0");
            }
            Object rec = statsInfo.get("rec");
            if (rec != null && rec instanceof Integer) {
                reportinfo.put("rec", rec.toString());
            } else {
                reportinfo.put("rec", "0");
            }
            Object rec_er = statsInfo.get("rec_er");
            if (rec_er != null && rec_er instanceof Integer) {
                reportinfo.put("rec_er", rec_er.toString());
            } else {
                reportinfo.put("rec_er", "0");
            }
            if (!isVodCache) {
                Object listCount = statsInfo.get("seq");
                if (listCount != null && listCount instanceof Integer) {
                    reportinfo.put("seq", listCount.toString());
                } else {
                    reportinfo.put("seq", "0");
                }
            } else {
                reportinfo.put("seq", "last");
            }
            Object switchOK = statsInfo.get("sra");
            if (switchOK != null && switchOK instanceof Integer) {
                reportinfo.put("sra", switchOK.toString());
            } else {
                reportinfo.put("sra", "0");
            }
            Object switchER = statsInfo.get("sra_er");
            if (switchER != null && switchER instanceof Integer) {
                reportinfo.put("sra_er", switchER.toString());
            } else {
                reportinfo.put("sra_er", "0");
            }
            Object switchOKM = statsInfo.get("srm");
            if (switchOKM != null && switchOKM instanceof Integer) {
                reportinfo.put("srm", switchOKM.toString());
            } else {
                reportinfo.put("srm", "0");
            }
            Object switchERM = statsInfo.get("srm_er");
            if (switchERM != null && switchERM instanceof Integer) {
                reportinfo.put("srm_er", switchERM.toString());
            } else {
                reportinfo.put("srm_er", "0");
            }
            Object swie = statsInfo.get("swi_er");
            if (swie != null && swie instanceof Integer) {
                reportinfo.put("swi_er", swie.toString());
                try {
                    // statsInfo may be unmodifiable
                    statsInfo.remove("swi_er");
                } catch (UnsupportedOperationException e) {
                }

            }
        }

        if (hwDecode) {
            reportinfo.put("hw", "1");
        } else {
            reportinfo.put("hw", "0");
        }
        Stats.sessionStop(playUrl, reportinfo);
    }

    /**
     * Reports a switch request: sw_auto is 1 for automatic and 0 for manual, and sw_fg says which
     * check triggered it ("1" first-screen, "2" periodic or manual as used below).
     */
    private void statsSwitch(boolean autoSwitch, String bySource) {
        Map<String, String> data = new HashMap<>();
        if (autoSwitch) {
            data.put("sw_auto", "1");
        } else {
            data.put("sw_auto", "0");
        }
        data.put("sw_fg", bySource);
        Stats.notifyCommonStat(mSessionId, "switch", 410, 0, data);
    }

    /**
     * Aborts a running switch and records the failure with the monitor.
     */
    private void switchResolutionError(int errCode, String errMsg) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution failed. " + errCode + " " + errMsg);
        if( mResolutionMgr != null && !mResolutionMgr.isUnStart() ) {
            switchResolutionStopInternal(-100);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, -1, 0, null);
        }
    }


    /**
     * Validates and begins a switch to nextIndex. It rejects hardware decoding, a bad or current
     * index, non-playing state, a monitor that sees no need, or a switch already running. It then
     * stops the engine from caching further so the second engine can take over at a known time.
     */
    private void switchResolutionImpl(int nextIndex, QHVCSwitchResolutionListener listener, boolean isByEntry, boolean isFastCheck) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution impl. index: " + nextIndex + " isAdapt: " + isByEntry);
        mIsSwitchFastCheck = false;

        if(mHwDecode) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not support hw decode");
            if (listener != null) {
                listener.onError(-1, "not support hw decode");
            }
            return;
        }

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

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. switch resolution doing...");
            if (listener != null) {
                listener.onError(-1, "switch resolution doing...");
            }
            return;
        }

        if (listener != null) {
            listener.onPrepare();
        }

        int switchTimeMillis = getCurrentPosition();
        long[] timestamp = new long[1];

        mPlayerLock.lock();
        long cacheDuration = 0;
        int ret;
        try {
            if (mPlayerControl != null) {
                cacheDuration = mPlayerControl.getCacheDuration();
            }

            ret = mPlayerControl.stopCache(timestamp, 1);
        } finally {
            mPlayerLock.unlock();
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "stop cache. ret: " + ret + " timestamp: " + timestamp[0]);
        // Automatic switches start the second engine at the timestamp where caching stopped, or at
        // the current position if that is negative; a failed stopCache aborts with -2. Manual
        // switches start ahead of the current position when enough is cached.
        if (isByEntry) {
            if (ret == 0) {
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
            // Manual lead time scales with playback rate. At rate 1.5 the gap is 7500 ms, so with
            // 9000 ms cached the second engine opens at position plus 7500.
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
        if( nextIndex > (mSource.length - 1) ) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switchResolutionBeginProxy index error!!!");
            return;
        }

        String url = mSource[nextIndex];
        switchResolutionStart(nextIndex, listener, switchTimeMillis, lastFlag, url);
    }
    /**
     * Counts the attempt as automatic or manual, remembers target index and listener, and asks the
     * resolution manager to open a second engine. Its callback either aborts or schedules the swap
     * (110) for when playback reaches the second engine's position.
     */
    private void switchResolutionStart(int nextIndex, QHVCSwitchResolutionListener listener, final int switchTimeMillis, final long switchTimeMillis1, String url) {
        statsCount(this.isResolutionAdapt ? "sra" : "srm");
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch begin. index: " + nextIndex + " curPos: " + getCurrentPosition() + " switchPos: " + switchTimeMillis + " switchTimeMillis: " + switchTimeMillis1);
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

                        if (isPaused()) {
                            // 暂停时，需要停止当前的第二个播放引擎
                            switchResolutionStopInternal(-100);
                        } else if (isPlaying()) {
                            long curPos = getCurrentPosition();
                            // The wait is scaled by playback rate. For example second engine at
                            // 15000, current 12000, rate 2.0 gives a 1500 ms delay; a non-positive
                            // delay swaps at once.
                            long delay = secondPos - curPos;
                            if( !isDefaultPlayBackRate(mPlayBackRate) ) {
                                PlayerLogger.i("QHVCPlayer", mObjTag, "playback rate: " + mPlayBackRate + " old delay: " + delay);
                                delay = (int)(delay / mPlayBackRate);
                            }
                            PlayerLogger.i("QHVCPlayer", mObjTag, "second player pos: " + secondPos + " current pos: " + curPos + "real switch delay: " + delay);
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

    /**
     * Does nothing unless a switch is in progress. Otherwise it marks the failure for the next
     * automatic attempt, counts it, cancels the pending swap, destroys the second engine on the
     * event thread, resets the monitor, notifies the listener with -2 and lets the main engine
     * cache again. It returns 0 in both cases.
     */
    private int switchResolutionStopInternal(int errCode) {
        if( mResolutionMgr != null && !mResolutionMgr.isUnStart() ) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "stop switch rsolution. reason: " + errCode);
            mIsPrevSwitchFailed = true;
            statsCount(this.isResolutionAdapt ? "sra_er" : "srm_er");
            removeHandlerMsg(110);
            // 更新切换状态并销毁第二个播放引擎
            if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
                mResolutionMgr.updateStatus(8);

                final int reason = errCode;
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
                switchResolutionListener.onError(-2, "stop reason: " + errCode);
            }

            mPlayerLock.lock();
            try {
                //恢复播放引擎的缓冲策略
                if(mPlayerControl != null) {
                    int result = mPlayerControl.resumeCache();
                    PlayerLogger.i("QHVCPlayer", mObjTag, "id: " + mPlayerId + " resumme cache ret: " + result);
                }
            } finally {
                mPlayerLock.unlock();
            }
        }

        return 0;
    }

    /**
     * Completes a swap: marks status 7, resets the manager, refreshes rate and media info, and
     * notifies the listener with onStart followed by onSuccess for the new index.
     */
    private void switchResolutionSuccess(int index, String url) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution suc. idx:" + mSourceIndex + " url: " + mSource[mSourceIndex]);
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
            switchResolutionListener.onStart();
            switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
       }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, 0, 0, null);
        }
    }


    /**
     * Cancels the timer and its task. initTimer creates fresh ones next time because both fields
     * are cleared.
     */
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

    /**
     * With an engine, joins the group only when cloud settings enable it. Without one, it
     * remembers the group for setPlayerId. It returns 0 in every case.
     */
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

    /**
     * Sets the engine's background state and reports foreground or background to stats. It returns
     * 1007 when no engine or session exists; the background flag is not stored in that case.
     */
    @Override
    public int disableRender(boolean background) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "disableRender=" + background);
        int ret = 0;
        mPlayerLock.lock();
        try {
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

    /**
     * Mirrors the handler teardown in release() in case the object is collected without release
     * being called.
     */
    @Override
    protected void finalize() {
        // 释放handlerthread & event
        mHandlerLock.lock();
        try {
            if(mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
                if(mHandlerThread != null) {
                    Looper looper = mEventHandler.getLooper();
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

    /**
     * The engine's actual decoder choice overrides the requested mode once an engine exists, so
     * this can report software after a hardware fallback.
     */
    @Override
    public int getDecoderMode() {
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
                return (int) time_total;
            }
        }
        return 0;
    }

    // 获取硬解码器名称，播放器未创建时返回空串
    public String getHwDecoderName() {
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
                    return mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }
        }
        return 0;
    }

    /**
     * Copy of the local server's task counters, filled by reflection in NetHelper.getP2pTaskInfo.
     */
    public class P2pTaskInfo {
        public boolean cacheFinish;
        public long cachedSize;
        public long cdnDownSize;
        public long cdnDownSpeed;
        public long downSpeed;
        public long p2pDownSize;
        public long p2pDownSpeed;
        public long totalSize;

        @Override
        public String toString() {
            return "TaskInfo{downSpeed=" + downSpeed + ", p2pDownSpeed=" + p2pDownSpeed + ", cdnDownSpeed="
                    + cdnDownSpeed + ", p2pDownSize=" + p2pDownSize + ", cdnDownSize=" + cdnDownSize + ", cachedSize="
                    + cachedSize + ", totalSize=" + totalSize + ", cacheFinish=" + cacheFinish + "}";
        }
    }

    /**
     * Carries a native message from the engine thread to EventHandler as the obj of message 100.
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

    @Override
    public Map<String, Object> getMediaInformation() {
        Map<String, Object> data = new HashMap<String, Object>();

        boolean bGetInfoSuccess = false;
        MediaInformation info = new MediaInformation();
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.getMediaInformation(mPlayerId, info);
                bGetInfoSuccess = true;
            }
        } finally {
            mPlayerLock.unlock();
        }

        if (bGetInfoSuccess) {
            data.put("video_duration", getDuration());
            data.put("video_width", info.getVideoWidth());
            data.put("video_height", info.getVideoHeight());
            data.put("video_fps", info.getVideoFps());
            data.put("video_format", info.getVideoDecodeName());
            data.put("video_decode_pix_format", info.getVideoDecodePixFmt());
            data.put("audio_format", info.getAudioDecodeName());
            data.put("audio_channel", info.getAudioChannel());
            data.put("audio_sample_rate", info.getAudioSampleRate());
            data.put("bitrate", info.getBitrate());
            data.put("audio_bitrate", info.getAudioBitrate());
        }
        data.put("real_play_url", mPlayUrl);
        if (mNetHelper != null && mPlayType == 1) {
            P2pTaskInfo info1 = new P2pTaskInfo();
            if (mNetHelper.getP2pTaskInfo(mSn, info1) == 0) {
                data.put("p2ptask_download_speed", info1.downSpeed);
                data.put("p2ptask_p2p_download_speed", info1.p2pDownSpeed);
                data.put("p2ptask_cdn_download_speed", info1.cdnDownSpeed);
                data.put("p2ptask_p2p_download_size", info1.p2pDownSize);
                data.put("p2ptask_cnd_download_size", info1.cdnDownSize);
                data.put("p2ptask_cache_size", info1.cachedSize);
                data.put("p2ptask_total_size", info1.totalSize);
                data.put("p2ptask_cache_finish", info1.cacheFinish);
            }
        }

        return data;
    }

    @Override
    public long getPlayerId() {
        return mPlayerId;
    }

    @Override
    public int getPropertyRotate() {
        return mPropertyRotate;
    }

    public boolean getRecordingState() {
        return isRecording;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * Builds the matrix that maps the decoded frame into the viewport for snapshots, or returns
     * null when the video size is unknown. Mode 0 fits inside and mode 1 fills. For 1280x720 video
     * in a 1080x1920 view with mode 0, the frame becomes 1080x608, centred at top 656, with scale
     * max(1280/1080, 720/1920) ≈ 1.185.
     */
    protected Matrix getTransformMatrix(View view) {
        if (videoWidth == 0 && videoHeight == 0) {
            return null;
        }
        float videoRatio = (videoWidth * 1.0f / videoHeight);
        int rotate = mPropertyRotate;
        int viewWidth = mSurfaceX;
        int viewHeight = mSurfaceY;
        int parentWidth = mSurfaceWidth;
        int parentHeight = mSurfaceHeight;
        // Without a viewport the view's own size is used.
        if((parentWidth <= 0 || parentHeight <= 0) && view != null){
            parentWidth = view.getWidth();
            parentHeight = view.getHeight();
        }

        // For 90 or 270 degree files the ratio and the bounds are swapped, so fitting happens in
        // the rotated frame.
        if (rotate == 90 || rotate == 270) {
            videoRatio = 1 / videoRatio;
            int t_int = parentWidth;
            parentWidth = parentHeight;
            parentHeight = t_int;
        }

        int dispLayWidth = parentWidth;
        int dispLayHeight = parentHeight;

        if (mRenderMode == 0) {
            if (parentWidth > parentHeight * videoRatio) {
                dispLayHeight = parentHeight;
                dispLayWidth = (int) (dispLayHeight * videoRatio + 0.5f);
            } else {
                dispLayWidth = parentWidth;
                dispLayHeight = (int) (dispLayWidth / videoRatio + 0.5f);
            }
        } else if (mRenderMode == 1) {
            if (parentWidth < parentHeight * videoRatio) {
                dispLayHeight = parentHeight;
                dispLayWidth = (int) (dispLayHeight * videoRatio + 0.5f);
            } else {
                dispLayWidth = parentWidth;
                dispLayHeight = (int) (dispLayWidth / videoRatio + 0.5f);
            }
        }

        RectF previewRect = new RectF(viewWidth, viewHeight, parentWidth, parentHeight);
        RectF surfaceDimensions = new RectF(viewWidth + (previewRect.width() - dispLayWidth)/2, viewHeight + (previewRect.height()-dispLayHeight)/2,
                viewWidth + (previewRect.width() - dispLayWidth)/2 + dispLayWidth, viewHeight + (previewRect.height() - dispLayHeight)/2 +dispLayHeight);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix previewRect [%f, %f, %f, %f]", previewRect.left, previewRect.top, previewRect.right, previewRect.bottom);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix surfaceDimensions [%f, %f, %f, %f]", surfaceDimensions.left, surfaceDimensions.top, surfaceDimensions.right, surfaceDimensions.bottom);
        final float scale = Math.max(videoWidth / previewRect.width(), videoHeight / previewRect.height());

        try {
            Matrix matrix = new Matrix();

            if (view!=null) {
                Matrix rawMatrix = view.getMatrix();
                if (rawMatrix != null) {
                    PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix rawMatrix=" + rawMatrix);
                    matrix.set(rawMatrix);
                }
            }

            matrix.setRectToRect(previewRect, surfaceDimensions, Matrix.ScaleToFit.FILL);
            matrix.postScale(scale, scale);
            matrix.postRotate(rotate, previewRect.centerX(), previewRect.centerY());

            PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix "+matrix);

            return matrix;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getUserRotate() {
        return mUserRotate;
    }

    @Override
    public float getVolume() {
        mPlayerLock.lock();
        try {
            if (0 == mPlayerId) {
                return -1;
            }

            if (null == mPlayerControl) {
                return -1;
            }

            return mPlayerControl.getVolume();
        } finally {
            mPlayerLock.unlock();
        }
    }

    public boolean isEnableAnalyzeSei() {
        return mEnableAnalyzeSei==1;
    }

    public boolean isEnableAnalyzeSeiDropOutDate() {
        return mEnableAnalyzeSeiDropSeiOutdate==1;
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public boolean isPaused() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "isPaused");
        return mCurrentState == 4;
    }

    @Override
    public boolean isPlaying() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "isPlaying");
        return mCurrentState == 3;
    }

    // open HW record if display size is at least 640*360
    // return true means enable HW record
    public boolean isUseHdRedord(int width, int height) {
        if (mPlayerSettings == null)
            return false;
        int blackListSupport = GPWebrtcSettings.getInstance()
                .getEnableLiveHwEncodeH264();
        int use_hw_record = mPlayerSettings.getUse_hw_record();

        boolean flag = (((width >= 360) && (height >= 640)) || ((height >= 360) && (width >= 640)));

        PlayerLogger.i("QHVCPlayer", mObjTag, "use_hw_record=" + use_hw_record
                + " --blackListSupport: " + blackListSupport
                + "-- Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT
                + "--sizeFit:" + flag + "--width:" + width + "--heigth:"
                + height);

        //硬解时直接使用硬编
        if (getDecoderMode() == 11) {
            return use_hw_record != 0 && blackListSupport != 0;
        }

        return use_hw_record != 0 && blackListSupport != 0 && flag;
    }

    /**
     * Drops buffered live data by seeking to 0. With a swap surface this happens under the GL
     * thread lock and the EGL decoder is flushed too. It also clears completion, marks a seek in
     * progress and stops any running switch. It returns 1007 in non-active states.
     */
    public int liveFlushBuffer() {
        if(mCurrentState == -1 || mCurrentState == 0){
                PlayerLogger.e("QHVCPlayer", mObjTag, "[liveFlushBuffer] invalid status = " + mCurrentState);
                return 1007;
            }
        if(mCurrentState == 1 || mCurrentState == 5){
                PlayerLogger.e("QHVCPlayer", mObjTag, "[liveFlushBuffer] invalid status = " + mCurrentState);
                return 1007;
            }
        boolean result = false;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mIsSeek = true;
                if(mCurrentState == 6){
                    setCurState(3);
                }
                isPlayComplete = false;
                int bool ;
               if(mSurfaceTextureEGLSurface != null){
                   synchronized (mSurfaceTextureEGLSurface.getGLThreadManager()) {
                       bool = mPlayerControl.seekTo(0, true);
                       PlayerLogger.i("QHVCPlayer", mObjTag, "liveFlushBuffer seekReturn="+bool);
                       mSurfaceTextureEGLSurface.notifyMediaCodecFlush();
                       result = true;
                   }
               }else{
                   bool = mPlayerControl.seekTo(0, true);
                   PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureEGLSurface == null liveFlushBuffer seekReturn="+bool);
                   result = true;
               }
            }
        } finally {
            mPlayerLock.unlock();
        }

        if(result){
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(6, 0, 0, null);

            }
            switchResolutionStopInternal(-4);
        }

        return result ? 0 : 1007;
    }

    @Override
    public void onCustomizeSeiMeta(long playerId, byte[] uuid, byte[] data) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "onCustomizeSeiMeta playerId=" + playerId + " uuid_len=" + (uuid!=null?uuid.length:0) + " data_len=" + (data!=null?data.length:0));
        mListenerInfo.onCustomizeSeiMetaSafeCall(uuid, data);
    }

    @Override
    public void onFrameDataCallBack(long playerId, int playerType, int dataType, int dataLen, byte[] data) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "onFrameDataCallBack------------------------------- playerId=" + playerId);
        if (dataCallBackListener != null)
            dataCallBackListener.OnFrameDataCallBack(playerType, dataType, dataLen, data);
    }

    /**
     * Receives engine data messages. When data0 is 1 an AAC frame sits in mAACByteBuffer: it goes
     * to the PCM listener and, while hardware recording, to the recorder with the stream's
     * channel, sample size and rate.
     */
    @Override
    public void onMessage(long playerId, int cmd, int data0, int data1, int data2, long data3, long data4) {
        // data0 == 1: audio frame
        if(1 == data0){
            if(null!= mAACByteBuffer){
                mListenerInfo.onAudioFrameDataSafeCall(cmd, data1, data2, mAACByteBuffer, data4);
                if(mAudioInfo == null) mAudioInfo = new AudioInfo();
                try {
                    if (null != mPlayerControl) mPlayerControl.getAudioInfo(playerId, mAudioInfo);
                    if (mRecorderSDK != null) {
                        mRecorderSDK.writeAudioData(mAACByteBuffer, data2, data4, mAudioInfo.getChannel(), mAudioInfo.getBitsPerSample(), mAudioInfo.getSampleRate());
                    }
                } catch (Exception e) {
                    PlayerLogger.d("QHVCPlayer", mObjTag, "audio aac data callback. e = " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPlayerMsg(long playerId, int cmd, long para1, long para2, int user) {
        boolean needPostMsg = true;

        if (cmd == -999 && mCurrentState != 2) {
            needPostMsg = false;
        }
        if (cmd == -996 && mCurrentState == 6) {
            needPostMsg = false;
        }

        if(cmd == 10){
            PlayerLogger.i("QHVCPlayer", mObjTag, "onPlayerMsg JPLAYER_MSG_START_SUCCESS");
        }

        if (needPostMsg) {
            mHandlerLock.lock();
            try {
                if (null != mEventHandler) {
                if (cmd == -991) {
                    mSarNum = (int) para1;
                    mSarDen = (int) para2;
                    PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_VIDEO_SAR mSarNum=" + mSarNum + " mSarDen=" + mSarDen);
                }
                else if (cmd == -995){
                    videoWidth = (int) para1;
                    videoHeight = (int) para2;

                    if (mSurfaceTextureEGLSurface != null) {
                        mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_VIDEO_SIZE_CHANGE videoWidth="+videoWidth+" videoHeight="+videoHeight);
                    // update for SAR
                    if (mSarNum > 0 && mSarDen > 0) {
                        // The width is scaled by the sample aspect ratio: 720 with 4/3 gives 960,
                        // which is what listeners and the texture view see.
                        videoWidth = videoWidth * mSarNum / mSarDen;
                    }
                    Message m = mEventHandler.obtainMessage(100, new PlayerMsg(playerId, cmd, videoWidth, videoHeight, user));
                    mEventHandler.sendMessageAtFrontOfQueue(m);
                    PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_VIDEO_SIZE_CHANGE end videoWidth=" + videoWidth + " videoHeight=" + videoHeight);
                }
                else {
                    if(cmd == 10){
                        PlayerLogger.i("QHVCPlayer", mObjTag, "onPlayerMsg JPLAYER_MSG_START_SUCCESS MSG_PLAYER_NOTIFY");
                    }
                    mEventHandler.obtainMessage(100, new PlayerMsg(playerId, cmd, para1, para2, user)).sendToTarget();
                }
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "event handler is null. filter msg. playerId="+playerId+" command="+cmd+" para1="+para1+" para2="+para2+" user="+user);
            }
            } finally {
                mHandlerLock.unlock();
            }
        }
    }

    @Override
    public long onPacketCallBack(long playerId, long mediaType, long packetValue) {
        if (null != mListenerInfo && null != mListenerInfo.onPacketListener)
            return mListenerInfo.onPacketListener.onPacket(getHandle(), mediaType, packetValue);
        else return packetValue;
    }

    // Dispatches native engine messages to state changes, listener callbacks and
    // hardware decoder fallback handling.
    public void onPlayerMsgHandle(final long playerId, int command, final long para1, final long para2,
            int user) {
        String code = "";
        PlayerLogger.i("QHVCPlayer", this.mObjTag, "onPlayerMsgHandle, playerId: " + playerId + ", command: " + command + ", para1: " + para1 + ", para2: " + para2 + ", user: " + user);
        switch (command) {
            case -992:
                PlayerLogger.i("QHVCPlayer", this.mObjTag, "JPLAYER_MSG_AUDIO_IS_READY para1: " + para1);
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
                // Audio-only when the engine reports no video (para1 0) or the caller asked for
                // audio. Playback then starts on audio-ready without waiting for video.
                if (0 == para1 || TextUtils.equals(this.mStreamType, "audio")) {
                    this.onlyAudioPlay = true;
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
                // Normal case: the first video-ready in PREPARING starts playback. If audio-only
                // had been assumed, a later video message clears that and only starts rendering.
                if (!this.onlyAudioPlay) {
                    if (this.mCurrentState != 2) {
                        return;
                    }
                    setCurState(3);
                    if (this.mCurrentDisplay != null) {
                        PlayerLogger.i("QHVCPlayer", this.mObjTag, "startRender playerId : " + this.mPlayerId);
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
                String encodeUrl = "";
                try {
                    encodeUrl = URLEncoder.encode(this.mPlayUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    PlayerLogger.e("QHVCPlayer", e.getMessage());
                }
                // Stats and the per-codec failure flags are recorded only when the URL can be
                // encoded and a channel id exists.
                if (!(TextUtils.isEmpty(encodeUrl) || TextUtils.isEmpty(this.mChannelId))) {
                    String videoCodec = (String) getMediaInformation().get("video_format");
                    if (videoCodec != null) {
                        code = videoCodec;
                    }
                    String decoderName = getHwDecoderName();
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
                        int seekValue = QHVCPlayer.this.mSeekTo;
                        if (para2 == -807) {
                            seekValue = QHVCPlayer.this.getCurrentPosition();
                        }
                        QHVCPlayer.statsSessionStop(QHVCPlayer.this.mSessionId, false, QHVCPlayer.this.mHwDecode, QHVCPlayer.this.mMediaInfoMap, QHVCPlayer.this.mStatsMap, QHVCPlayer.this.mAverageBitrate, QHVCPlayer.this.mAverageFps);
                        try {
                            QHVCPlayer.this.stop(0);
                        } catch (IllegalStateException e) {
                            Logger.e("QHVCPlayer", e.getMessage());
                        }
                        try {
                            QHVCPlayer.this.setDecoderMode(10);
                            PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + seekValue);
                            if (QHVCPlayer.this.mInBackground) {
                                try {
                                    QHVCPlayer.this.disableRender(true);
                                } catch (IllegalStateException e2) {
                                    Logger.e("QHVCPlayer", e2.getMessage());
                                }
                                PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "QHVCPlayer setInBackground(true)");
                            }
                            QHVCPlayer.this.mSeekTo = seekValue;
                            QHVCPlayer.this.mSessionId = QHVCPlayer.this.mSessionIdInitValue + "__hw_failed";
                            QHVCPlayer.this.statsSessionStart(QHVCPlayer.this.mSessionId);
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
                    // The first para1 3 event in a run is treated as the first rendered frame: it
                    // is logged with its time since prepare, reported as info 2012 and sent to
                    // stats.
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
                // HEVC playback failure: stop now, then after 2500 ms re-arm the start flags and
                // let resumePlay schedule again. Without an event handler, meaning after release,
                // nothing is restarted.
                if (this.mEventHandler != null) {
                    postMsg(new Runnable() {
                        public void run() {
                            PlayerLogger.i("QHVCPlayer", QHVCPlayer.this.mObjTag, "stop play h265");
                            QHVCPlayer.statsSessionStop(QHVCPlayer.this.mSessionId, false, QHVCPlayer.this.mHwDecode, QHVCPlayer.this.mMediaInfoMap, QHVCPlayer.this.mStatsMap, QHVCPlayer.this.mAverageBitrate, QHVCPlayer.this.mAverageFps);
                            // mCurrentDisplay may be null here, for example in audio-only playback.
                            ILiveCloudDisplay display = QHVCPlayer.this.mCurrentDisplay;
                            if (display != null) {
                                display.stopRender();
                            }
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
                // Forces a final on-demand progress of duration/duration, so listeners reach 100%
                // even when the last timer tick was earlier.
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
                        PlayerLogger.i("QHVCPlayer", this.mObjTag, "msg complete. onProgressChange total : " + ((int) progress) + " pro : " + ((int) (progress >> 32)));
                    }
                    PlayerLogger.i("QHVCPlayer", this.mObjTag, "msg complete. vod. handle progress 100%");
                    int duration = getDuration();
                    this.mListenerInfo.setOnProgressChangeSafeCall(duration, duration);
                }
                setCurState(6);
                // isPlayComplete makes completion fire once per run; seekTo, liveFlushBuffer and
                // start clear it.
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
                // A format-not-supported error already reported the failure, so the init failure
                // that follows is swallowed once.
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

    /**
     * SEI、用户数据、播放状态回调接口实现
     */
    @Override
    public void onSeiMeta(long nativeId, long type, byte[] data, int size) {
        if (type == 11) {
            String sei = "";
            try { sei = new String(data,"UTF-8");} catch (UnsupportedEncodingException e) { e.printStackTrace(); } //数组转字符串
            PlayerLogger.d("QHVCPlayer", mObjTag, "onSeiMeta type=" + type + " data=" + sei);
        } else {
            PlayerLogger.d("QHVCPlayer", mObjTag, "onSeiMeta type=" + type +" data=" + data);
        }
        if (null != mListenerInfo && null != mListenerInfo.onSeiMetaListener)
            mListenerInfo.onSeiMetaListener.onSeiMeta(getHandle(), type, data); //SEI元数据
    }

    @Override
    public void onUpdateGPPlayState(long id, long nt, long bvt, long bat) {
        if (isLive()) { //live：直播
            if (null == mPlayerSettings ||
                    (null != mPlayerSettings && mPlayerSettings.getGp_play_state_upload() != 0)) {
                PlayerLogger.d("QHVCPlayer", mObjTag, "onUpdateGPPlayerState nt = " + nt + ", bvt = " + bvt + ", bat = " + bat);
            }
        }
    }

    @Override
    public void onUpdateStatus(long nativePlayerId, int vbps, int abps, int vfps, int afps, int fps, int bitrate, int param1, int param2, int ex) {
        if (mCurrentState == 3) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "onUpdateStatus. NativePlayerId=" + nativePlayerId +
                    " vbps=" + vbps + " abps=" + abps + " vfps=" + vfps + " afps=" + afps +
                    " fps=" + fps + " bitrate=" + bitrate + " param1=" + param1 + " param2=" + param2 + " ex=" + ex);
            mAverageFps = (long)fps;
            mAverageBitrate = (long)bitrate;
            mListenerInfo.onPlayerNetStatsSafeCall(vbps,abps,vfps,afps,fps,bitrate,param1,param2,ex);
        }
    }

    @Override
    public void onUserDefineData(long playerId, byte[] data, int length) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "onUserDefineData playerId=" + playerId + " length=" + length);
        mListenerInfo.onUserDefinedDataSafeCall(data);
    }


    @Override
    public int pause() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "pause");
        if (isLive() && (mPlayMode & 4) == 0 && (mPlayMode & 8) == 0) {
            //直播不支持 pause
            PlayerLogger.e("QHVCPlayer", mObjTag, "live or non iot mode not support 'pause()'");
            return 1007;
        }

        boolean ret = false;
        if (mCurrentState == -1 || mCurrentState == 2 || mCurrentState == 0
                || mCurrentState == 1 || mCurrentState == 5) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[pause] invalid status = " + mCurrentState);
        } else {
            mPlayerLock.lock();
            try {
                if (null != mPlayerControl) {
                    mPlayerControl.pause(-1);
                    setCurState(4);
                    ret = true;
                }
            }
            finally {
                mPlayerLock.unlock();
            }

            if (ret){
                //停止业务级别的码率探测(切分辨率等)
                switchResolutionStopInternal(-3);
            }
            return 0;
        }

        return 1007;
    }

    /**
     暂停录制
     */
    public void pauseRecord() {
        if (null != this.mRecorderSDK && this.mRecorderSDK.isRecording()) {
            mRecorderSDK.pauseRecording(); //暂停录制
        }
    }


    @Override
    public int prepareAsync() { //异步预处理
        PlayerLogger.i("QHVCPlayer", mObjTag, "prepareAsync");
        mStatBeginTick = System.currentTimeMillis();
        mFirstWriteStream = true;
        mIsFirstFrame = false;
        if (android.text.TextUtils.isEmpty(mSessionId)) {
            String md5Str = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
            mSessionId = md5Str; //用MD5生成会话ID
        }
        mSessionIdInitValue = mSessionId;
        statsSessionStart(mSessionIdInitValue); //关于sesson的信息统计
        if (isNeedSchedule()) { //需要调度
            mPreStartStatus.isCallPrepareAsync = true;
            doPrepare(0);
        } else {
            PlayerLogger.d("QHVCPlayer", mObjTag, "isNeedSchedule not mCallback");
            // 当前播放URL
            mPlayUrl = mSn;
            if (mSrcOutSide == 1) {
                mReturnProto = 2;
            } else {
                mReturnProto = 8;
            }
            setCurState(2);
            mPreStartStatus.isCallPrepareAsync = true;
            checkIfStartNativeEngine("prepareAsync"); //开启引擎
        }
        return 0;
    }

    @Override //释放资源
    public void release() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "release");
        //1.取消所有的P2P任务.
        if (mSource != null && mSource.length > 0 && mNetHelper != null) {
            for (int i = 0; i < mSource.length; i++) {
                mNetHelper.cancelP2pTask(mSource[i]);
            }
        }
        if (!TextUtils.isEmpty(mSn) && null != mNetHelper) mNetHelper.cancelP2pTask(mSn);

        mHandlerLock.lock();
        try {
            if ( null != mEventHandler) {
                mEventHandler.removeCallbacksAndMessages(null); //移除所有的回调和信息
                if (null != mHandlerThread) {
                    Looper looper = mEventHandler.getLooper(); //退出子线程
                    if (looper != Looper.getMainLooper()) looper.quit();
                    mHandlerThread = null;
                }
                mEventHandler = null;
            }
        }
        finally {
            mHandlerLock.unlock();
        }

        mPlayerLock.lock();
        if (mScreenOnWhilePlaying) {
            if (null != mWakeLock) {
                mWakeLock.release();
            }
            mScreenOnWhilePlaying = false;
        }

        //2.停止播放.
        try {
            if ( null != mPlayerControl){
                if (mCurrentState != 5) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "before release not call stop?");
                    stop();
                }
                mPlayerControl = null;
            }
        } finally {
            mPlayerLock.unlock();
        }

        //3.停止上报播放用量打点.
        if (!TextUtils.isEmpty(mSessionId)) {
            Schedule.scheduleDestroy(mSessionId);
            statsSessionStop(mSessionId, true, mHwDecode,mMediaInfoMap,mStatsMap, mAverageBitrate, mAverageFps);
        }

        setCurState(0);
        releaseDisplayList();

        //字幕
        mQHVCSubtitleManager.setPlayer(null);
        mQHVCSubtitleManager.destory();

        mCurrentDisplay = null;
        mUseSwapSurface = false;

        //录屏
        mOnRecordListener = null;

        //倍速
        this.mPlayBackRate = 1.0F;

        this.mSurfaceRenderListener = null;
        mReleasePlayer = true;
    }

    /**
     恢复录制
     */
    public void resumerRecord() {
        if (null != this.mRecorderSDK && this.mRecorderSDK.isRecording()) {
            mRecorderSDK.resumeRecording();
        }
    }

    /**
     * 移动播放位置
     * @param seekTo 从哪里开始播放
     * @return 0成功
     */
    @Override
    public int seekTo(int seekTo) {
        return seekTo(seekTo,false);
    }


    @Override
    public int setDataSource(int playType, @NonNull String mSn, @NonNull String mChannelId, @NonNull String mSign, @Nullable Map<String, Object> mExpectOption) {
        return setDataSource(playType, null, mSn, mChannelId, mSign, mExpectOption);
    }

    @Override //设置显示控件
    public void setDisplay(ILiveCloudDisplay display){
        PlayerLogger.i("QHVCPlayer", mObjTag, "setDisplay");
        if (null == display) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "display is null");
            return;
        }
        if (mDisplayList == null) mDisplayList = new LinkedList<ILiveCloudDisplay>();

        if ( null == this.mCurrentDisplay){  //当前没有显示控件
            if (!find(display)) mDisplayList.add(display);
            this.mCurrentDisplay = display;
            if (mPlayerId != 0) {
                this.mCurrentDisplay.setHandle(mPlayerId);
            } else if (!firstSetDisplay) {
                firstSetDisplay = true;
            }
        }
        //如果不空
        else if (null != this.mCurrentDisplay){
            if (find(display)) {
                if (this.mCurrentDisplay == display) return;
                this.mCurrentDisplay.stopRender();
                this.mCurrentDisplay = display;
                if (mFirstFrame) this.mCurrentDisplay.startRender(); //开始渲染
            }
            else {
                this.mCurrentDisplay.stopRender();
                mDisplayList.add(display);
                this.mCurrentDisplay = display;
                if(mPlayerId != 0) this.mCurrentDisplay.setHandle(mPlayerId);
                if (mFirstFrame)  this.mCurrentDisplay.startRender();
            }
        }
    }


    /**
     * 设置滤镜参数
     * @param brightnessValue 亮度值
     * @param contrastValue 对比度值
     * @param saturationValue 饱和度值
     */
    @Override
    public void setFilterValues(float brightnessValue, float contrastValue, float saturationValue) {
        if (mPlayerSettings == null || mPlayerSettings.getFilter_enable() == 0
                || mPlayerSettings.getFilter_mode() != 0 ||
                brightnessValue < -0.2f || brightnessValue > 0.35f ||
                contrastValue < 0.9f || contrastValue > 1.6f ||
                saturationValue < 0.15f || saturationValue > 2) {
            return;
        }
        mUseFilter = true;
        mBrightnessValue = brightnessValue;
        mContrastValue = contrastValue;
        mSaturationValue = saturationValue;

        if (null != mSurfaceTextureEGLSurface) { //改变滤镜的状态
            mSurfaceTextureEGLSurface.setFilterValues(brightnessValue,contrastValue,saturationValue);
        }

    }

    @Override
    public int setFontConfig(String jsonConfig) {//设置字体库参数配置
        PlayerLogger.i("QHVCPlayer", "setFontConfig"+jsonConfig);
        return mQHVCSubtitleManager.setFontConfig(jsonConfig);
    }

    /**
     * 设置静音状态
     * @param mute 是否静音
     * @return 0成功
     */
    @Override
    public int setMute(boolean mute) {
        //1.校验播放器的 mute 状态
        PlayerLogger.i("QHVCPlayer", mObjTag, "setMute mMute=" + mMute + " mute=" + mute);
        if (mMute == mute) return 0;
        mMute = mute;
        mPlayerLock.lock();
        try {
            if (null != mPlayerControl && mPlayerId != 0) {
                mPlayerControl.setMute(mute);
                return 0;
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "play not init.");
                return 1007;
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    @Override
    public void setOnAudioPCMListener(IQHVCPlayerAdvanced.OnAudioPCMListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "call setOnAudioPCMListener = "+listener);
        if(listener != null) {
            mListenerInfo.onAudioPCMListener = listener;
            startRecordAAC();
        } else {
            if(null != mListenerInfo.onAudioPCMListener) {
                stopRecordAAC();
                mListenerInfo.onAudioPCMListener = null;
            }
        }
    }

    @Override
    public int setOnAudioVolumeListener(IQHVCPlayerAdvanced.OnAudioVolumeListener listener, long period) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setOnAudioVolumeListener listener=" + listener + " period=" + period);
        if (!isLive()) { //仅支持直播
            PlayerLogger.w("QHVCPlayer", mObjTag, "only support live!");
            return 1007;
        }
        mHandlerLock.lock();
        try {
            if (null != listener && period > 0) {
                mListenerInfo.onAudioVolumeListener = listener;
                mListenerInfo.onAudioVolumePeriod = period;
                removeHandlerMsg(107);
                sendMsg(107);
            } else {
                mListenerInfo.onAudioVolumeListener = null;
                mListenerInfo.onAudioVolumePeriod = 0;
                removeHandlerMsg(107);
            }
        } finally {
            mHandlerLock.unlock();
        }
        return 0; //成功！
    }

    @Override
    public void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener) { //设置缓冲事件的监听
        mListenerInfo.onBufferingEventListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IQHVCPlayer.OnBufferingUpdateListener listener) {//直播卡顿监听
        mListenerInfo.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(IQHVCPlayer.OnCompletionListener listener) {
        mListenerInfo.onCompletionListener = listener;
    }

    @Override
    public void setOnCustomizeSeiMetaListener(IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener listener) {
        mListenerInfo.onCustomizeSeiMetaListener = listener;
    }

    @Override
    public void setOnErrorListener(IQHVCPlayer.OnErrorListener listener) {
        mListenerInfo.onErrorListener = listener;
    }


    @Override
    public void setOnFrameDateCallBack(int width, int height, int fps, Map<String, Object> options,
                                       IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setOnFrameDateCallBack width="+width + ",height="+height + ",fps="+fps + ",dataCallBackListener="+dataCallBackListener);
        this.dataCallBackListener = dataCallBackListener;
        this.mExpectWidth = width;
        this.mExpectHeight = height;
        this.mExpectFps = fps;
        this.mExpectOption = options;
    }



    @Override
    public void setOnInfoListener(IQHVCPlayer.OnInfoListener listener) {
        mListenerInfo.onInfoListener = listener;
    }

    @Override
    public void setOnPacketListener(OnPacketListener listener) {
        mListenerInfo.onPacketListener = listener;
    }


    @Override
    public void setOnPlayerNetStatsListener(IQHVCPlayerAdvanced.OnPlayerNetStatsListener listener) {//QOS回调接口
        mListenerInfo.onPlayerNetStatsListener = listener;
    }


    @Override //设置准备完成的监听
    public void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener) {
        mListenerInfo.onPreparedListener = listener;
    }

    @Override
    public void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener) { //设置播放进度监听
        mListenerInfo.onProgressChangeListener = listener;
    }


    @Override
    public void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener) {
        mListenerInfo.onSeekCompleteListener = listener;
    }


    @Override
    public void setOnSeiMetaListener(IQHVCPlayerAdvanced.OnSeiMetaListener listener) {
        mListenerInfo.onSeiMetaListener = listener;
    }


    @Override //设置用户自定义数据
    public void setOnUserDefinedDataListener(IQHVCPlayerAdvanced.OnUserDefinedDataListener listener) {
        mListenerInfo.onUserDefinedDataListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IQHVCPlayer.OnVideoSizeChangedListener listener) { //设置视频尺寸变化的监听
        mListenerInfo.onVideoSizeChangedListener = listener;
    }//自从第一针渲染开始统计的时间

    /**
     * Applies this player's decoder, stream type and play mode settings to another engine, which
     * the resolution manager uses for the second player.
     */
    public void setPlayerControlConfig(PlayerControl playerControl, long playerId, String objTag) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "set player control config.");

        if (playerControl == null || playerId == 0) {
            return;
        }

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
            if (!mResolutionMgr.isUnStart()) {
                switchResolutionStop("resolution adapt. stop last switch!");
            }

            isResolutionAdapt = bAdapt;
            switchResolutionListener = listener;

            if (bAdapt) {
                if (isPlaying()) {
                    removeHandlerMsg(109);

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

        if(mSurfaceTextureCheck == texture && texture == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureCheck == texture && texture == null. return???");
            return ;
        }

        // A real texture satisfies the surface condition, so the 112 query polling is cancelled.
        if(texture != null) {
            mPreStartStatus.isAlreadySetSurface = true;
            removeHandlerMsg(112);
        }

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
                // A new texture replaces the old Surface: the engine is detached first, so it
                // never renders into a released Surface, then the old Surface is released.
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

        if (texture != null) {
            // swap surface
            mSurfaceTextCache = texture;

            // With a swap surface, mSurfaceRead is the EGL input surface and just needs
            // re-attaching; the EGL renderer is created only once until stop() releases it.
            if (null != mSurfaceRead) {
                setSurfaceSync(from, mPlayerId, mSurfaceRead);
            } else if (mSurfaceTextureEGLSurface == null) {
                mSurfaceTextureEGLSurface = new SurfaceTextureEGLSurface();
                mSurfaceTextureEGLSurface.init(new SurfaceTextureEGLSurface.SurfaceTextureListener() {
                    @Override
                    public void onFirstFrameAvailable() {
                        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer onFirstFrameAvailable");

                        // The swap surface's first frame reports play start and first-frame time,
                        // unless a snapshot caused the switch to swap mode.
                        if(!mSnapSwithSurface.get()) {
                            postMsg(new Runnable() {
                                @Override
                                public void run() {
                                    reportPlayStart();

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
                        // The engine's surface is created from the EGL texture, and attaching it
                        // also clears the surface start condition.
                        mSurfaceRead = new Surface(surfaceTexture);
                        setSurfaceSync(from, mPlayerId, mSurfaceRead);
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureCreated" + surfaceTexture);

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

                            // A hardware decoder keeps its surface attached when the EGL texture
                            // goes away; only software decoding is detached.
                            if (!isPlayerCtrlHwDec) {
                                setSurfaceSync(from, mPlayerId, null);
                                PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureDestroyed" + surfaceTexture);
                            }
                        }
                    }
                }, mSurfaceRenderListener);
            }

            // Each time a texture arrives the EGL renderer gets the current output, viewport,
            // filter, subtitles, undistortion and video size, so settings made before the surface
            // existed take effect.
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setSurface(texture);
                mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
                mSurfaceTextureEGLSurface.setFilterValues(mBrightnessValue, mContrastValue, mSaturationValue);

                //设置字幕管理器
                mSurfaceTextureEGLSurface.setSubtitleManager(mQHVCSubtitleManager);
                mSurfaceTextureEGLSurface.enableUndistort(mEnableUndistort);
                mSurfaceTextureEGLSurface.setUndistorType(mDistortType, mDistorParam);

                mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);

                if(dataCallBackListener != null  && getDecoderMode() == 11) {
                    int width = mExpectWidth;
                    int height = mExpectHeight;
                    int callbackDataFormat = 0;
                    int expectFps = mExpectFps;

                    if (mExpectOption != null && mExpectOption.containsKey("callback_param_frame_type")) {
                        callbackDataFormat = ((Integer) mExpectOption.get("callback_param_frame_type")).intValue();
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureEGLSurface setOnDataCallBackListener");
                    mSurfaceTextureEGLSurface.setOnDataCallBackListener(dataCallBackListener, width, height, callbackDataFormat, expectFps);
                }
            }
        } else {
            int controlHWDec = 0;
            mPlayerLock.lock();
            try {
                controlHWDec = (mPlayerControl != null ? mPlayerControl.getUseHwDecoder() : 0);
            } finally {
                mPlayerLock.unlock();
            }

            // Same rule on a null texture: a hardware decoder stays attached and only the EGL
            // output is cleared.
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
        PlayerLogger.e("QHVCPlayer", mObjTag, "snapshot. api deprecated! use: boolean snapshot(final QHVCSnapshotListener snapshotListener)");
        return false;
    }

    @Override
    public int start() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "play start");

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

        if (mCurrentState <= 1) {
            return 1007;
        }

        initPlayerControl(mPlayType);

        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                // Stopped or completed playback goes back to PREPARING so the open below runs
                // again.
                if (mCurrentState == 5 || mCurrentState == 6) {
                    setCurState(2);
                }

                if (mCurrentState == 2) {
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

    /**
     * Switches to swap-surface mode if needed, then waits in 50 ms sleeps for the EGL renderer
     * before attaching the record surface. The wait has no time limit and returns only once the
     * renderer exists.
     */
    public void startRecord(final SurfaceTexture surface) {
        // swap surface.
        if(!mUseSwapSurface) {
            SurfaceTexture temp = mSurfaceTextCache;
            useSwapSurface("recored", null);
            if (temp != null) {
                setSurface("recored", temp);
            }
        }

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
        if (TextUtils.equals(fmt, "mov")) {
            fmt = "mp4";
        }
        this.mOnRecordListener = null;
        if ("mp4".equals(fmt)) {
            this.mUseHdRedord = isUseHdRedord(this.videoWidth, this.videoHeight);
            PlayerLogger.i("QHVCPlayer", this.mObjTag, "startRecorder\uff08\uff09---isUseHdRedord \uff1a" + this.mUseHdRedord + "--getVideoWidth():" + this.videoWidth + "--getVideoHeight:" + this.videoHeight);
            PlayerLogger.i("QHVCPlayer", this.mObjTag, "ILiveCloudPlayer.RECORDER_FORMAT_MP4.equals(fmt):mUseHdRedord" + this.mUseHdRedord);
        }

        if (!this.mUseSwapSurface && this.mUseHdRedord) {
            SurfaceTexture temp = this.mSurfaceTextCache;
            useSwapSurface("recored", null);
            if (temp != null) {
                setSurface("recored", temp);
            }
        }
        PlayerControl playerControl = this.mPlayerControl;
        if (playerControl != null && this.mPlayerId != 0 && !TextUtils.isEmpty(filePath) && (TextUtils.equals(fmt, "mov") || TextUtils.equals(fmt, "gif") || TextUtils.equals(fmt, "mp4"))) {
            this.mOnRecordListener = listener;
            if (!this.mUseHdRedord) {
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
                        // Files under 10240 bytes count as failed, so an empty recording is
                        // deleted and reported through onRecordFailed(-1).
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
                // Without a configured bitrate it uses 819200, or the stream bitrate times 1024*8
                // when media info has one (1000 gives 8192000), doubled for HEVC.
                if (videoRecordConfig.getVideoBitrate() == 0) {
                    int defaultrate = 819200;
                    if (mediaInfo.containsKey("bitrate")) {
                        defaultrate = ((Integer) getMediaInformation().get("bitrate")).intValue() * 1024 * 8;
                    }
                    if (mediaInfo.containsKey("video_format") && "hevc".compareToIgnoreCase((String) getMediaInformation().get("video_format")) == 0) {
                        defaultrate *= 2;
                    }
                    videoRecordConfig.setVideoBitrate(defaultrate);
                }
                if (videoRecordConfig.getiFrameInterval() == 0) {
                    videoRecordConfig.setiFrameInterval(2);
                }
                if (videoRecordConfig.getWidth() == 0) {
                    videoRecordConfig.setWidth(this.videoWidth);
                }
                if (videoRecordConfig.getHeight() == 0) {
                    videoRecordConfig.setHeight(this.videoHeight);
                }
                videoRecordConfig.setOrientation(getRotate());
                this.mRecorderSDK.startRecord(this.mContext, saveFile.getParent() + "/", saveFile.getName(), videoRecordConfig);
                startRecordAAC();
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
        this.mPlayerId = 0;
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
        if (!this.mUseHdRedord) {
            this.mPlayerLock.lock();
            int ret;
            try {
                if (this.mPlayerControl != null && this.mPlayerId != 0) {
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
            this.mPlayerLock.lock();
            this.mRecorderSDK.stopRecording();
            this.mRecorderSDK = null;
            this.mPlayerLock.unlock();
            stopRecordAAC();
        }
        SurfaceTextureEGLSurface eglSurface = this.mSurfaceTextureEGLSurface;
        if (eglSurface != null) {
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
        switchResolutionStopInternal(-1);
        this.isResolutionAdapt = false;
        removeHandlerMsg(109);
        removeHandlerMsg(110);
        switchResolutionImpl(index, listener, false, false);
        statsSwitch(false, "2");
    }

    /**
     * Feeds a hardware-decoder-not-supported message straight into the handler on the caller's
     * thread, driving the software restart path.
     */
    public void test_hard_decoder_error() {
        PlayerLogger.d("QHVCPlayer", this.mObjTag, "QHVCPlayer test_hard_decoder_error");
        onPlayerMsgHandle(getPlayerId(), -800, 0L, 0, 0);
    }

    @Override
    public int writeStream(long handle, int streamType, long data, int size, long pts, long dts, int flags, long extra) {
        if (this.mFirstWriteStream && (streamType == 1 || streamType == 2)) {
            this.mFirstWriteStream = false;
            PlayerLogger.d("QHVCPlayer", this.mObjTag, "first writeStream packaet arrive time " + (System.currentTimeMillis() - this.mStatBeginTick) + " " + flags);
        }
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

    /**
     * One-time setup of serial, channel and options; a second call or an empty serial or channel
     * returns 1006. isScheduleSuc is computed after mPlayType and mSn are set, because
     * isNeedSchedule reads both. On success the state becomes IDLE.
     */
    private int setDataSource(int playType, @Nullable String scheduleManually, @NonNull String sn, @NonNull String channelId, @NonNull String sign, @Nullable Map<String, Object> options) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setDataSource] sn=" + sn + " playType=" + playTypeStr(playType));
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
        mPreStartStatus.isScheduleSuc = !isNeedSchedule();
        mChannelId = channelId;
        if (TextUtils.isEmpty(channelId)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] channelId is empty!!!");
            return 1006;
        }

        mSign = sign;
        if (mNetHelper == null) {
            synchronized (NetHelper.class) {
                if (mNetHelper == null)
                    mNetHelper = new NetHelper();
            }
        }

        if (!TextUtils.isEmpty(scheduleManually))
            mNetHelper.setDataSource(scheduleManually, sn);
        mQHVCSubtitleManager.setVideoPath(mSn);

        // the decode mode option only applies to this call, the field keeps its value
        int decodeMode = mDecodeMode;

        if (options != null && !options.isEmpty()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, options.keySet().toString());
            //seek to
            Object option = options.get("com.qihoo.videocloud.QHVCPlayer.position");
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
                if (renderMode >= 0 && renderMode <= 2)
                    mRenderMode = renderMode;
            }

            //play mode
            option = options.get("com.qihoo.videocloud.QHVCPlayer.playMode");
            if (option != null && option instanceof Integer) {
                mPlayMode = (Integer) option;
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
                if (!TextUtils.isEmpty(sid))
                    mSessionId = sid;
            }
            //transport protocol
            option = options.get("com.qihoo.videocloud.QHVCPlayer.transport_protocol");
            if (option != null && option instanceof Integer) {
                Integer protocol = (Integer)option;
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
                if (TextUtils.equals(encodeType, "h264") || TextUtils.equals(encodeType, "h265")) {
                    mScheduleEncodeType = encodeType;
                }
            }

            //writeStream info to outside
            option = options.get("com.qihoo.videocloud.QHVCPlayer.writeStream");
            if (option != null && option instanceof Integer) {
                Integer config = (Integer) option;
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
            // Header maps are flattened as "key:value\r\n" lines, so {"A":"1","B":"2"} becomes
            // "A:1\r\nB:2\r\n" in map order.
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

            initPlayerSetting(cloudControlMode, maxAnalyzeDuration, decodeMode, bufferingSec);
        } else {
            initPlayerSetting(1, 0, decodeMode, -1);
        }

        setCurState(1);

        return 0;
    }

    /**
     * Enters swap-surface mode: detaches the engine's direct surface while not yet in swap mode,
     * then clears cached textures and the Surface under the instance lock so the next setSurface
     * builds the EGL path. The runnable is queued for reportPlayStart only while no first swap
     * frame exists.
     */
    private void useSwapSurface(String from, Runnable runnable) {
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

        if (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 1 || mCurrentState == 5) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[seekTo] invalid status = " + mCurrentState);
            return 1007;
        }

        boolean seeked = false;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mSeekTo = millis;
                mIsSeek = true;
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
        
        if (defaultIndex < 0 || defaultIndex >= sources.length) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] defaultIndex < 0 || defaultIndex >= sources.length");
            return 1006;
        }
        
        if(!TextUtils.isEmpty(mSn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] cannot call many times!");
            return 1006;
        }
        
        PlayerLogger.i("QHVCPlayer", mObjTag, "setDataSource. rids = " + Arrays.toString(rids) +
            ", sources = " + Arrays.toString(sources));
        
        mSourceRids = rids;
        mSource = sources;
        mSourceIndex = defaultIndex;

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
        
        if (mCurrentState == 3 || mCurrentState == 4) {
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
                mSnapSwithSurface.set(true);
                SurfaceTexture temp = mSurfaceTextCache;
                useSwapSurface("snapshot", null);
                if (temp != null) {
                    setSurface("snapshot", temp);
                }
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

    /**
     * Drops the message when release() has already cleared the handler.
     */
    private void sendMsg(int what, int arg1, int arg2, Object extra) {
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
        return rate > 0.95F && rate < 1.05F;
    }

    @Override
    public boolean isSystemMediaPlayer() {
        return false;
    }

    /**
     * Looks up QHVCNet methods by reflection so the player works when the P2P module is absent; a
     * missing method leaves its field null and the matching call returns a default.
     */
    private class NetHelper {
        private Method mGetP2pVendorByUrlMethod;
        private Method mGetFileAvailedSizeMethod;
        private Method mCancelP2pTaskMethod;
        private Method mGetP2pTaskInfo;
        private String mUrl;
        private String mRid;

        public NetHelper() {
            try {
                mGetFileAvailedSizeMethod = QHVCNet.class.getMethod("getFileAvailedSize", new Class[] {String.class, String.class, int.class, int.class});
                mCancelP2pTaskMethod = QHVCNet.class.getMethod("cancelP2pTask", new Class[] {String.class});
                mGetP2pVendorByUrlMethod = QHVCNet.class.getMethod("getP2pVendorByUrl", new Class[] {String.class});
                mGetP2pTaskInfo = QHVCNet.class.getMethod("getP2pTaskInfo", new Class[]{String.class, P2PServerHelper.TaskInfo.class});
            } catch (Throwable e) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "3ex: " + e.getMessage());
            }
        }

        public void setDataSource(String rid, String url) {
            mRid = rid;
            mUrl = url;
        }

        public String getP2pVendorByUrl(String url) {
            if (mGetP2pVendorByUrlMethod != null) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        String vendor = (String) mGetP2pVendorByUrlMethod.invoke(null, new Object[] {url});
                        PlayerLogger.v("QHVCPlayer", mObjTag, "get p2p vendor=" + vendor + " from url=" + url);
                        return vendor;
                    } catch (Exception e) {
                    }
                }
            }
            return "";
        }

        public void cancelP2pTask(String url) {
            if (mCancelP2pTaskMethod != null) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        mCancelP2pTaskMethod.invoke(null, new Object[] {url});
                        PlayerLogger.d("QHVCPlayer", mObjTag, "cancel p2p task: " + url);
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Prefers the local server's available size for the current rid and URL, and falls back to
         * the engine cache when that is unavailable or not positive; -1 means neither answered.
         */
        public long getCacheDuration() {
            long duration = -1;
            if (null != mGetFileAvailedSizeMethod) {
                if (!TextUtils.isEmpty(mRid) && !TextUtils.isEmpty(mUrl)) {
                    try {
                        duration = (Integer) mGetFileAvailedSizeMethod.invoke(null, mRid, mUrl, QHVCPlayer.this.getCurrentPosition(), QHVCPlayer.this.getDuration());
                        PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration localserver: " + duration);
                    } catch (Exception e) {
                    }
                }
            }
            mPlayerLock.lock();
            try {
                if (duration <= 0 && null != mPlayerControl) {
                    duration = mPlayerControl.getCacheDuration();
                    PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration: " + duration);
                }
            } finally {
                mPlayerLock.unlock();
            }
            return duration;
        }

        /**
         * the api is used for stats
         *
         * @param url the vod url
         * @param info the info of current local server task
         * @return 0 if no error
         */
        public int getP2pTaskInfo(String url, P2pTaskInfo info) {
            int ret = -1;
            if (null != mGetP2pTaskInfo) {
                try {
                    Class clazz = NetHelper.this.getClass().getClassLoader().loadClass("com.qihoo.videocloud.p2p.P2PServerHelper$TaskInfo");
                    Object taskObj = clazz.newInstance();
                    ret = (Integer) mGetP2pTaskInfo.invoke(null, new Object[] {url, taskObj});
                    if (0 == ret) {
                        Field[] fields = clazz.getFields();
                        for (Field field : fields) {
                            if ("downSpeed".compareTo(field.getName()) == 0) {
                                info.downSpeed = field.getLong(taskObj);
                            } else if ("p2pDownSpeed".compareTo(field.getName()) == 0) {
                                info.p2pDownSpeed = field.getLong(taskObj);
                            } else if ("cdnDownSpeed".compareTo(field.getName()) == 0) {
                                info.cdnDownSpeed = field.getLong(taskObj);
                            } else if ("p2pDownSize".compareTo(field.getName()) == 0) {
                                info.p2pDownSize = field.getLong(taskObj);
                            } else if ("cdnDownSize".compareTo(field.getName()) == 0) {
                                info.cdnDownSize = field.getLong(taskObj);
                            } else if ("cachedSize".compareTo(field.getName()) == 0) {
                                info.cachedSize = field.getLong(taskObj);
                            } else if ("totalSize".compareTo(field.getName()) == 0) {
                                info.totalSize = field.getLong(taskObj);
                            } else if ("cacheFinish".compareTo(field.getName()) == 0){
                                info.cacheFinish = field.getBoolean(taskObj);
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    PlayerLogger.i("QHVCPlayer", mObjTag, "getTaskInfo error " + e.getMessage());
                }
            }
            return ret;
        }
    }

    /**
     * Holds every listener and wraps each call so that a missing listener or an engine handle of 0
     * skips it. Buffering callbacks also pause or resume an active recording.
     */
    static class ListenerInfo {
        QHVCPlayer qhvcPlayer;

        public IQHVCPlayerAdvanced.OnPacketListener onPacketListener;
        private IQHVCPlayerAdvanced.OnUserDefinedDataListener onUserDefinedDataListener;
        public IQHVCPlayerAdvanced.OnSeiMetaListener onSeiMetaListener;
        public IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener onCustomizeSeiMetaListener;

        private IQHVCPlayer.OnInfoListener onInfoListener;
        private IQHVCPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
        private IQHVCPlayer.OnBufferingEventListener onBufferingEventListener;
        private IQHVCPlayer.OnSeekCompleteListener onSeekCompleteListener;
        private IQHVCPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
        private IQHVCPlayer.OnCompletionListener onCompletionListener;
        private IQHVCPlayer.OnErrorListener onErrorListener;
        private IQHVCPlayer.OnPreparedListener onPreparedListener;
        private IQHVCPlayer.onProgressChangeListener onProgressChangeListener;
        private IQHVCPlayerAdvanced.OnAudioVolumeListener onAudioVolumeListener;
        private volatile IQHVCPlayerAdvanced.OnAudioPCMListener onAudioPCMListener;

        private IQHVCPlayerAdvanced.OnPlayerNetStatsListener onPlayerNetStatsListener;

        private AudioInfo audioInfo;        // use for audio pcm callback

        private long onAudioVolumePeriod = 0L;

        private int getHandle() {
            int handle = 0;
            if (null != qhvcPlayer) {
                handle = qhvcPlayer.getHandle();
            }
            return handle;
        }

        public ListenerInfo(QHVCPlayer player) {
            this.qhvcPlayer = player;
        }

        private void onUserDefinedDataSafeCall(byte[] userData) {
            if (onUserDefinedDataListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onUserDefinedDataListener.onUserDefinedData(handle, userData);
        }

        private void onCustomizeSeiMetaSafeCall(byte[] data, byte[] uuid) {
            if (onCustomizeSeiMetaListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onCustomizeSeiMetaListener.onCustomizeSeiMeta(handle, data, uuid);
        }

        private boolean onErrorSafeCall(int what, int extra) {
            if (onErrorListener != null) {
                return onErrorListener.onError(getHandle(), what, extra);
            }
            return false;
        }


        private void setOnProgressChangeSafeCall(int position, int duration) {
            if (onProgressChangeListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onProgressChangeListener.onProgressChange(handle,position, duration);
        }


        private void onPreparedSafeCall() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }

        /**
         * On-demand completion first aborts any running switch, even when no completion listener
         * is registered.
         */
        private void onCompletionSafeCall() {
            if (qhvcPlayer != null && qhvcPlayer.isVod()) {
                qhvcPlayer.switchResolutionStopInternal(-100);
            }

            if (onCompletionListener != null) {
                int handle = getHandle();
                if (handle == 0) {
                    return;
                }
                onCompletionListener.onCompletion(handle);
            }
        }

        private void onVideoSizeChangedSafeCall(int width, int height) {
            if (onVideoSizeChangedListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            PlayerLogger.i("QHVCPlayer", "onVideoSizeChangedSafeCall" + width + " " + height);
            onVideoSizeChangedListener.onVideoSizeChanged(handle,  width, height);
        }

        private void onSeekCompleteSafeCall() {

            qhvcPlayer.statsCount("seek");

            if (onSeekCompleteListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onSeekCompleteListener.onSeekComplete(handle);
        }

        private void onBufferingEventStartSafeCall() {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStart(handle);
                }
            }
            if (qhvcPlayer.isRecording) {
                qhvcPlayer.pauseRecord();
            }
        }

        private void onBufferingEventProgressSafeCall(int percent) {
            if (onBufferingEventListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onBufferingEventListener.onBufferingProgress(handle, percent);
        }

        /**
         * Re-applies the stored mute when buffering ends; any exception is logged so the listener
         * call still happens.
         */
        private void onBufferingEventStopSafeCall() {
            try {
                qhvcPlayer.mPlayerLock.lock();
                try {
                    if (null != qhvcPlayer.mPlayerControl && qhvcPlayer.mPlayerId != 0) {
                        qhvcPlayer.mPlayerControl.setMute(qhvcPlayer.mMute);
                        PlayerLogger.i("QHVCPlayer", "BufferingEventStop. setMute=" + qhvcPlayer.mMute);
                    }
                } finally {
                    qhvcPlayer.mPlayerLock.unlock();
                }
            } catch(Throwable e) {
                PlayerLogger.i("QHVCPlayer", "BufferingEventStop. setMute exception:" + e.toString());
            }
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStop(handle);
                }
            }
            if (qhvcPlayer.isRecording) {
                qhvcPlayer.resumerRecord();
            }
        }

        private void onBufferingUpdateSafeCall(int percent) {
            if (onBufferingUpdateListener == null) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onBufferingUpdateListener.onBufferingUpdate(handle, percent);
        }

        private void onInfoSafeCall(int what, int extra) {
            if (onInfoListener == null) {
                return;
            }

            int handle = getHandle();
            // info 2010 is delivered even without a valid handle
            if (handle != 0 || what == 2010) {
                onInfoListener.onInfo(handle, what, extra);
            }
        }

        private void onAudioVolumeSafeCall(int volume) {
            int handle = getHandle();
            if (handle == 0 || qhvcPlayer == null) {
                return;
            }

            qhvcPlayer.mHandlerLock.lock();
            try {
                if (onAudioVolumeListener != null) {
                    onAudioVolumeListener.onAudioVolume(handle, volume);
                }
            } finally {
                qhvcPlayer.mHandlerLock.unlock();
            }
        }

        /**
         * Reads audio format once and caches it, then exposes the first size bytes of the shared
         * buffer by resetting position and limit before handing it over.
         */
        private void onAudioFrameDataSafeCall(int trackIndex, int format, int size, ByteBuffer frameData, long frameDataSize) {
            if (null == onAudioPCMListener) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            if (null == audioInfo) {
                audioInfo = new AudioInfo();
                int ret = qhvcPlayer.getAudioInfo(audioInfo);
                if (0 != ret) {
                    PlayerLogger.d("QHVCPlayer", "get audio info failed. ret = " + ret);
                }
            }

            if (null != audioInfo) {
                frameData.position(0);
                frameData.limit(size);
                if (null != onAudioPCMListener) {
                    onAudioPCMListener.onAudioPCM(handle, trackIndex, frameData, frameDataSize, audioInfo.getChannel(), audioInfo.getSampleRate()
                            , audioInfo.getBitsPerSample());
                }
            }
        }

        private void onPlayerNetStatsSafeCall(long dropFrameCount, long rtbfFrameCount, long interruptAvgDuration,
                                              long interruptCount, long interruptDuration, long firstBufferStartTime,
                                              long firstBufferRspTime, long firstBufferRspProgress, long firstBufferSize) {
            if (null == onPlayerNetStatsListener) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            onPlayerNetStatsListener.onPlayerNetStats(handle, dropFrameCount,
                    rtbfFrameCount, interruptAvgDuration,interruptCount, interruptDuration,
                    firstBufferStartTime, firstBufferRspTime, firstBufferRspProgress, firstBufferSize);
        }
    }

    // Handles player callbacks and the periodic checks scheduled on this handler.
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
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
                    break;
                }
                // Volume polling: reads the level while playing and re-arms itself after
                // onAudioVolumePeriod ms for as long as a listener and period are set.
                case 107: {
                    int v = -1;
                    mPlayerLock.lock();
                    try {
                        if (mPlayerControl != null && mCurrentState == 3) {
                            v = mPlayerControl.getAudioVolumeHeight();
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }

                    PlayerLogger.d("QHVCPlayer", mObjTag, "onAudioVolume v = " + v);
                    if (v >= 0) {
                        try {
                            mListenerInfo.onAudioVolumeSafeCall(v);
                        } catch (Exception e) {
                            // no-op
                        }
                    }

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
                // Periodic automatic switch, re-armed every 1000 ms while adapt is on. It fires
                // only when playing, software decoding, not seeking, foregrounded, not complete,
                // not recording, a higher index exists, no switch runs and the monitor agrees.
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
                        // After a failed switch it skips one index: with 4 sources at index 0 it
                        // targets 2 instead of 1, but never past the last.
                        if (mIsPrevSwitchFailed && (index < mSource.length - 1)) {
                            ++index;
                        }

                        // The last index gets at most two automatic attempts until a switch to a
                        // lower index resets the counter.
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
                    if (isResolutionAdapt) {
                        removeHandlerMsg(109);
                        sendMsgDelayed(109, 1000);
                    }
                    break;
                }
                // One-time first-screen check. Under 200 ms cached jumps straight to the last
                // source, 200 to 2000 ms moves up one index, and more than that does nothing.
                case 108: {
                    PlayerLogger.i("QHVCPlayer", mObjTag
                            , "QHVCPlayer do first screen switch resolution check.");
                    if (!mIsSwitchFastCheck) {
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
                    statsLiveFixedTime();
                    sendMsgDelayed(200, 60000L);
                    break;
                }
                // A/V sync sampling every second while playing. Info 2018 fires when the
                // difference stays above the threshold across samples for longer than the
                // statistics duration, for example above 300 ms for more than 10 s; a sample at or
                // below the threshold restarts the window. An exception ends the chain because it
                // returns before re-arming.
                case 111: {
                    int avD = 0;
                    try {
                        if (mPlayerControl != null && mCurrentState == 3) {
                            avD = Math.abs(mPlayerControl.getAVSync(mPlayerId));
                        }
                    } catch (Exception e) {
                        PlayerLogger.w("QHVCPlayer", mObjTag, "QHVCPlayer avSync. " + e.getMessage());
                        return;
                    }

                    if (mPlayerControl != null && mCurrentState == 3) {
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

                    sendMsgDelayed(111, avSyncStatisticsInterval);
                    break;
                }
                // Surface query polling: while the engine still needs to start and no surface has
                // been set, it sends info 2010 every 50 ms. Audio-only streams go straight to the
                // start gate.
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
                    mListenerInfo.onInfoSafeCall(2010
                            , 20001);
                    removeHandlerMsg(112);
                    sendMsgDelayed(112, 50);
                    break;
                }
            }
        }
    }

    /**
     * Source-retention marker annotations for the stats keys and player states; they have no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StatsKey {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerState {
    }
}
