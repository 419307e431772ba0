/*
 * Detects an idle user with delayed main-looper messages and ends the session through the listener
 * when a warning goes unanswered. startCheck begins a face poll every 5 s. The first poll that
 * finds no face schedules a warning 15 minutes out, and any later poll that finds a face cancels
 * it, so only about 15 unbroken faceless minutes reach the warning. Separately, setMute(true)
 * combined with setCheckMute(true) schedules a mute warning 15 minutes out. Each warning shows a
 * dialog with a 60 s countdown: confirming the face dialog restarts the cycle through onAction,
 * and letting either countdown run out calls onHoldOnFinish.
 */
package com.velmerio.matchmaking.live

import android.app.Activity
import android.os.CountDownTimer
import android.os.Looper
import android.os.Message
import com.velmerio.matchmaking.baseui.AlertDialogListener
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 挂机逻辑
 */
class HoldOnManager(val listener: HoldOnListener) :
    WeakHandler.IHandler {

    /**
     * Built on first show with the activity current at that moment and reused afterwards, so later
     * setActivity calls do not change its context.
     */
    private var warnDialog: HoldOnWarnDialog? = null
    private var muteWarnDialog: HoldOnWarnDialog? = null

    private var warnTimer: CountDownTimer? = null
    private var muteTimer: CountDownTimer? = null

    /**
     * Weak so that the activity is not kept alive. While it is null or destroyed, the show methods
     * return without a dialog or a countdown, so no onHoldOnFinish follows from that warning.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Gate for the mute warning; only setCheckMute changes it.
     */
    private var checkMute = false
    private var mute = false
    /**
     * Selects which of two title texts each warning dialog shows.
     */
    private var watch = false

    /**
     * Messages run on the main looper, so dialogs and countdowns are created on the UI thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())

    /**
     * Face checking is live only while this is true: onAction does nothing otherwise, and
     * startCheck uses it to avoid a second poll loop.
     */
    private val checking = AtomicBoolean(false)

    private fun showMuteWarnDialog() {
        LogManager.getInstance().report("HoldOnManager", "showMuteWarnDialog")
        activityRef?.get()?.let {
            if (it.isDestroyed) {
                return
            }
            if (muteWarnDialog == null) {
                muteWarnDialog = HoldOnWarnDialog(it, object : AlertDialogListener {
                    override fun onSureClicked() {
                        LogManager.getInstance()
                            .report("HoldOnManager", "onClickOk, mute")
                        listener.onMuteConfirm()
                    }

                })
            }
            if (watch) {
                muteWarnDialog?.setTitleText("您长时间闭麦，被判定为挂机，请点击【确定】按钮开麦，并调整连麦状态，否则将会被下麦")
            } else {
                muteWarnDialog?.setTitleText("您长时间闭麦，被判定为挂机！请点击【确定】按钮开麦，并调整连麦状态，否则房间将会被关闭")
            }
            muteWarnDialog?.setSureText("确定（60s）")
            muteWarnDialog?.show()
            startMuteTimer()
        }
    }

    private fun showWarnDialog() {
        LogManager.getInstance().report("HoldOnManager", "showWarnDialog")
        activityRef?.get()?.let {
            if (it.isDestroyed) {
                return
            }
            if (warnDialog == null) {
                warnDialog = HoldOnWarnDialog(it, object : AlertDialogListener {
                    override fun onSureClicked() {
                        LogManager.getInstance()
                            .report("HoldOnManager", "onClickOk")
                        // Cancelling the countdown first keeps onHoldOnFinish from firing.
                        // onAction then pushes the warning 15 minutes out and the next poll 5 s
                        // out, but only while checking is on.
                        cancelWarnTimer()
                        onAction(1)
                    }

                })
            }
            if (watch) {
                warnDialog?.setTitleText("您长时间未露脸，被判定为挂机，请点击【确定】按钮，并调整连麦状态，否则将会被下麦")
            } else {
                warnDialog?.setTitleText("您长时间未露脸被判定为挂机！请点击【确定】按钮，并调整开播状态，否则房间将会被关闭")
            }
            warnDialog?.setSureText("确定（60s）")
            warnDialog?.show()
            startWarnTimer()
        }
    }

    /**
     * Replaces any running countdown: 60 s in total with 1 s ticks. The label shows whole seconds
     * left, so 42700 ms left shows 42s.
     */
    private fun startWarnTimer() {
        warnTimer?.cancel()
        warnTimer = object : CountDownTimer(60000, 1000) {

            override fun onFinish() {
                // The dismiss is skipped for a destroyed activity, but the listener is told either
                // way.
                if (activityRef?.get()?.isDestroyed != true) {
                    warnDialog?.dismiss()
                }
                listener.onHoldOnFinish()
                LogManager.getInstance().report("HoldOnManager", "holdOnFinish")
            }

            override fun onTick(millisUntilFinished: Long) {
                warnDialog?.setSureText("确定（" + millisUntilFinished / 1000 + "s）")
            }
        }
        warnTimer?.start()
    }

    private fun startMuteTimer() {
        muteTimer?.cancel()
        muteTimer = object : CountDownTimer(60000, 1000) {

            override fun onFinish() {
                // Dismiss errors are swallowed so that onHoldOnFinish still runs.
                try {
                    if (muteWarnDialog?.isShowing == true) {
                        muteWarnDialog?.dismiss()
                    }
                } catch (e: Exception) {
                }
                listener.onHoldOnFinish()
                LogManager.getInstance().report("HoldOnManager", "mute holdOnFinish")
            }

            override fun onTick(millisUntilFinished: Long) {
                muteWarnDialog?.setSureText("确定（" + millisUntilFinished / 1000 + "s）")
            }
        }
        muteTimer?.start()
    }

    private fun cancelWarnTimer() {
        warnTimer?.cancel()
    }

    private fun cancelMuteTimer() {
        muteTimer?.cancel()
    }

    fun release() {
        stopCheck()
    }

    /**
     * The type is only logged. The call restarts both deadlines from now, so any user action
     * delays the face warning by a full 15 minutes.
     */
    fun onAction(type: Int) {
        LogManager.getInstance().report("HoldOnManager", "onAction $type")
        if (!checking.get()) {
            return
        }
        //reset
        handler.removeMessages(MESSAGE_FACE_WARN)
        handler.removeMessages(MESSAGE_FACE_CHECK)
        handler.sendEmptyMessageDelayed(
            MESSAGE_FACE_WARN,
            15 * 60 * 1000L
        )
        handler.sendEmptyMessageDelayed(
            MESSAGE_FACE_CHECK,
            5 * 1000L
        )
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // Clearing duplicates first keeps exactly one poll pending, since this branch always
            // posts the next poll at its end.
            MESSAGE_FACE_CHECK -> {
                handler.removeMessages(MESSAGE_FACE_CHECK)
                // A face found during the 60 s closes the face dialog and stops its countdown, so
                // the user is not timed out.
                if (listener.hasFace()) {
                    LivingLog.logWarning(TAG, "face find")
                    handler.removeMessages(MESSAGE_FACE_WARN)
                    if (warnDialog?.isShowing == true) {
                        warnDialog?.dismiss()
                        cancelWarnTimer()
                    }
                } else {
                    LivingLog.logWarning(TAG, "face not find")
                    // Only the first miss schedules the warning; later misses keep that deadline,
                    // so the 15 minutes count from the first miss since a face was seen.
                    if (!handler.hasMessages(MESSAGE_FACE_WARN)) {
                        handler.sendEmptyMessageDelayed(
                            MESSAGE_FACE_WARN,
                            15 * 60 * 1000L
                        )
                    }
                }
                // Polling continues even while the warning dialog is open; only stopCheck or
                // release ends it.
                handler.sendEmptyMessageDelayed(MESSAGE_FACE_CHECK, 5 * 1000L)
            }
            MESSAGE_FACE_WARN -> {
                handler.removeMessages(MESSAGE_FACE_WARN)
                showWarnDialog()
            }
            // This warning is not gated by checking. stopCheck and release leave this message
            // pending; only setCheckMute(false) or setMute removes it.
            MESSAGE_MUTE_WARN -> {
                showMuteWarnDialog()
            }
        }
    }

    fun setCheckMute(checked: Boolean) {
        checkMute = checked
        if (!checked) {
            handler.removeMessages(MESSAGE_MUTE_WARN)
        }
    }

    fun setMute(mute: Boolean) {
        this@HoldOnManager.mute = mute
        // Each call restarts the 15-minute mute deadline, so a repeated setMute(true) pushes it
        // back. Unmuting also closes the mute dialog and stops its countdown.
        handler.removeMessages(MESSAGE_MUTE_WARN)
        if (mute && checkMute) {
            handler.sendEmptyMessageDelayed(
                MESSAGE_MUTE_WARN,
                15 * 60 * 1000L
            )
        }
        if (!mute) {
            if (muteWarnDialog?.isShowing == true) {
                muteWarnDialog?.dismiss()
            }
            cancelMuteTimer()
        }
        LogManager.getInstance()
            .report("HoldOnManager", "setMute, mute:$mute, checkMute:$checkMute")
    }

    fun setWatch(watch: Boolean) {
        this@HoldOnManager.watch = watch
    }

    /**
     * Does nothing while already checking or while the face warning is open, so a new cycle never
     * overlaps that dialog's countdown. The first poll runs 5 s later.
     */
    fun startCheck() {
        if (checking.get()) {
            return
        }
        LogManager.getInstance()
            .report("HoldOnManager", "startCheck " + warnDialog?.isShowing)
        if (warnDialog?.isShowing == true) {
            return
        }
        checking.set(true)
        handler.removeMessages(MESSAGE_FACE_WARN)
        handler.removeMessages(MESSAGE_FACE_CHECK)
        handler.sendEmptyMessageDelayed(
            MESSAGE_FACE_CHECK,
            5 * 1000L
        )
    }

    /**
     * Leaves any open dialog and any running countdown as they are, so a countdown already running
     * can still call onHoldOnFinish.
     */
    fun stopCheck() {
        checking.set(false)
        LogManager.getInstance().report("HoldOnManager", "stopCheck ")
        handler.removeMessages(MESSAGE_FACE_CHECK)
        handler.removeMessages(MESSAGE_FACE_WARN)
    }

    companion object {
        private const val TAG = "HoldOnManager"
        private const val MESSAGE_FACE_CHECK = 100001
        private const val MESSAGE_FACE_WARN = 100002
        private const val MESSAGE_MUTE_WARN = 100003
    }
}
