/*
 * Shows a PK start prompt built from an MsgPKAutoBean and, unless it is closed first, confirms the
 * PK automatically when its countdown runs out. show() starts a java.util.Timer that decrements
 * countdown once per second and posts each label update to the main thread. A single click on the
 * divider and the countdown reaching zero both go through startNow, which notifies the listener
 * and dismisses. The closed flag and the timer cancellation stop later ticks, and dismissal clears
 * the listener.
 */
package com.velmerio.matchmaking.live.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.DialogPkStartBinding
import com.velmerio.matchmaking.message.msgbean.MsgPKAutoBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.manager.FontsManager
import com.dalrivex.utils.ThreadUtils
import java.util.Timer
import java.util.TimerTask

class DialogPKStart(context: Activity, private val startBean: MsgPKAutoBean, startListener: DialogPKStartListener?) : Dialog(
    context, R.style.MessageDialog
) {
    private val binding: DialogPkStartBinding
    /**
     * Cleared on dismiss, so a tick or click that arrives after the dialog is gone cannot call
     * onConfirm.
     */
    private var listener: DialogPKStartListener?
    private val timer = Timer()
    /**
     * Seconds left, seeded from startBean.gap and decremented on the Timer thread.
     */
    private var countdown: Int
    private fun onCloseClick(v: View) {
        EventManager.sendEvent("livingroom_pk_startpopup_close")
        stopCountdown()
        dismiss()
    }

    private fun onDismissed(dialog: DialogInterface) {
        listener = null
    }

    /**
     * Cancels the timer and sets closed before notifying, so a tick that is already running
     * returns early instead of confirming a second time.
     */
    private fun startNow() {
        timer.cancel()
        closed = true
        if (listener != null) {
            listener!!.onConfirm()
        }
        dismiss()
    }

    private fun startCountdown() {
        // Delay 1 ms and period 1000 ms, so the first decrement comes almost at once: with gap 3
        // the label shows 2 immediately, then 1 a second later, and startNow runs after about two
        // seconds.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Set by stopCountdown or startNow; a tick that is already running when the dialog
                // closes exits here.
                if (closed) {
                    return
                }
                countdown--
                if (countdown <= 0) {
                    EventManager.sendEventWithValue("livingroom_pk_startpopup", "自动开启")
                    startNow()
                } else {
                    postCountdownUpdate()
                }
            }
        }, 1, 1000)
    }

    private fun stopCountdown() {
        closed = true
        timer.cancel()
    }

    /**
     * TimerTask runs off the main thread, so the label change is posted to the main thread.
     */
    private fun postCountdownUpdate() {
        ThreadUtils.runOnMainThread(Runnable { this.updateCountdownLabel() })
    }

    private fun updateCountdownLabel() {
        binding.contentText.text = countdown.toString() + "秒后自动开启"
    }

    /**
     * The countdown starts only when the dialog is shown, not when it is built.
     */
    public override fun show() {
        super.show()
        startCountdown()
    }

    /**
     * Declared above the init block, so it is already false when init runs.
     */
    private var closed = false

    init {
        binding = DialogPkStartBinding.inflate(LayoutInflater.from(context))
        listener = startListener
        countdown = startBean.gap
        setContentView(binding.getRoot())
        // Outside touches do not dismiss this prompt.
        setCanceledOnTouchOutside(false)
        binding.subtitleText.typeface = FontsManager.getAlternateBoldFont()
        binding.icon.setOnClickListener(View.OnClickListener { v: View -> onCloseClick(v) })
        // The divider is the start-now control; it logs its own event value before startNow.
        binding.divider.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                EventManager.sendEventWithValue("livingroom_pk_startpopup", "立即开启")
                startNow()
            }
        })
        binding.subtitleText.text = startBean.pk_dur
        binding.titleText.text = startBean.notice
        binding.footerText.text = startBean.score_notice
        // This initial label shows the full gap; the first tick replaces it a millisecond after
        // show.
        binding.contentText.text = startBean.gap.toString() + "秒后自动开启"
        setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface ->
            onDismissed(
                dialog
            )
        })
    }
}
