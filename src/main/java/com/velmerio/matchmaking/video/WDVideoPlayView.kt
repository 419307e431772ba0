/*
 * Hosts a WDVideoTextureView for MediaPlayer output and tracks a playback state from the player's
 * callbacks. The surface texture is captured when it becomes available, video size changes resize
 * the texture view, and onPrepared starts playback. Detaching from the window runs releaseAll,
 * which gives up audio focus, releases the player, and then frees the surface and the texture.
 */
package com.velmerio.matchmaking.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.RelativeLayout
import com.dalrivex.manager.LogManager

class WDVideoPlayView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs),
    TextureView.SurfaceTextureListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener {

    private var mediaPlayer: MediaPlayer? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var audioManager: AudioManager? = null

    private val textureView = WDVideoTextureView(context, null)
    private var state = WDVideoState.STATE_IDLE

    init {
        textureView.surfaceTextureListener = this
        val params = LayoutParams(-1, -1)
        params.addRule(CENTER_IN_PARENT)
        addView(textureView, params)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAll()
    }

    /**
     * The player is released before the surface and texture, so it is detached from them before
     * they are freed.
     */
    private fun releaseAll() {
        audioManager?.run {
            abandonAudioFocus(null)
            audioManager = null
        }
        releasePlayer()
        if (surface != null) {
            surface?.release()
            surface = null
        }
        if (surfaceTexture != null) {
            surfaceTexture?.release()
            surfaceTexture = null
        }
    }

    /**
     * setSurface(null) detaches output before stop, reset and release. An exception at any step is
     * reported, and the field and state are still cleared, so a second call only resets the state
     * to IDLE.
     */
    fun releasePlayer() {
        mediaPlayer?.run {
            try {
                setSurface(null)
                stop()
                reset()
                release()
            } catch (e: Exception) {
                LogManager.getInstance().reportException("wd_video", e)
            }
        }
        mediaPlayer = null
        state = WDVideoState.STATE_IDLE
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        textureView.setVideoSize(width, height)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        state = WDVideoState.STATE_PREPARED
        mp?.start()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        state = WDVideoState.STATE_COMPLETED
    }

    /**
     * Returning true tells MediaPlayer the error is handled, so onCompletion is not called
     * afterwards.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        state = WDVideoState.STATE_ERROR
        return true
    }

    /**
     * Buffering keeps the paused or playing sense. Start moves PAUSED or BUFFERING_PAUSED to
     * BUFFERING_PAUSED and anything else to BUFFERING_PLAYING, and end maps each back. Returning
     * false leaves the info unhandled.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                state = WDVideoState.STATE_PLAYING
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                if (state == WDVideoState.STATE_PAUSED || state == WDVideoState.STATE_BUFFERING_PAUSED) {
                    state = WDVideoState.STATE_BUFFERING_PAUSED
                } else {
                    state = WDVideoState.STATE_BUFFERING_PLAYING
                }
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                if (state == WDVideoState.STATE_BUFFERING_PLAYING) {
                    state = WDVideoState.STATE_PLAYING
                } else if (state == WDVideoState.STATE_BUFFERING_PAUSED) {
                    state = WDVideoState.STATE_PAUSED
                }
            }
        }
        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    companion object
}
