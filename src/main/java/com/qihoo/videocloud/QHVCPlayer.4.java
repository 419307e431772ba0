package com.qihoo.videocloud;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private static volatile boolean mIsSetLent265SoPath = false;
    private String mObjTag = "";

    private volatile int mCurrentState = 0;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private long mPlayerId = 0L;
    private PlayerSettings mPlayerSettings = null;
    private volatile boolean mHwDecode = false;
    private int mPlayMode = 1;
    private boolean mMute = false;

    private PlayerControl mPlayerControl;
    private ILiveCloudDisplay mCurrentDisplay;
    private NetHelper mNetHelper;
    private String mChannelId;

    private String mPlayUrl;
    private Context mContext;
    private QHVCSdkConfig mConfig;

    private boolean mInBackground = false;

    private SurfaceTexture mSurfaceTextCache;

    private String[] mSource;
    private String[] mSourceRids;
    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;

    private int videoWidth;
    private int videoHeight;

    Map<String, Object> mMediaInfoMap;

    private String mSn;
    private String mSessionId;

    private long mAverageBitrate;
    private long mAverageFps;

    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;

    QHVCResolutionMgr mResolutionMgr;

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
     * Performs the actual switch to the second player under mPlayerLock. Returns 0 on success and
     * -1 if the second player info is incomplete or playback is not running. The old player is
     * paused first and only closed after the new one has taken over the display and callbacks.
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

            // Keep a reference to the old control so it can be closed off the calling thread once
            // the new player is live.
            final PlayerControl cacheFirstPlayerCtrl = mPlayerControl;
            mPlayerControl = control;
            //设置到新播放器上
            control.setCallback(null);
            mPlayerId = handle;
            mPlayerControl.setCallback(this);
            mSessionId = session;
            // The display must be rebound to the new handle before start(), or it would keep
            // drawing from the paused player.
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
                // Positions are compared so that a small drift is ignored. For example, 10000
                // against 10150 gives a diff of 150, so no seek is done. 10000 against 10300 gives
                // 300, so the new player seeks to 10000.
                int diff = cachePosition - currentPostion;

                if (Math.abs(diff) > 200) {
                    Logger.e("QHVCPlayer", mObjTag, "do seekTo. position: " + currentPostion + " second player position: " + cachePosition + " diff: " + diff);
                    mPlayerControl.seekTo(currentPostion, true);
                }
            }
            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView)mCurrentDisplay).resumeSurface();
            }
            // The new player does not inherit the background flag from the old one, so it is
            // reapplied here.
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
                // The .so path is static and set once per process. After the first player sets it,
                // later players only pass the decode flag. The path comes from the APK install
                // location when the library ships inside the APK, and from the plugin directory
                // otherwise.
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
        // A snapshot is only attempted in states 3 and 4. In any other state the listener fails
        // synchronously with 1007.
        if (mCurrentState != 3 && mCurrentState != 4) { //3 4 played
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface state=" + mCurrentState);
            listener.onError(1007, "当前播放器状态无效");
            return;
        }

        if (mSurfaceTextureEGLSurface != null) {
            // Results arrive on the EGL surface's thread and are handed back to the listener
            // through postMsg. The rotate and scale are done before posting, so the listener
            // receives the final bitmap.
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
                    // A null matrix means no transform, and the raw surface bitmap is delivered as
                    // is.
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
            // In state 4 a frame is pushed by hand from the cached SurfaceTexture, so the snapshot
            // does not wait for a new frame from the decoder.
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

        // For a 90 or 270 degree property rotation, width and height are swapped. For example, a
        // 1280x720 video is read back as 720x1280.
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

    private volatile boolean isRecording;
    private ByteBuffer mAACByteBuffer = null;

    /**
     * The direct 40960-byte buffer is allocated once and reused across recordings until
     * stopRecordAAC drops it. Errors from the player are logged, not rethrown.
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
            // The buffer is released even when no player is active, so the next start allocates a
            // fresh one.
            mAACByteBuffer = null;
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    Map<String, Object> mStatsMap;

    /**
     * This does nothing until mStatsMap exists. A key seen for the first time starts at 1.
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

    /**
     * Requires mConfig to be set, since the user id and network type are read from it.
     */
    private void statsSessionStart(@NonNull String playUrl) {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("module", "player");
        reportParams.put("sdk_ver", QHVCPlayer.getVersion());
        reportParams.put("so_ver", QHVCPlayer.getNativeVersion());
        Stats.sessionStart(playUrl, mConfig.getUserId(), mChannelId, mConfig.getNetworkType(), mSn, reportParams);
    }

    /**
     * Builds the stop report from media info and counters. Missing or non-Integer values are sent
     * as "0", "0x0" or "". The media and stats sections are skipped entirely when their map is
     * null.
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
            // For a VOD cache session, seq is reported as "last" instead of a count.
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
            // swi_er is removed after it is reported so that it is counted only once. Removal
            // fails quietly on a map that cannot be changed, in which case it will be reported
            // again.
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
     * Sends a switch event under code 410. sw_auto is "1" for an automatic switch, and bySource is
     * passed through as sw_fg.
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
}
