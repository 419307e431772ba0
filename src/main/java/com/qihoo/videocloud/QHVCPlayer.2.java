package com.qihoo.videocloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced,PlayerCallback{
	private String mObjTag = "";
	private volatile int mCurrentState = 0;
	private final ReentrantLock mPlayerLock = new ReentrantLock();
	private final ReentrantLock mHandlerLock = new ReentrantLock();
	private long mPlayerId = 0;
	private NetHelper mNetHelper;
	private Context mContext;
	private String mChannelId;
	private String mSessionId;
	private String mProductId;
	QHVCPlayMonitor mPlayMonitor;
	private ListenerInfo mListenerInfo;
	private EventHandler mEventHandler;

	/**
	 * 播放配置信息。
	 */
	private QHVCSdkConfig mConfig;

	private PlayerControl mPlayerControl;
	private int bufferingEventNotifyDelayMS = 0;
	private boolean isBufferingEventNotify = false;

	private int mPlayType;
	private int mPlayMode = 1;
	private String mSn;
	private PlayerSettings mPlayerSettings = null;
	private int mHwDecodeType = 1;
    private int mIsHevc = 0;
	private int previewDurationMillis = 0;
	private PowerManager.WakeLock mWakeLock;
	private Surface mSurfaceRead;
	private int mSrcOutSide;
	private String decryptKey;
	private int decryptType;
	private long mPlayerStartTime;
	private long mStartRenderTime;
	private boolean mScreenOnWhilePlaying;
	private int mEnableAnalyzeSei;
	private int mEnableAnalyzeSeiDropSeiOutdate;
	private int mTransportProtocol = -1;
	private int avDiffWarningThreshold;
	private int avSyncStatisticsDuration;
	private int mVodProgressCbGap;

	private boolean mUseFilter;
	private float mBrightnessValue;
	private float mContrastValue;
	private float mSaturationValue;

	private boolean isVod() {
		return mPlayType == 1;
	}
	private boolean isLive(){
		return mPlayType == 0;
	}

	private Timer mTimer;
	private TimerTask mTimerTask;
	private LinkedList<ILiveCloudDisplay> mDisplayList;

	private void dotFirstFrameTime() {
		String godSeesBsid = mConfig.getGodSeesBsid();
		if (!TextUtils.isEmpty(godSeesBsid)) {
			// The elapsed time since mPlayerStartTime is reported only when positive. A clock
			// change or an unset start time gives zero or less, which is logged instead of
			// reported.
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

	private void dotPlayDuration() {
		String godSeesBsid = mConfig.getGodSeesBsid();
		// The play-duration stat needs both a bsid and a session id. The first-frame stat above
		// checks only the bsid.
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

	private boolean find(ILiveCloudDisplay display){
		boolean ret = false;

		if(mDisplayList == null || mDisplayList.size() <= 0)
			return ret;

		synchronized (mDisplayList){
			Iterator<ILiveCloudDisplay> it = mDisplayList.iterator();
			while(it.hasNext()){
				ILiveCloudDisplay tmp = it.next();
				// Matches by reference, not equals, so only the same display instance counts.
				if(tmp == display){
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	private void releaseDisplayList(){
		// Reads the field once into a local so the lock is taken on a stable object. Inside the
		// lock the field is rechecked because a concurrent release may already have nulled it.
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

	private int getHandle() {
		return (int) mPlayerId;
	}

	public static String getNativeVersion() {
		return PlayerControl.getNativeVersion();
	}

	private int getRotate() {
		int rotate = getPropertyRotate() + getUserRotate();
		// Assumes each part is in 0..359, so the sum is below 720 and one subtraction normalizes
		// it. For example, 270 + 180 gives 90.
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
				// The wake lock is acquired only when screen-on was requested. Creating or
				// acquiring it can throw if the context lacks the permission, and the catch below
				// only logs that.
				PowerManager powerManager = (PowerManager) mContext.getSystemService("power");
				// keep the screen on while playing
				mWakeLock = powerManager.newWakeLock(10, getClass().getName());
				mWakeLock.acquire();
			}
		} catch (Exception e) {
			PlayerLogger.e("QHVCPlayer", e.getMessage());
		} finally {
			mPlayerLock.unlock();
		}
	}

	private void initPlayerSetting(int playType, int maxAnalyzeDuration, int decodeMode, int maxBufferingDelay) {
		// Cloud settings replace the current ones only when they parse. Otherwise any earlier
		// mPlayerSettings stays in effect.
		PlayerSettings settings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson(), playType);
		if (settings != null) {
			mPlayerSettings = settings;
		}
		if (mPlayerSettings != null) {
			// Filter values are read only when both the enable flag and mode equal 1. Otherwise
			// mUseFilter keeps whatever value it had before.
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
			// A threshold below 100 is ignored and the previous value is kept. The log text says
			// "> 100", but exactly 100 is accepted.
			if (mPlayerSettings.getAv_diff_warning_threshold() >= 100) {
				avDiffWarningThreshold = mPlayerSettings.getAv_diff_warning_threshold();
			} else {
				PlayerLogger.w("QHVCPlayer", mObjTag,
						"invalid av_diff_warning_threshold = " + mPlayerSettings.getAv_diff_warning_threshold()
						+ ", must > 100");
			}
			// Durations below 3000 are rejected and the previous value is kept. Exactly 3000 is
			// accepted.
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
		// Any decodeMode other than 10 falls back to 11.
		if (decodeMode == 10) {
			setDecoderMode(10);
		} else {
			setDecoderMode(11);
		}
		// The caller's overrides are applied after cloud settings, so a positive argument wins.
		// Zero or a negative value keeps the configured one. They are dropped when no settings
		// exist.
		if (maxAnalyzeDuration > 0 && mPlayerSettings != null) {
			mPlayerSettings.setMax_analyze_duration(maxAnalyzeDuration);
		}
		if (maxBufferingDelay > 0 && mPlayerSettings != null) {
			mPlayerSettings.setMax_buffering_delay(maxBufferingDelay);
		}
	}

	private void initTimer() {
		// The timer and its task are each created at most once, so repeated calls do not stack up
		// extra polling tasks.
		if (mTimer == null) {
			PlayerLogger.i("QHVCPlayer", mObjTag, "initTimer");
			mTimer = new Timer();
		}

		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {

				@Override
				public void run() {
					// State -1 means the player has failed or stopped. The task cancels its own
					// timer rather than keep polling a dead player.
					if (mCurrentState == -1) {
						PlayerLogger.d("QHVCPlayer", mObjTag, "drop run");
						unInitTimer();
						return;
					}
					// Progress and cache percent are reported only for VOD in states 3 and 4. The
					// exact position read happens only in state 3.
					if (mCurrentState == 3 || mCurrentState == 4) {
						if (isVod()) {
							if(mPlayerControl != null && mCurrentState == 3) {
								long durationAndPos = 0;
								mPlayerLock.lock();
								try {
									// Checked again under the lock, because another thread may
									// clear mPlayerControl between the unlocked check and lock
									// acquisition.
									if(mPlayerControl != null ) {
										durationAndPos = mPlayerControl.getPosition();
									}
								} finally {
									mPlayerLock.unlock();
								}
								// high 32 bit is position, low 32 bit is duration
								if(durationAndPos != 0) {
									// Position sits in the high 32 bits and duration in the low 32
									// bits. The masked low word is cast to int, so a duration with
									// the top bit set comes out negative and is dropped by the
									// check below.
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
								// The cast binds before the multiply, so the sum is narrowed to
								// int first and the product can exceed 100. For example, position
								// 50000, cache 60000 and duration 100000 give 110, clamped to 100.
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
				// The task fires immediately and then every mVodProgressCbGap ms. A non-positive
				// gap makes scheduleAtFixedRate throw, and the exception is only logged, so no
				// progress callbacks are delivered.
				mTimer.scheduleAtFixedRate(mTimerTask, 0, mVodProgressCbGap);
			} catch (Exception e) {
				Logger.w("QHVCPlayer", mObjTag, "initTimer scheduleAtFixedRate exception = " + e.getMessage());
			}
		}
	}

	public static void preLoad() {
		LocalSoLoadManager.getInstance().loadSo("transcore", "viewer", "qhffmpeg", "jplayer");
	}

	private Runnable delayBufferingEventStartRunable;

	/**
	 * With a positive delay, the start notification is posted later through a runnable. The stop
	 * path cancels it, so buffering shorter than the delay is never reported.
	 */
	private void internalBufferingEventStart() {
		if (bufferingEventNotifyDelayMS > 0) {
			postDelayedMsg(delayBufferingEventStartRunable, bufferingEventNotifyDelayMS);
		}else{
			mListenerInfo.onBufferingEventStartSafeCall();
		}
	}
	private void internalBufferingEventStop() {
		if (bufferingEventNotifyDelayMS > 0) {
			// The stop event fires only if the delayed start was actually delivered, which keeps
			// start and stop paired.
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

	private boolean isEventHandlerThread() {
		mHandlerLock.lock();
		try {
			Handler handler = mEventHandler;
			// True only when called on the looper that owns the event handler. The handler is read
			// under mHandlerLock because it may be swapped or cleared concurrently.
			return handler != null && handler.getLooper() == Looper.myLooper();
		} finally {
			mHandlerLock.unlock();
		}
	}

	private boolean isNeedSchedule() {
		if (isVod()) {
			// VOD never needs scheduling. Live needs it only when a non-empty SN is set.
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
				if (mSrcOutSide == 1) {
					openParams = new HashMap<>();
					openParams.put("relay_param_src_outside", 1);
				}
				// A zero id means the open failed. The state becomes -1 and an error message is
				// sent instead of starting.
				long playerId = mPlayerControl.openLivePlayer(0, 0, mIsHevc, openParams);
				if (playerId != 0) {
					// The new id is stored first, then settings, decrypt key, callback, SEI and
					// surface are applied to it, and only after that is the live stream started.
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
					// The native side is asked for packet callbacks only when a packet listener is
					// registered.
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
}
