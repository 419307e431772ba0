/*
 * Stand-in for com.tencent.rtmp.TXLivePlayer (TRTC/LiteAV SDK; its native code can't load on the
 * JVM). A plain player that lets the app's code run: starting a play reports the begin event to
 * its listener on the main thread; nothing is fetched, decoded or shown.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String playingUrl;

    public TXLivePlayer(Context context) {}

    public void setPlayerView(TXCloudVideoView view) {}

    public void setMute(boolean mute) {}

    public void setRenderMode(int mode) {}

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {}

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {}

    /**
     * Unlike the SDK, which pulls, decodes and renders the stream, this stub only posts
     * PLAY_EVT_PLAY_BEGIN, and skips it if stopPlay or another startPlay ran first.
     */
    public int startPlay(String playUrl, int playType) {
        playingUrl = playUrl;
        handler.post(() -> {
            ITXLivePlayListener l = listener;
            if (l != null && playUrl.equals(playingUrl)) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_DESCRIPTION, "play begin");
                l.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playingUrl = null;
        return 0;
    }
}
