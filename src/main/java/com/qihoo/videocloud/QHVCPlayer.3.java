package com.qihoo.videocloud;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
  // app lifecycle 内是否硬解失败
  private static boolean m264HwDecodeFailed = false;
  private static boolean m265HwDecodeFailed = false;

  private PlayerControl mPlayerControl;
  private String mPlayUrl;
  private String mHlsReferer;
  private String mHttpHeader;
  private String mSn;
  private Context mContext;
  private String mObjTag = "";
  private long mPlayerId = 0L;
  private int mDecodeMode = 10;
  private volatile boolean mHwDecode = false;
  private int mHwDecodeType = 1;
  private int mIsHevc = 0;
  private boolean mFailedHevcplayback = false;
  private PlayerSettings mPlayerSettings = null;
  private int mPlayMode = 1;
  private int previewDurationMillis = 0;
  private boolean mAddToGroup = false;
  private int mGroup = 0;
  private boolean mBufferingUpdate = false;

  private boolean mMute = false;

  QHVCPlayMonitor mPlayMonitor;

  private int mTransportProtocol = -1;

  private boolean mInBackground = false;
  private boolean mSeekToAccurate = false;
  private boolean mIsSeek = false;

  private boolean firstSetDisplay;
  private boolean mFirstFrame;

  private int mExpectWidth;
  private int mExpectHeight;
  private int mExpectFps;
  private Map<String, Object> mExpectOption;
  private volatile IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener;
  private ILiveCloudDisplay mCurrentDisplay;
  private long shareStreamId = 0;
  private int mVideoStream = -1;
  private int decryptType;
  private String decryptKey;
  private int mEnableAnalyzeSei;
  private int mEnableAnalyzeSeiDropSeiOutdate;
  private volatile boolean isResolutionAdapt;
  private List<Runnable> mUseSwapSurfaceRunnables;
  private String mSessionId;
  private String mSessionIdInitValue;
  Map<String, Object> mMediaInfoMap;

  /**
   * Rebuilds the native player for the current URL under mPlayerLock, starting at seekTo, and
   * reapplies every per-player option because a new playerId carries none of the previous ones.
   * Exceptions are logged and swallowed, so a failed replay leaves state as it was.
   */
  private void replay(int seekTo) {
    PlayerLogger.i("QHVCPlayer", mObjTag, "replay. seekTo=" + seekTo);
    initTimer();
    mPlayerLock.lock();
    try {
      if (mPlayerControl != null) {
        // The last argument passes 1 only when accurate seek was requested; the id returned here
        // may be 0, in which case settings and callback are still applied but the stream is never
        // started.
        long playerId = mPlayerControl.openHls(mPlayUrl, 1, seekTo, true, (mSeekToAccurate ? 1 : 0));
        setPlayerId(playerId);
        if (mPlayerSettings != null) {
          mPlayerControl.playerSetting(mPlayerSettings);
        }
        mPlayerControl.setCallback(this);
        // Decrypt key, referer, header, preview length, SEI and surface all need a valid playerId,
        // so they are set only when openHls returned a nonzero id, and all before startLive.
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

          // The packet callback is enabled only when a packet listener was registered before the
          // start; a listener added later does not turn it on for this player.
          Map<String, Object> option = null;
          if (mListenerInfo.onPacketListener != null) {
            option = new HashMap<>();
            option.put("start_live_param_set_packet_callback", 1);
          }
          mPlayerControl.startLive(option);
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
   * When a P2P vendor key resolves for mSn, it is attached to the stats session before replaying
   * so the replay is reported with it.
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
   * Buffering state machine: the first state 1 reports START, later state 1 reports progress, and
   * state 0 reports STOP only if a START was seen. A pending seek completes only on that STOP.
   */
  private void replayStatusUpdate(long current, long total, int bufferingState) {
    if (bufferingState == 1 && mBufferingUpdate) {
      int progress = 0;
      // Progress is current as a percentage of total, e.g. 30 of 120 gives 25; a zero or negative
      // value on either side gives 0, and overshoot is capped at 100.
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
   * If an EGL surface exists but has not yet shown its first frame, start is not reported now;
   * everything but the queued swap-surface runnables is skipped, so this must be called again once
   * the frame arrives.
   */
  private void reportPlayStart() {
    if (mSurfaceTextureEGLSurface != null && !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
      PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart wait");
    } else {
      // 设置软解/硬解摘要信息
      mPlayerLock.lock();
      try {
        if (mPlayerControl != null) {
          // Records whether the native player actually chose the hardware decoder, which may
          // differ from the requested priority set in setUseHw.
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

      // Live streams rearm message 200 sixty seconds out, removing any earlier one first so only
      // one is pending. VOD with resolution adaptation schedules the first-screen resolution
      // checks instead.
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
        // With switchBufferingFirst set, e.g. 2000 ms, message 108 fires at 2000 and 109 at 5500;
        // without it only 109 fires, at 3500.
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
    // Queued runnables run on every call, even when the start report was deferred, and are then
    // dropped so each runs at most once.
    if (mUseSwapSurfaceRunnables != null) {
      for (Runnable runnable : mUseSwapSurfaceRunnables) {
        runnable.run();
      }
      mUseSwapSurfaceRunnables.clear();
    }
  }

  /**
   * Falls back from a failed HEVC playback by opening a new stats session under a derived id and
   * re-preparing with argument 1; the display handle is reset for the new player. Nothing is
   * re-prepared unless mIsHevc is 1.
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
   * Returns bmp unchanged for rotation 0. Otherwise the source is recycled once a new bitmap was
   * made, so callers must use only the returned bitmap.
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
   * RTMP counterpart of replay: opens the URL directly, posts info 2000/20001 before the id is
   * checked, and applies options, transport override and surface only for a nonzero id. Unlike
   * replay, exceptions propagate after unlocking.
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
   * Decode mode falls back to 10 unless settings request hardware decoding and the device config
   * allows it for at least one codec.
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

  private int setPlayMode(int mode) {
    PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayMode mode=" + mode);
    mPlayerLock.lock();
    try {
      // Always applies the stored mPlayMode, not the argument; returns 1007 when no player exists
      // yet.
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
   * Binds a new native player: mute, sharing, decoder choice and stream type are applied under the
   * lock, then the display handle, background render state, group membership and play mode.
   * mPlayerControl is used after the null check, so this assumes it is set.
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

      // mPlayerId is assigned before these calls because they take the new id.
      setUseQy265dec(mPlayerControl, mPlayerId, false);
      setUseLent265dec(mPlayerControl, mPlayerId, false);
      mPlayerControl.setStreamType(cStreamType());
    } finally {
      mPlayerLock.unlock();
    }
    // The display handle is bound only on the first player after a (re)start; resumePlay sets
    // firstSetDisplay again.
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

  private void setSurfaceSync(String objTag, long playerId, Surface surface) {
    mPlayerLock.lock();
    try {
      JPlayer.setSurface(objTag, playerId, surface);
    } finally {
      mPlayerLock.unlock();
    }
    // Only a non-null surface may trigger starting the native engine; clearing the surface does
    // not.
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
      // If the package lookup fails, pkg stays empty and decoding proceeds with it.
      PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
      pkg = info.packageName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    PlayerLogger.d("QHVCPlayer", mObjTag, "packageName=" + pkg);
    int hw_flag = 0;

    // Bit 1 asks for H.264 and bit 2 for H.265 hardware decoding, e.g. both allowed gives 0b11. A
    // codec is skipped when the device config disables it or it already failed hardware decoding
    // earlier in this app process; any mode other than 11 leaves the flag 0.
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
      // mHwDecode here reflects the request; reportPlayStart later overwrites it with the decoder
      // actually used.
      mHwDecode = hw_flag != 0;
      pc.setUseHwDecoderPriority(hw_flag, mHwDecodeType, pkg);
    }
  }

  private ListenerInfo mListenerInfo;

  private Surface mSurfaceRead;

  private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;

  private EventHandler mEventHandler;

  private NetHelper mNetHelper;

  private volatile int mCurrentState = 0;

  private final ReentrantLock mPlayerLock = new ReentrantLock();
  private final ReentrantLock mHandlerLock = new ReentrantLock();

}
