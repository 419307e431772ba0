/*
 * Stand-in for com.qihoo.videocloud.view.QHVCTextureView, the 360 video-cloud SDK's (QHVC)
 * video view, which is not served and is missing from the tree. Plain stand-in: a TextureView the
 * player can be given as its display; it keeps the player and display mode, hands the player it
 * is given a surface on the main thread (as the SDK's view does once its surface is available),
 * and renders nothing (the SDK's renderer is native).
 */
package com.qihoo.videocloud.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;

public class QHVCTextureView extends TextureView implements ILiveCloudDisplay {
    private IQHVCPlayerAdvanced player;
    private int displayMode;
    private long handle;
    private boolean rendering;
    private SurfaceTexture surface;

    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(IQHVCPlayerAdvanced player) {
        this.player = player;
        post(() -> {
            if (player != null && this.player == player) {
                if (surface == null) surface = new SurfaceTexture(0);
                player.setSurface("QHVCTextureView", surface);
            }
        });
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void onPlay() {
        rendering = true;
    }

    @Override
    public void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public void startRender() {
        rendering = true;
    }

    @Override
    public void stopRender() {
        rendering = false;
    }

    public void pauseSurface() {
    }

    public void resumeSurface() {
    }

    public void setVideoRatio(float ratio) {
    }
}
