/*
 * Plays a video through a lazily created QHVC player onto a centered texture view on a black
 * background, and reports start, pause, stop and progress to an optional WDVideoListener. setUrl
 * stores the source, play creates and prepares the player, onPrepared starts it, and info code
 * 2012 marks it as playing. The state field is shared by pause, resume, play and the callbacks,
 * and each of them branches on it. release discards the player and returns to IDLE; it runs on
 * detach, when the window is hidden, and when playback completes without auto-replay.
 */
package com.velmerio.matchmaking.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.IQHVCPlayerAdvanced
import com.qihoo.videocloud.QHVCPlayer
import com.qihoo.videocloud.view.QHVCTextureView
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.HttpUtils
import com.dalrivex.utils.LivingLog

/**
 * @description 360视频云播放
 */
class QHVideoPlayView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), IQHVCPlayer.OnPreparedListener,
    IQHVCPlayer.OnInfoListener,
    IQHVCPlayer.OnCompletionListener,
    IQHVCPlayer.OnErrorListener,
    IQHVCPlayer.OnBufferingUpdateListener,
    IQHVCPlayer.onProgressChangeListener {
    private var player: IQHVCPlayerAdvanced? = null
    private var url: String? = null
    private var listener: WDVideoListener? = null
    /**
     * Kept so that a player created later by prepare picks up the same mute setting.
     */
    private var muted = false
    private val textureView = QHVCTextureView(context, null)
    private var state = WDVideoState.STATE_IDLE

    /**
     * Auto-replay after completion needs both this flag and isVisibility, which tracks window
     * visibility.
     */
    private var isAutoReplay: Boolean = true
    private var isVisibility: Boolean = true
    override fun onBufferingUpdate(buffering: Int, duration: Int) {}

    init {
        val params = LayoutParams(-1, -1)
        params.addRule(CENTER_IN_PARENT)

        setBackgroundColor(Color.BLACK)
        addView(textureView, params)
        textureView.setDisplayMode(1)
    }

    fun ensurePlayer() {
        if (player == null) {
            player = QHVCPlayer(context)
        }
    }

    /**
     * Needs ensurePlayer first and a URL from setUrl, because url is dereferenced with !! and
     * throws while it is still null.
     */
    private fun prepare() {
        textureView.onPlay()
        textureView.setPlayer(player)
        player?.apply {
            setDisplay(textureView)
            setDataSource(1, url!!, "")
            setOnPreparedListener(this@QHVideoPlayView)
            setOnCompletionListener(this@QHVideoPlayView)
            setOnErrorListener(this@QHVideoPlayView)
            setOnInfoListener(this@QHVideoPlayView)
            setOnBufferingUpdateListener(this@QHVideoPlayView)
            setOnProgressChangeListener(this@QHVideoPlayView)
            state = WDVideoState.STATE_PREPARING
            prepareAsync()
            setMute(muted)
        }
    }

    fun setResetPlay(autoReplay: Boolean) {
        isAutoReplay = autoReplay
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseOnDetach()
    }

    private fun releaseOnDetach() {
        release()
    }

    fun isPlaying(): Boolean {
        return state == WDVideoState.STATE_PLAYING || state == WDVideoState.STATE_BUFFERING_PLAYING
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        player?.setMute(muted)
    }

    /**
     * Only the two playing states are paused; in any other state the call does nothing.
     */
    fun pause() {
        if (state == WDVideoState.STATE_PLAYING) {
            player?.pause()
            state = WDVideoState.STATE_PAUSED
            listener?.onPause()
        } else if (state == WDVideoState.STATE_BUFFERING_PLAYING) {
            player?.pause()
            state = WDVideoState.STATE_BUFFERING_PAUSED
            listener?.onPause()
        }
    }

    /**
     * Recovers by state: a paused view with no player is rebuilt through play, an error releases
     * and prepares again, a completed video seeks to 0 and restarts, and IDLE hands over to play.
     * PREPARING, PREPARED and PLAYING fall through unchanged.
     */
    fun resume() {
        if (state == WDVideoState.STATE_PAUSED) {
            if (player == null) {
                state = WDVideoState.STATE_IDLE
                play()
                return
            }
            player?.start()
            state = WDVideoState.STATE_PLAYING
            listener?.onStart()
        } else if (state == WDVideoState.STATE_BUFFERING_PAUSED) {
            player?.start()
            state = WDVideoState.STATE_BUFFERING_PLAYING
        } else if (state == WDVideoState.STATE_ERROR) {
            release()
            play()
        } else if (state == WDVideoState.STATE_COMPLETED) {
            player?.seekTo(0)
            state = WDVideoState.STATE_PLAYING
            player?.start()
        } else if (state == WDVideoState.STATE_IDLE) {
            play()
        }
    }

    /**
     * Strings starting with http, which includes https, are rewritten through QHVCPlayerCache at
     * the Normal level; other strings are stored as given and used at the next prepare.
     */
    fun setUrl(url: String) {
        var myUrl = url
        if (myUrl.startsWith("http")) {
            myUrl = QHVCPlayerCache.getPlayUrl(
                myUrl,
                myUrl,
                QHVCPlayerCache.CACHE_LEVEL.Normal.ordinal
            )
        }
        this.url = myUrl;

    }

    /** 占位图  */
    fun placeholder() {

    }

    fun setListener(listener: WDVideoListener?) {
        this.listener = listener
    }

    /**
     * Returns silently when no network is available, even for local paths. play and resume call
     * each other only across the IDLE boundary, so they do not recurse.
     */
    fun play() {
        if (!HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
            return
        }
        if (state == WDVideoState.STATE_IDLE) {
            ensurePlayer()
            prepare()
        } else {
            resume()
        }
    }

    /**
     * Failures while stopping are reported, but cleanup still runs through to IDLE and onStop.
     * With no player, only the state is reset and onStop is skipped.
     */
    fun release() {
        if (player == null) {
            state = WDVideoState.STATE_IDLE
            return
        }
        player?.run {
            try {
                stop()
                release()
            } catch (e: Exception) {
                LogManager.getInstance().reportException("wd_video", e)
            }
        }
        player = null
        state = WDVideoState.STATE_IDLE
        listener?.onStop()
    }

    override fun onPrepared() {
        state = WDVideoState.STATE_PREPARED
        player?.start()
    }

    /**
     * Looping reuses the COMPLETED branch of resume; otherwise release ends playback.
     */
    override fun onCompletion(id: Int) {
        state = WDVideoState.STATE_COMPLETED
        if (isAutoReplay && isVisibility) {
            resume()
        } else {
            release()
        }
    }

    override fun onError(id: Int, arg1: Int, arg2: Int): Boolean {
        state = WDVideoState.STATE_ERROR
        return true
    }

    /**
     * Only these codes are handled: 2010 starts rendering unless the player is paused, 2012 marks
     * playback as started and tells the listener, and 2014 pauses the surface.
     */
    override fun onInfo(id: Int, arg1: Int, arg2: Int) {
        when (arg1) {
            2010 -> {
                if (player != null && !player!!.isPaused) {
                    textureView.startRender()
                }
            }
            2012 -> {
                state = WDVideoState.STATE_PLAYING
                listener?.onStart()
            }
            2014 -> textureView.pauseSurface()
        }
    }

    /**
     * Hiding the window releases the player and blocks auto-replay; becoming visible again does
     * not restart playback by itself.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val visibility = visibility == View.VISIBLE
        try {
            isVisibility = visibility
            if (!visibility) {
                release()
            }
        } catch (e: Exception) {
            LivingLog.logError("wd_video", "onWindowVisibilityChanged", e)
        }
    }

    override fun onProgressChange(mID: Int, total: Int, progress: Int) {
        listener?.onProgress(total, progress)
    }

    companion object
}
