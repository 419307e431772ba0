/*
 * Plays one audio file at a time through a single MediaPlayer that is created lazily on first use.
 * playAudio resets the player, sets the path and prepares asynchronously. The prepared callback
 * then starts playback and applies looping. Callers can hook into prepare, completion and error
 * through the public listener fields. stopAudio only acts when its path matches the last path
 * passed to playAudio. release2 frees the player.
 */
package com.velmerio.matchmaking.message2

import android.media.MediaPlayer
import android.text.TextUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ToastUtils

class IMAudioPlayer(private val isLoop: Boolean = false) {
    private var currentPath: String = ""
    var preparedListener: MediaPlayer.OnPreparedListener? = null
    var completionListener: MediaPlayer.OnCompletionListener? = null
    var errorListener: MediaPlayer.OnErrorListener? = null
    /**
     * The wrapper callbacks read the listener fields when they fire, so listeners set after the
     * player exists still take effect.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer().apply {
            setOnCompletionListener { mp ->
                completionListener?.onCompletion(mp)
            }
            setOnErrorListener { mp, what, extra ->
                errorListener?.onError(mp, what, extra)
                LogManager.getInstance()
                    .report("im_audio", "media player error, what:$what, extra:$extra")
                // Returning false makes MediaPlayer also call the completion listener after an
                // error.
                return@setOnErrorListener false
            }
            setOnPreparedListener { mp ->
                preparedListener?.onPrepared(mp)
                try {
                    // Playback starts as soon as preparation finishes, with no separate start call
                    // from the caller. Looping is applied right after start.
                    this@IMAudioPlayer.mediaPlayer.start()
                    this.setLooping(isLoop)
                } catch (ex: Exception) {
                    errorListener?.onError(mp, -1, -1)
                    ToastUtils.showToastWithDuration(AppEnv.getContext(), "准备播放失败", false)
                    LogManager.getInstance()
                        .report("im_audio", "media player onPrepared" + ex.message)
                }
            }
        }
    }

    fun playAudio(audioPath: String?) {
        // A null or empty path is not played. The player is reset and completion is reported at
        // once, so callers see the same end signal as a finished clip.
        if (audioPath != null && audioPath.isNotEmpty()) {
            currentPath = audioPath
            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(audioPath)
                mediaPlayer.prepareAsync()
            } catch (ex: Exception) {
                ToastUtils.showToastWithDuration(AppEnv.getContext(), "播放失败", false)
                LogManager.getInstance().report("im_audio", "playAudio exception: " + ex.message)
            }
        } else {
            mediaPlayer.reset()
            completionListener?.onCompletion(mediaPlayer)
        }
    }

    /**
     * After release the lazy instance is not rebuilt, so this player should not be used again.
     */
    fun release2() {
        mediaPlayer.release()
    }

    @JvmOverloads
    fun stopAudio(path: String) {
        // An empty path, or a path other than the current one, leaves playback untouched.
        if (path == currentPath && !TextUtils.isEmpty(path)) {
            try {
                mediaPlayer.stop()
                mediaPlayer.reset()
            } catch (ex: Exception) {
                LogManager.getInstance().report("im_audio", "stopAudio exception: " + ex.message)
            }
        }
    }

    companion object

}
