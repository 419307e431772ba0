package com.qihoo.videocloud;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private String mObjTag = ""; //日志打点
    private volatile int mCurrentState = 0;  //初始化播放状态
    private final ReentrantLock mPlayerLock = new ReentrantLock(); //播放锁
    private final ReentrantLock mHandlerLock = new ReentrantLock(); //Handler锁
    private long mPlayerId = 0L;
    private int mReturnProto = 8;
    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    private PlayerSettings mPlayerSettings = null;
    private volatile boolean mHwDecode = false; //是否硬件解码 (true:硬解；false:软解)
    private HandlerThread mHandlerThread; //子线程
    private int mPlayMode = 1;
    boolean mReleasePlayer;
    private boolean mMute = false;
    private PowerManager.WakeLock mWakeLock;
    private boolean mScreenOnWhilePlaying;
    private PlayerControl mPlayerControl;

    Map<String, Object> mMediaInfoMap;
    Map<String, Object> mStatsMap;

    private ILiveCloudDisplay mCurrentDisplay;
    private NetHelper mNetHelper;
    private boolean mFirstFrame;
    private LinkedList<ILiveCloudDisplay> mDisplayList;
    private String mPlayUrl; // 当前播放URL
    private long mStatBeginTick;
    private int mExpectWidth;
    private int mExpectHeight;
    private int mExpectFps;

    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private float mPlayBackRate = 1.0F;
    private long mAverageBitrate;
    private long mAverageFps;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;
    private QHVCSubtitleManager mQHVCSubtitleManager;
    QHVCRecorderSDK mRecorderSDK;
    private boolean mFirstWriteStream;
    private boolean mIsFirstFrame;
    private String mSn; // 当前的播放SN（播放ID）
    private int mSrcOutSide;
    private PreStartStatus mPreStartStatus;
    private String[] mSource;
    private String mSessionId;
    private String mSessionIdInitValue;
    private boolean mUseSwapSurface;
    private boolean firstSetDisplay;
    private volatile IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener;
    private Map<String, Object> mExpectOption;
    private boolean mUseFilter;
    private float mSaturationValue;
    private float mBrightnessValue;
    private float mContrastValue;

    /**
     * SEI、用户数据、播放状态回调接口实现
     */
    @Override
    public void onSeiMeta(long nativeId, long type, byte[] data, int size) {
        // Only type 11 payloads are decoded as UTF-8 text for the log; other types are logged as
        // the array reference and passed on unchanged.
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
            // Play-state logging runs when there are no settings, or when the upload switch is
            // nonzero.
            if (null == mPlayerSettings ||
                    (null != mPlayerSettings && mPlayerSettings.getGp_play_state_upload() != 0)) {
                PlayerLogger.d("QHVCPlayer", mObjTag, "onUpdateGPPlayerState nt = " + nt + ", bvt = " + bvt + ", bat = " + bat);
            }
        }
    }

    @Override
    public void onUpdateStatus(long nativePlayerId, int vbps, int abps, int vfps, int afps, int fps, int bitrate, int param1, int param2, int ex) {
        // Stats are recorded and forwarded only in state 3; reports in other states are dropped
        // and do not change the stored averages.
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
        // Live streams reject pause unless mode bit 4 or bit 8 is set in mPlayMode; for example
        // mode 1 fails here, while mode 5 or 9 falls through to the state check.
        if (isLive() && (mPlayMode & 4) == 0 && (mPlayMode & 8) == 0) {
            //直播不支持 pause
            PlayerLogger.e("QHVCPlayer", mObjTag, "live or non iot mode not support 'pause()'");
            return 1007;
        }

        boolean ret = false;
        // Pause proceeds only from states not listed here; states -1, 0, 1, 2 and 5 are rejected
        // with 1007, and only a successful native pause moves the player to state 4.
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

            // Resolution switching is stopped only after a native pause really happened, and
            // outside mPlayerLock, so it never runs while the player lock is held.
            if (ret){
                //停止业务级别的码率探测(切分辨率等)
                switchResolutionStopInternal(-3);
            }
            // Returns 0 whenever the state check passed, even if mPlayerControl was null and no
            // pause was issued.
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
        // A session ID given by the caller is kept; otherwise a new one is made from the MD5 of
        // the current time and a random number.
        if (android.text.TextUtils.isEmpty(mSessionId)) {
            String md5Str = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
            mSessionId = md5Str; //用MD5生成会话ID
        }
        // The starting session ID is saved so the stats session opened here can be matched even if
        // mSessionId changes later.
        mSessionIdInitValue = mSessionId;
        statsSessionStart(mSessionIdInitValue); //关于sesson的信息统计
        if (isNeedSchedule()) { //需要调度
            mPreStartStatus.isCallPrepareAsync = true;
            doPrepare(0);
        } else {
            PlayerLogger.d("QHVCPlayer", mObjTag, "isNeedSchedule not mCallback");
            // 当前播放URL
            mPlayUrl = mSn;
            // With no scheduling, the SN itself is the play URL, and the return protocol is 2 for
            // outside sources (mSrcOutSide == 1) or 8 otherwise.
            if (mSrcOutSide == 1) {
                mReturnProto = 2;
            } else {
                mReturnProto = 8;
            }
            // State 2 is set before the engine start is checked, so that check sees the prepared
            // state.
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

        // The handler is torn down under mHandlerLock, the same lock setOnAudioVolumeListener
        // holds while posting message 107, so no message can be queued after the queue is cleared.
        mHandlerLock.lock();
        try {
            if ( null != mEventHandler) {
                mEventHandler.removeCallbacksAndMessages(null); //移除所有的回调和信息
                if (null != mHandlerThread) {
                    Looper looper = mEventHandler.getLooper(); //退出子线程
                    // The main looper is never quit, because the handler may be bound to it; only
                    // the private worker thread's looper is stopped.
                    if (looper != Looper.getMainLooper()) looper.quit();
                    mHandlerThread = null;
                }
                mEventHandler = null;
            }
        }
        finally {
            mHandlerLock.unlock();
        }

        // mPlayerLock is taken before the wake lock is released so the screen flag and the player
        // teardown change together with other locked calls.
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
                // Stop is called only when the state is not already 5, so a caller who skipped
                // stop() still gets the native player stopped before the reference is dropped.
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

        // State goes back to 0 only after stop and the stats report, since both may still read the
        // current state.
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
        // Set last, so the released flag is true only once every step above has finished.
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

        // The first display is added only once; it is bound to the native handle now if the player
        // exists, otherwise firstSetDisplay records that binding still has to happen.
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
            // Switching to a known display stops rendering on the old one, and the new one starts
            // rendering only if a first frame has already arrived.
            if (find(display)) {
                // Setting the same display again does nothing.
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
        // Values are applied only when filtering is enabled in mode 0 and all three are in range:
        // brightness -0.2 to 0.35, contrast 0.9 to 1.6, saturation 0.15 to 2. Anything else is
        // silently ignored.
        if (mPlayerSettings == null || mPlayerSettings.getFilter_enable() == 0
                || mPlayerSettings.getFilter_mode() != 0 ||
                brightnessValue < -0.2f || brightnessValue > 0.35f ||
                contrastValue < 0.9f || contrastValue > 1.6f ||
                saturationValue < 0.15f || saturationValue > 2) {
            return;
        }
        // Values are kept even without a surface, so they can be applied when one is created
        // later.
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
        // The flag is stored before the player check, so a call made before init still records the
        // mute state and returns 1007.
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
        // A non-null listener starts AAC capture; clearing it stops capture only if a listener had
        // been set, so repeated nulls do nothing.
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
            // Message 107 is removed before it is sent, so a new period replaces the old loop
            // instead of adding a second one; a null listener or a period of 0 or less turns
            // polling off.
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
        // Only the requested width, height, fps and options are stored here; nothing is applied
        // until they are read elsewhere.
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
    }

}
