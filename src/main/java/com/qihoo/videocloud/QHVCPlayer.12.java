package com.qihoo.videocloud;
import android.text.TextUtils;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.api.QHVCNet;
import com.qihoo.videocloud.p2p.P2PServerHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private volatile boolean isRecording;

    private PlayerControl mPlayerControl;

    private String mObjTag = "";

    private final ReentrantLock mPlayerLock = new ReentrantLock();

    private final ReentrantLock mHandlerLock = new ReentrantLock();
    
    private long mPlayerId = 0;
    
    private boolean mMute = false;

    /**
     * A plain holder for one engine message: the player id, a command code, two numeric parameters
     * and a user value.
     */
    public static class PlayerMsg {
        public long playerId;
        public int  command;
        public long para1;
        public long para2;
        public int  user;
        public PlayerMsg(long playerId, int command, long para1, long para2, int user) {
            this.playerId = playerId;
            this.command  = command;
            this.para1    = para1;
            this.para2    = para2;
            this.user     = user;
        }
    }

    public class P2pTaskInfo {
        // download speed of currently
        public long downSpeed;
        // p2p download speed of currently
        public long p2pDownSpeed;
        // cdn download speed of currently
        public long cdnDownSpeed;
        // p2p download accumulative
        public long p2pDownSize;
        // cdn download accumulative
        public long cdnDownSize;
        // the cached size in the file
        public long cachedSize;
        // the total size of the file
        public long totalSize;
        // the finish flag of the caching
        public boolean cacheFinish;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    private class NetHelper {
        private Method mGetP2pVendorByUrlMethod;
        private Method mGetFileAvailedSizeMethod;
        private Method mCancelP2pTaskMethod;
        private Method mGetP2pTaskInfo;
        private String mUrl;
        private String mRid;

        /**
         * Each method is looked up by reflection so the player still works when QHVCNet lacks it;
         * a failed lookup leaves that Method and every one after it null, and the matching helper
         * then returns its default.
         */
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
                        // A static method is invoked, hence the null target; any failure falls
                        // through to the empty vendor string.
                        String vendor = (String) mGetP2pVendorByUrlMethod.invoke(null, new Object[] {url});
                        PlayerLogger.v("QHVCPlayer", mObjTag, "get p2p vendor=" + vendor + " from url=" + url);
                        return vendor;
                    } catch (Exception e) {
                    }
                }
            }
            // An empty string means no vendor, also returned for an empty url.
            return "";
        }

        public void cancelP2pTask(String url) {
            if (mCancelP2pTaskMethod != null) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Exceptions are ignored, so a failed cancel gives no sign to the caller.
                        mCancelP2pTaskMethod.invoke(null, new Object[] {url});
                        PlayerLogger.d("QHVCPlayer", mObjTag, "cancel p2p task: " + url);
                    } catch (Exception e) {
                    }
                }
            }
        }

        public long getCacheDuration() {
            long duration = -1;
            if (null != mGetFileAvailedSizeMethod) {
                if (!TextUtils.isEmpty(mRid) && !TextUtils.isEmpty(mUrl)) {
                    try {
                        // The local server is asked with the current position and total duration;
                        // a failure here is swallowed and leaves duration at -1 so the engine
                        // value below is tried.
                        duration = (Integer) mGetFileAvailedSizeMethod.invoke(null, mRid, mUrl, QHVCPlayer.this.getCurrentPosition(), QHVCPlayer.this.getDuration());
                        PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration localserver: " + duration);
                    } catch (Exception e) {
                    }
                }
            }
            // Reading mPlayerControl under mPlayerLock keeps it from being swapped or released
            // during the call.
            mPlayerLock.lock();
            try {
                // The player engine's cache duration is used only when the local server gave no
                // positive value, including when its method could not be found or threw.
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
                    // The task info class is loaded by name and its public fields are copied by
                    // name, so a field renamed in that class is silently left at its default in
                    // info, and a field missing from it leaves the matching info field unchanged.
                    Class clazz = NetHelper.this.getClass().getClassLoader().loadClass("com.qihoo.videocloud.p2p.P2PServerHelper$TaskInfo");
                    Object taskObj = clazz.newInstance();
                    // The reflective call's result is unboxed to Integer; a non-zero result skips
                    // the copy and is returned as is, while any exception keeps ret at -1.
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
     * Flags describing the start sequence; volatile because they are read and written from
     * different threads.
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

    /**
     * Holds the registered listeners and routes engine callbacks to them, each SafeCall skipping
     * the event when its listener is null.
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

        /**
         * Returns 0 when no player is attached; the callbacks treat 0 as not valid and drop the
         * event.
         */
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
            // Unlike the other callbacks, errors reach the listener even with handle 0; false
            // means no listener took the error.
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
            // Prepared is sent with no handle, so it is not gated on the handle being non-zero.
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }

        private void onCompletionSafeCall() {
            // For vod playback the internal resolution switch is stopped before the completion
            // listener runs, even when no listener is set.
            if (qhvcPlayer != null && qhvcPlayer.isVod()) {
                qhvcPlayer.switchResolutionStopInternal(-100);
            }

            if (onCompletionListener != null) {
                // Returning here skips only the listener; the switch stop above has already
                // happened.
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

            // The seek is counted for stats before the listener check, so it is counted even with
            // no listener.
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
            // Recording is paused whenever buffering starts and resumed when it stops, regardless
            // of listeners.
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

        private void onBufferingEventStopSafeCall() {
            // The mute state is reapplied to the engine after each buffering stop; the lock keeps
            // mPlayerControl stable and the catch stops an engine error from blocking the listener
            // and the record resume below.
            try {
                qhvcPlayer.mPlayerLock.lock();
                try {
                    // mPlayerId 0 means no live engine player, so setMute is skipped.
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

            // The volume listener is called under mHandlerLock so it is not replaced or cleared
            // mid call by code holding the same lock.
            qhvcPlayer.mHandlerLock.lock();
            try {
                if (onAudioVolumeListener != null) {
                    onAudioVolumeListener.onAudioVolume(handle, volume);
                }
            } finally {
                qhvcPlayer.mHandlerLock.unlock();
            }
        }

        private void onAudioFrameDataSafeCall(int trackIndex, int format, int size, ByteBuffer frameData, long frameDataSize) {
            if (null == onAudioPCMListener) {
                return;
            }

            int handle = getHandle();
            if (handle == 0) {
                return;
            }

            // Audio info is fetched once and cached for all later frames; a failed fetch is only
            // logged and the object, possibly unfilled, is still kept and used.
            if (null == audioInfo) {
                audioInfo = new AudioInfo();
                int ret = qhvcPlayer.getAudioInfo(audioInfo);
                if (0 != ret) {
                    PlayerLogger.d("QHVCPlayer", "get audio info failed. ret = " + ret);
                }
            }

            if (null != audioInfo) {
                // The buffer window is reset to the first size bytes before handing it out, so the
                // listener sees exactly this frame whatever position an earlier reader left.
                frameData.position(0);
                frameData.limit(size);
                // onAudioPCMListener is volatile and is checked again because it may have been
                // cleared since the first check.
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
}
