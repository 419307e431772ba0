package com.qihoo.videocloud;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Message;
import android.view.View;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.model.MediaInformation;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private int videoWidth;
    private int videoHeight;
    private String mObjTag = "";
    private volatile int mCurrentState = 0;

    private String mPlayUrl;
    private String mSn;
    private int mPlayType;

    private PlayerControl mPlayerControl;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private long mPlayerId = 0;
    private PlayerSettings mPlayerSettings = null;
    private NetHelper mNetHelper;
    private int mRenderMode = 0;
    private boolean mMute = false;
    private int mUserRotate;
    private int mPropertyRotate;
    private volatile boolean isRecording;
    private volatile boolean isPlayComplete;
    private int mSarNum;
    private int mSarDen;
    private int mEnableAnalyzeSei;
    private int mEnableAnalyzeSeiDropSeiOutdate;
    private boolean mIsSeek = false;
    private int mSurfaceX;// 预览区域X坐标
    private int mSurfaceY;// 预览区域Y坐标
    private int mSurfaceWidth;// 预览区域宽度
    private int mSurfaceHeight;// 预览区域高度
    private ByteBuffer mAACByteBuffer = null;

    QHVCRecorderSDK mRecorderSDK;
    AudioInfo mAudioInfo;
    private volatile IQHVCPlayerAdvanced.DataCallBackListener dataCallBackListener;

    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;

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

    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    QHVCPlayMonitor mPlayMonitor;

    @Override
    public Map<String, Object> getMediaInformation() {
        // Decoder fields are added only when a player exists. real_play_url is always present and
        // may be null.
        Map<String, Object> data = new HashMap<String, Object>();

        boolean bGetInfoSuccess = false;
        MediaInformation info = new MediaInformation();
        mPlayerLock.lock();
        try {
            // The media info is read under the player lock. getDuration is called after the lock
            // is released.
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
        // P2P statistics are added only for play type 1, and only when getP2pTaskInfo returns 0.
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

    protected Matrix getTransformMatrix(View view) {
        if (videoWidth == 0 && videoHeight == 0) {
            return null;
        }
        // Only the case where both sizes are zero returns null, so a valid width with a zero
        // height still reaches this division.
        float videoRatio = (videoWidth * 1.0f / videoHeight);
        int rotate = mPropertyRotate;
        // The preview rectangle's left and top come from the surface X/Y offsets, and its right
        // and bottom from the surface width and height.
        int viewWidth = mSurfaceX;
        int viewHeight = mSurfaceY;
        int parentWidth = mSurfaceWidth;
        int parentHeight = mSurfaceHeight;
        // When no surface size has been set, the view's current size is used. Before layout that
        // size can be 0.
        if((parentWidth <= 0 || parentHeight <= 0) && view != null){
            parentWidth = view.getWidth();
            parentHeight = view.getHeight();
        }

        // A quarter-turn rotation swaps both the aspect ratio and the container sides, so the fit
        // below is computed in the rotated frame.
        if (rotate == 90 || rotate == 270) {
            videoRatio = 1 / videoRatio;
            int t_int = parentWidth;
            parentWidth = parentHeight;
            parentHeight = t_int;
        }

        int dispLayWidth = parentWidth;
        int dispLayHeight = parentHeight;

        // Mode 0 fits the whole video inside the container, leaving bars. Mode 1 fills the
        // container and lets one side overflow. Example: a 1080x1920 container with 1920x1080
        // video (ratio 1.778). Mode 0 gives 1080x608 (1080/1.778 + 0.5). Mode 1 gives 3413x1920.
        // Any other mode keeps the full container size.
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
        // Centres the display rectangle inside the preview rectangle by splitting the leftover
        // width and height evenly on both sides.
        RectF surfaceDimensions = new RectF(viewWidth + (previewRect.width() - dispLayWidth)/2, viewHeight + (previewRect.height()-dispLayHeight)/2,
                viewWidth + (previewRect.width() - dispLayWidth)/2 + dispLayWidth, viewHeight + (previewRect.height() - dispLayHeight)/2 +dispLayHeight);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix previewRect [%f, %f, %f, %f]", previewRect.left, previewRect.top, previewRect.right, previewRect.bottom);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix surfaceDimensions [%f, %f, %f, %f]", surfaceDimensions.left, surfaceDimensions.top, surfaceDimensions.right, surfaceDimensions.bottom);
        // The larger of the two per-axis ratios is applied after the rect mapping, so the bigger
        // overflow decides the scale.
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
            // Rotation is applied last, about the preview centre, so it turns the already scaled
            // image rather than the source.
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
                // -1 means there is no player yet or the control is gone. It is returned under the
                // lock so release cannot interleave.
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

        // The 640x360 minimum is accepted in either orientation, for portrait and landscape
        // streams.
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

    public int liveFlushBuffer() {
        // States -1, 0, 1 and 5 are rejected with 1007 before taking the lock.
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
                // State 6 is moved back to 3 because the flush restarts the live stream.
                // isPlayComplete is cleared for the same reason.
                if(mCurrentState == 6){
                    setCurState(3);
                }
                isPlayComplete = false;
                int bool ;
               if(mSurfaceTextureEGLSurface != null){
                   // Seeking and notifying the codec flush while holding the GL thread manager's
                   // monitor keeps the render thread from drawing frames between the two steps.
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

        // The monitor stat and the resolution-switch stop run only after a successful seek call,
        // outside the player lock.
        if(result){
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(6, 0, 0, null);

            }
            switchResolutionStopInternal(-4);
        }

        // 1007 is also returned when the control was already released, even though the state
        // checks passed.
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

    @Override
    public void onMessage(long playerId, int cmd, int data0, int data1, int data2, long data3, long data4) {
        // data0 == 1: audio frame
        if(1 == data0){
            if(null!= mAACByteBuffer){
                mListenerInfo.onAudioFrameDataSafeCall(cmd, data1, data2, mAACByteBuffer, data4);
                // AudioInfo is created lazily once and refilled from the control on every frame
                // before it is written to the recorder.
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

        // -999 is forwarded only in state 2, and -996 is dropped in state 6. The state is read
        // without a lock, so a concurrent change can let one message through or drop it.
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
            // The handler lock keeps the handler from being torn down between the null check and
            // posting.
            mHandlerLock.lock();
            try {
                if (null != mEventHandler) {
                if (cmd == -991) {
                    // The SAR values are stored so that later size-change messages can correct the
                    // width. They are not forwarded to the handler.
                    mSarNum = (int) para1;
                    mSarDen = (int) para2;
                    PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_VIDEO_SAR mSarNum=" + mSarNum + " mSarDen=" + mSarDen);
                }
                else if (cmd == -995){
                    videoWidth = (int) para1;
                    videoHeight = (int) para2;

                    if (mSurfaceTextureEGLSurface != null) {
                        // The EGL surface receives the raw decoded size, before the SAR correction
                        // below.
                        mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_VIDEO_SIZE_CHANGE videoWidth="+videoWidth+" videoHeight="+videoHeight);
                    // update for SAR
                    if (mSarNum > 0 && mSarDen > 0) {
                        // Example: 720x576 with SAR 4/3 becomes 960x576. The product is computed
                        // in int before dividing.
                        videoWidth = videoWidth * mSarNum / mSarDen;
                    }
                    Message m = mEventHandler.obtainMessage(100, new PlayerMsg(playerId, cmd, videoWidth, videoHeight, user));
                    // Size changes jump ahead of queued messages so that layout uses the new size
                    // before later events are handled.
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
        // With no packet listener, the packet value is returned unchanged.
        if (null != mListenerInfo && null != mListenerInfo.onPacketListener)
            return mListenerInfo.onPacketListener.onPacket(getHandle(), mediaType, packetValue);
        else return packetValue;
    }
}
