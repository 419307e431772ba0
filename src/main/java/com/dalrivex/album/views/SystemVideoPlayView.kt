/*
 * A RelativeLayout that plays one video with a lazily created MediaPlayer, drawing onto a centered
 * full-size SystemVideoTextureView. The texture view's callback stores the SurfaceTexture, and
 * startPlayback does nothing until then. From idle, startPlayback gets the audio manager and
 * player, registers this view as every player listener, sets the path or URI source and prepares
 * asynchronously; onPrepared then starts the video. The playbackState field is the shared state
 * that pause, resume, buffering info, completion and error callbacks move between SystemVideoState
 * values, and the optional SystemVideoListener hears the transitions. Detaching from the window
 * abandons audio focus and frees the player, Surface and SurfaceTexture.
 */
package com.dalrivex.album.views

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager

class SystemVideoPlayView(context: Context, attrs: AttributeSet?):
    RelativeLayout(context, attrs), TextureView.SurfaceTextureListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    private val textureView: SystemVideoTextureView = SystemVideoTextureView(context, null)
    private var mediaPlayer: MediaPlayer? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var audioManager: AudioManager? = null
    private var dataSourcePath: String? = null
    private var videoUri: Uri? = null
    private var videoListener:SystemVideoListener? = null
    /**
     * startPlayback, pausePlayback and resumePlayback read this state, and the player callbacks
     * overwrite it; startPlayback proceeds only from STATE_IDLE.
     */
    private var playbackState: SystemVideoState = SystemVideoState.STATE_IDLE
    /**
     * Defaults to true, so onCompletion rewinds and restarts unless setLooping(false) was called.
     */
    private var looping: Boolean = true
    init {
        // The listener is registered before addView so that onSurfaceTextureAvailable can record
        // the texture that startPlayback waits for.
        textureView.surfaceTextureListener = this
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(CENTER_IN_PARENT)
        addView(textureView,params)
    }

    private fun ensureAudioManager() {
        if (audioManager == null) {
            // The cast is nullable, so a missing service leaves audioManager null and the release
            // step skips it.
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    private fun ensureMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
    }

    /**
     * The listeners are registered on every call, so the reset-and-prepare path in resumePlayback
     * gets them too.
     */
    private fun prepareMediaPlayer() {
        mediaPlayer?.apply {
            setOnPreparedListener(this@SystemVideoPlayView)
            setOnVideoSizeChangedListener(this@SystemVideoPlayView)
            setOnCompletionListener(this@SystemVideoPlayView)
            setOnErrorListener(this@SystemVideoPlayView)
            setOnInfoListener(this@SystemVideoPlayView)
            setOnBufferingUpdateListener(this@SystemVideoPlayView)
        }
        try {
            // A path takes precedence over the URI, and the URI is opened with the application
            // context from AppEnv.
            dataSourcePath?.let {
                mediaPlayer?.setDataSource(it)
            }?:run{
                videoUri?.let {
                    mediaPlayer?.setDataSource(AppEnv.getContext(),it)
                }
            }

            // The Surface is created once from the stored SurfaceTexture and reused across
            // re-prepares until releaseResources releases it.
            surface ?: run { surface = Surface(surfaceTexture) }
            mediaPlayer?.setSurface(surface)
            mediaPlayer?.prepareAsync()
            // This is reached only if nothing above threw; an exception is only logged and leaves
            // the state as it was.
            playbackState = SystemVideoState.STATE_PREPARING
        } catch (e: Exception) {
            Log.e(TAG, "error", e)
        }
    }

    /**
     * Audio focus goes first, then the player (which also fires onStop and resets the state to
     * idle), then the Surface and texture the player drew on.
     */
    private fun releaseResources() {
        audioManager?.let {
            it.abandonAudioFocus(null)
            audioManager = null
        }

        releasePlayer()

        surface?.let {
            it.release()
            surface = null
        }

        surfaceTexture?.let {
            it.release()
            surfaceTexture = null
        }
    }

    /**
     * Only STATE_PLAYING counts, so preparing, prepared or buffering-while-playing all report
     * false.
     */
    fun isPlaying() = (playbackState == SystemVideoState.STATE_PLAYING)

    /**
     * Pausing keeps the buffering distinction, so a later BUFFERING_END in onInfo lands in
     * STATE_PAUSED; any other state is ignored.
     */
    fun pausePlayback() {
        if (playbackState == SystemVideoState.STATE_PLAYING) {
            mediaPlayer?.pause();
            playbackState = SystemVideoState.STATE_PAUSED;
            videoListener?.onPause();
        } else if (playbackState == SystemVideoState.STATE_BUFFERING_PLAYING) {
            mediaPlayer?.pause();
            playbackState = SystemVideoState.STATE_BUFFERING_PAUSED;
            videoListener?.onPause();
        }
    }

    /**
     * Each branch maps a paused, completed, failed or idle state back towards playing; any other
     * state does nothing.
     */
    fun resumePlayback() {
        if (playbackState == SystemVideoState.STATE_PAUSED) {
            mediaPlayer?.apply {
                start()
                playbackState = SystemVideoState.STATE_PLAYING
                videoListener?.onStart();
            }?: run {
                playbackState = SystemVideoState.STATE_IDLE
                startPlayback()
            }
        } else if (playbackState == SystemVideoState.STATE_BUFFERING_PAUSED) {
            mediaPlayer?.start()
            playbackState = SystemVideoState.STATE_BUFFERING_PLAYING
            videoListener?.onStart()
        } else if (playbackState == SystemVideoState.STATE_COMPLETED || playbackState == SystemVideoState.STATE_ERROR) {
            // reset() returns the player to idle so that prepareMediaPlayer can set the source
            // again, and the PREPARING state it sets is then overwritten with PLAYING before
            // onPrepared starts the player.
            mediaPlayer?.reset()
            prepareMediaPlayer()
            playbackState = SystemVideoState.STATE_PLAYING
            videoListener?.onStart()
        } else if (playbackState == SystemVideoState.STATE_IDLE) {
            startPlayback()
        }
    }

    fun setVideoUri(uri: Uri) {
        this.videoUri = uri
    }

    fun setLooping(loop: Boolean) {
        this.looping = loop
    }

    fun setVideoListener(listener: SystemVideoListener?) {
        this.videoListener = listener
    }

    /**
     * A call made before the texture is available returns silently, and a call made while not idle
     * is ignored. onStart fires when preparation is requested, not when the first frame shows.
     */
    fun startPlayback() {
        if (surfaceTexture == null) return
        if (playbackState == SystemVideoState.STATE_IDLE) {
            ensureAudioManager()
            ensureMediaPlayer()
            prepareMediaPlayer()
            videoListener?.onStart()
        }
    }

    /**
     * Any exception from the stop/reset/release chain is reported, and the field and state are
     * still cleared afterwards; onStop fires even if no player existed.
     */
    fun releasePlayer() {
        try {
            mediaPlayer?.apply {
                setSurface(null)
                stop()
                reset()
                release()
            }
        } catch (ex: Exception) {
            LogManager.getInstance().reportException(TAG,ex)
        }

        videoListener?.onStop()
        mediaPlayer = null
        playbackState = SystemVideoState.STATE_IDLE
    }

    /**
     * COMPLETED is set first, so that without looping, resumePlayback's reset-and-prepare branch
     * applies; with looping, the same player is rewound and restarted.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        playbackState = SystemVideoState.STATE_COMPLETED
        if (looping) {
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()
            playbackState = SystemVideoState.STATE_PLAYING
            videoListener?.onStart()
        } else {
            videoListener?.onComplete()
        }
    }

    /**
     * Because surfaceTexture becomes null here, startPlayback then waits for the next
     * onSurfaceTextureAvailable.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion; resumePlayback treats STATE_ERROR like completion and re-prepares.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        playbackState = SystemVideoState.STATE_ERROR
        return true
    }

    /**
     * The first rendered frame marks the view as playing. Buffering start records whether the user
     * had paused, and buffering end restores PLAYING or PAUSED to match; returning false leaves
     * the info unhandled.
     */
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                playbackState = SystemVideoState.STATE_PLAYING
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                if (playbackState == SystemVideoState.STATE_PAUSED || playbackState == SystemVideoState.STATE_BUFFERING_PAUSED) {
                    playbackState = SystemVideoState.STATE_BUFFERING_PAUSED
                } else {
                    playbackState = SystemVideoState.STATE_BUFFERING_PLAYING
                }
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                if (playbackState == SystemVideoState.STATE_BUFFERING_PLAYING) {
                    playbackState = SystemVideoState.STATE_PLAYING
                } else if (playbackState == SystemVideoState.STATE_BUFFERING_PAUSED) {
                    playbackState = SystemVideoState.STATE_PAUSED
                }
            }
        }
        return false
    }

    /**
     * The state stays PREPARED until onInfo reports the first rendered frame, so a pausePlayback
     * call in that window is ignored.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        playbackState = SystemVideoState.STATE_PREPARED
        mp?.apply {
            start()
        }
    }

    /**
     * This only stores the texture, so a startPlayback call that came earlier must be repeated.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    /**
     * The video's pixel size is passed on so that the texture view remeasures to its aspect ratio.
     */
    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        textureView.setVideoSize(width,height)
    }

    companion object {
        private const val TAG = "wd_video"
    }

}
