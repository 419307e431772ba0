/*
 * Stand-in for com.tencent.trtc.TRTCCloud (TRTC SDK; its native code can't load on the JVM).
 * A plain room that lets the app's code run: entering answers onEnterRoom and leaving answers
 * onExitRoom on the main thread, as the SDK does; media calls only record the state asked for,
 * nothing is captured, sent or shown.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private int role;
    private boolean localAudio;
    private boolean localPreview;
    private String publishingStreamId;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports success with 1 and reaches no server, unlike the SDK, which gives a negative
     * result when entering fails.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        params = param;
        role = param.role;
        final TRTCCloudListener l = listener;
        handler.post(() -> {
            if (l != null) l.onEnterRoom(1);
        });
    }

    public void exitRoom() {
        if (params == null) return;
        params = null;
        publishingStreamId = null;
        final TRTCCloudListener l = listener;
        handler.post(() -> {
            if (l != null) l.onExitRoom(0);
        });
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {}

    public void enableAudioVolumeEvaluation(int intervalMs) {}

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    /**
     * Opens no camera and draws nothing into the view, unlike the SDK; only the flag changes.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localPreview = true;
    }

    public void stopLocalPreview() {
        localPreview = false;
    }

    public void startPublishing(String streamId, int streamType) {
        publishingStreamId = streamId;
    }

    public void stopPublishing() {
        publishingStreamId = null;
    }

    public void muteLocalAudio(boolean mute) {}

    public void muteLocalVideo(int streamType, boolean mute) {}

    public void muteAllRemoteAudio(boolean mute) {}

    public void muteAllRemoteVideoStreams(boolean mute) {}

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {}

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {}

    public void stopRemoteView(String userId, int streamType) {}

    public void muteRemoteAudio(String userId, boolean mute) {}

    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {}
}
