/*
 * Drives press-and-hold voice recording from one TextView: a long press starts recording into a
 * temporary m4a file, sliding the finger above the button arms cancellation, and lifting either
 * cancels or sends the file to the listener with its length in whole seconds. Touch callbacks
 * update the button text and the IMAudioStatusView on the main thread, while MediaRecorder work
 * runs on the IO dispatcher inside coroutines launched from viewScope and serialised by
 * recorderLock. A java.util.Timer ticks every 500 ms to refresh the elapsed time and stops
 * recording automatically past MAX_DURATION.
 */
package com.velmerio.matchmaking.message2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.ui.IMAudioStatusView
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.ToastUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 录音功能实现类
 */
@SuppressLint("ClickableViewAccessibility")
class IMAudioRecorder(val viewScope: CoroutineScope, val actionView: TextView,
                      val statusView: IMAudioStatusView
) {

    companion object {
        /**
         * Longest recording in milliseconds (60 s); both the on-screen time and the automatic stop
         * are capped at this value.
         */
        const val MAX_DURATION = 60_000L
    }

    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL, so a permission grant that arrives after the
     * finger is lifted does not start recording.
     */
    private var pressed = false
    /**
     * True while the finger is above the button, which makes ACTION_UP cancel instead of send.
     */
    private var inCancelZone = false
    /**
     * Path of the current output file; stopRecord hands it to the listener only if it is still set
     * when its main-thread step runs.
     */
    private var filePath: String? = null
    var listener: IMAudioRecordListener? = null

    private var mediaRecorder: MediaRecorder? = null
    /**
     * SystemClock.uptimeMillis() taken right after MediaRecorder.start(); it is never reset, so it
     * is 0 only before the first successful start.
     */
    private var startTime = 0L
    private var duration = 0L
    /**
     * Set once beginRecording has launched a start; until then ACTION_MOVE events are ignored.
     */
    private var started = false

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Button bounds in screen coordinates, captured on ACTION_DOWN so they can be compared with
     * the raw event coordinates.
     */
    private val touchRect = RectF()
    /**
     * Records whether requestAudioFocus actually asked for focus, so abandonAudioFocus releases it
     * only in that case.
     */
    private var audioFocusHeld = false

    /**
     * Set on the calling thread before the start or stop coroutine runs, so a quick second start
     * or stop is rejected before it launches.
     */
    private val recording = AtomicBoolean(false)

    // Start and stop work on the recorder runs one at a time, in launch order.
    private val recorderLock = Mutex()

    /**
     * Cached for this instance only; a denial leaves it false and the next long press asks again.
     */
    private var permissionGranted = false

    init {
        // The listener always returns false so the view's own handling still runs and can fire the
        // long-click listener below.
        actionView.setOnTouchListener { _, event ->
            event?.let {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressed = true
                        val location = IntArray(2)
                        // getLocationOnScreen fills [x, y] of the top-left corner; width and
                        // height extend it into the full rectangle.
                        actionView.getLocationOnScreen(location)
                        touchRect.set(location[0].toFloat(),
                            location[1].toFloat(),
                            (location[0] + actionView.width).toFloat(),
                            (location[1] + actionView.height).toFloat()
                        )
                        // The listener's onRecordStart fires as soon as the finger touches, before
                        // permission or recording.
                        notifyListenerCancel()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Returning false here only skips zone tracking; the event still reaches
                        // the view.
                        if (!started) {
                            return@setOnTouchListener false
                        }

                        if (touchRect.contains(it.rawX, it.rawY)) {
                            if (inCancelZone) {
                                actionView.setText(R.string.voice_up_send)
                                statusView.showRecording()
                            }

                            inCancelZone = false
                        } else {
                            // Only leaving through the top edge arms cancel; sliding out sideways
                            // or downward keeps the send state. Texts change only on a state
                            // transition, not on every move.
                            if (it.rawY < touchRect.top) {
                                if (!inCancelZone) {
                                    statusView.showCancel()
                                    actionView.setText(R.string.voice_up_cancel)
                                }

                                inCancelZone = true
                            } else {
                                if (inCancelZone) {
                                    actionView.setText(R.string.voice_up_send)
                                    statusView.showRecording()
                                }

                                inCancelZone = false
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        updateRecordView(recording = false)
                        updateTimeText(0)
                        // Both branches call stopRecord; the cancel branch also clears filePath so
                        // no file is delivered.
                        if (inCancelZone) {
                            cancelRecord()
                        } else {
                            stopRecordOnly()
                        }

                        pressed = false
                        inCancelZone = false
                        started = false
                    }

                    // A system-cancelled gesture, for example a parent taking the touch, is always
                    // treated as a cancel.
                    MotionEvent.ACTION_CANCEL -> {
                        updateRecordView(recording = false)
                        updateTimeText(0)
                        cancelRecord()
                        pressed = false
                        inCancelZone = false
                        started = false
                    }
                }
            }

            false
        }

        // Recording begins only on a long press, so a short tap never starts it.
        actionView.setOnLongClickListener {
            requestPermissionAndStart()
            true
        }
    }

    private fun requestPermissionAndStart() {
        if (permissionGranted) {
            beginRecording()
        } else {
            val permissionManager = PermissionManager()
            permissionManager.requestRecordAudioPermission(statusView.context, object : PermissionManager.PermissionRequstCallBack() {
                override fun onGranted() {
                    permissionGranted = true
                    beginRecording()
                }

                override fun onDenied() {
                }

            })
        }
    }

    /**
     * 开始录音
     */
    private fun beginRecording() {
        // The permission dialog can outlast the touch, so recording starts only if the finger is
        // still down.
        if (pressed) {
            updateTimeText(0)
            updateRecordView(recording = true)
            resetRecordState()
            filePath = null
            startRecord()
            started = true
        }
    }

    private fun createAudioFile() {
        // The file name uses the current time in milliseconds; any leftover file with that name is
        // deleted and an empty one created before MediaRecorder writes to it.
        filePath = FileUtils.getTempDir() + "tempim_${System.currentTimeMillis()}.m4a"
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }

        file.createNewFile()
    }

    private fun startRecord() {
        // Ignores a second start while a recording is flagged as active.
        if (recording.get()) {
            return
        }

        recording.set(true)
        viewScope.launch {
            recorderLock.withLock {
            withContext(Dispatchers.IO) {
                // Any recorder left from a previous run is released first, which also drops audio
                // focus held for it.
                releaseMediaRecorder()
                mediaRecorder = MediaRecorder()
                try {
                    requestAudioFocus()
                    createAudioFile()
                    mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
                    mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder?.setAudioSamplingRate(44100)
                    mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    mediaRecorder?.setAudioEncodingBitRate(64000)
                    mediaRecorder?.setOutputFile(filePath)
                    mediaRecorder?.prepare()
                    mediaRecorder?.start()
                    startTime = SystemClock.uptimeMillis()
                    startTimer()
                } catch (e: Exception) {
                    e.printStackTrace()
                    resetRecordFile()
                }
            }
            }
        }
    }

    private fun stopRecordOnly() {
        stopRecord()
    }

    private fun stopRecord() {
        // Returns early after an automatic stop at the time limit, so the following ACTION_UP does
        // nothing more.
        if (!recording.get()) {
            return
        }

        recording.set(false)
        viewScope.launch {
            recorderLock.withLock {
            withContext(Dispatchers.IO) {
                LogManager.getInstance().report("im_audio", "stopRecord")
                stopTimer()
                try {
                    // stop() throws when nothing was recorded or start never ran; the error is
                    // only logged and processing continues.
                    mediaRecorder?.stop()
                } catch (e: Exception) {
                    LogManager.getInstance().report("im_audio", "stopRecord error, ${e.message}")
                }

                // Duration, the toast and the listener call run on the main thread, and
                // releaseMediaRecorder waits until this block has finished.
                withContext(Dispatchers.Main) {
                    duration = SystemClock.uptimeMillis() - startTime
                    // Under one second, or when no start has ever succeeded, only a toast is shown
                    // and no file is reported.
                    if (duration < 1000L || startTime < 1) {
                        ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.voice_tip_short)
                    } else {
                        // Integer division drops the remainder, e.g. 2,750 ms is reported as 2
                        // seconds.
                        val secondDuration = duration/1000
                        LogManager.getInstance().report(
                            "im_audio",
                            "onSend, duration:${secondDuration}, path:${filePath}"
                        )

                        filePath?.let {
                            listener?.onRecordFinish(it, secondDuration.toInt())
                        }
                    }
                    filePath = null
                }

                // Released after the callback, so the file is already finalised when
                // onRecordFinish receives it.
                releaseMediaRecorder()
            }
            }
        }
    }

    /**
     * For callers outside the touch flow; does nothing unless a recording is flagged, and
     * otherwise resets state exactly like ACTION_CANCEL.
     */
    fun forceStopRecord() {
        if (recording.get()) {
            updateRecordView(recording = false)
            updateTimeText(0)
            cancelRecord()
            pressed = false
            inCancelZone = false
            started = false

            LogManager.getInstance().report("im_audio", "force stop record")
        }
    }

    private fun releaseMediaRecorder() {
        mediaRecorder?.release()
        mediaRecorder = null
        abandonAudioFocus()
    }

    /**
     * stopRecord only launches its work, so filePath is cleared before that work reaches its
     * main-thread step, which then skips onRecordFinish.
     */
    private fun cancelRecord() {
        stopRecord()
        stopTimer()
        resetRecordState()
        filePath = null
    }

    private fun resetRecordFile() {
        resetRecordState()
        filePath = null
    }

    private fun resetRecordState() {
        recording.set(false)
        duration = 0
    }

    private fun updateRecordView(recording: Boolean) {
        if (recording) {
            statusView.visibility = View.VISIBLE
            statusView.showRecording()
            actionView.setText(R.string.voice_up_send)
        } else {
            statusView.visibility = View.GONE
            actionView.setText(R.string.voice_btn_press)
        }
    }

    /**
     * Shows whole seconds, clamped to 60: 2,999 ms shows 2 and 61,500 ms shows 60; negative values
     * are ignored.
     */
    private fun updateTimeText(time: Long) {
        if (time < 0) {
            return
        }

        if (time > MAX_DURATION) {
            statusView.updateTime(MAX_DURATION / 1000)
        } else {
            statusView.updateTime(time / 1000)
        }
    }

    fun requestAudioFocus() {
        val am = AppEnv.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is requested only while music is playing, as a transient gain on the music stream
        // with no focus-change listener.
        if (am.isMusicActive) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            audioFocusHeld = true
        }
    }

    fun abandonAudioFocus() {
        val am = AppEnv.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioFocusHeld) {
            am.abandonAudioFocus(null)
            audioFocusHeld = false
        }
    }

    private fun notifyListenerCancel() {
        listener?.onRecordStart()
    }

    fun startTimer() {
        if (timerTask == null) {
            // run() executes on the Timer's own thread, so each tick posts its work to the main
            // thread before touching views or calling stopRecord.
            timerTask = object : TimerTask() {
                override fun run() {
                    viewScope.launch(Dispatchers.Main) {
                        val elapsed = SystemClock.uptimeMillis() - startTime
                        // Past 60,000 ms the display is pinned at 60 s, the views are reset and
                        // stopRecord delivers the file as a normal send.
                        if (elapsed > MAX_DURATION) {
                            duration = MAX_DURATION
                            updateTimeText(duration)
                            updateRecordView(recording = false)
                            stopRecord()
                            ToastUtils.showShortToast(AppEnv.getContext(), "已达到最长录入时长")
                        } else {
                            duration = elapsed
                            updateTimeText(duration)
                        }
                    }
                }
            }
        }

        // The first tick runs immediately, then every 500 ms; the null check keeps a second call
        // from scheduling the same task twice.
        if (timer == null) {
            timer = Timer()
            timer?.schedule(timerTask, 0L, 500L)
            LogManager.getInstance().report("im_audio", "startTime")
        }
    }

    fun stopTimer() {
        LogManager.getInstance().report("im_audio", "stopTime")
        // Both task and timer are discarded because a cancelled Timer or TimerTask cannot be
        // scheduled again; startTimer then builds fresh ones.
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }
}
