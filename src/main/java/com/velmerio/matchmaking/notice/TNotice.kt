/*
 * Shows one notification banner inside a parent ViewGroup, built from a MsgNotificationBean. make
 * builds the banner view through createNoticeLayout. show attaches the view off screen to the
 * right and starts a timer set from the bean's duration. When the view reports a successful load,
 * the banner slides in as soon as it is laid out. The timer, dismiss and the view's own dismiss
 * callback slide the banner out and remove it. Every removal path clears
 * NoticeManager.currentTNotice, and a failed load or a detach asks NoticeManager to clear.
 */
package com.velmerio.matchmaking.notice

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils

class TNotice private constructor(
    private val context: Context,
    private val parent: ViewGroup,
    private val bean: MsgNotificationBean
) : WeakHandler.IHandler {

    companion object {

        /**
         * The constructor is private, so this is the only way to create a notice, and it always
         * runs initLayout before returning.
         */
        fun make(context: Context, parent: ViewGroup, bean: MsgNotificationBean): TNotice {
            val tNotice = TNotice(context, parent, bean)
            tNotice.initLayout()
            return tNotice
        }
    }

    /**
     * Delivers message 1111, the auto-dismiss timer, to handleMessage. Every dismissal path
     * removes that message first, so a pending timer cannot fire on a notice that is already
     * leaving.
     */
    private val handler = WeakHandler(this)
    private var layout: BaseNoticeLayout? = null


    /**
     * Slides the banner from the off-screen start set in show back to its resting x position over
     * 250 ms.
     */
    private fun animateViewIn() {
        layout?.let { layout ->
            ViewCompat.animate(layout).apply {
                translationX(0f)
                setInterpolator(DecelerateInterpolator())
                setDuration(250)
                setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                    }

                    override fun onAnimationStart(view: View) {
                    }
                }).start()
            }
        }
    }


    private fun animateViewOutOfScreen() {
        layout?.let { layout ->
            ViewCompat.animate(layout).apply {
                // Moves left by one screen width, so a banner that entered from the right leaves
                // through the left edge.
                translationX(-ScreenUtil.getScreenWidth(AppEnv.getContext()).toFloat())
                setInterpolator(DecelerateInterpolator())
                setDuration(180)
                setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        // Once the slide has finished, clears the manager's current notice and
                        // then detaches the view.
                        NoticeManager.currentTNotice = null
                        parent.removeView(layout)
                    }

                    override fun onAnimationStart(view: View) {
                    }
                }).start()
            }
        }
    }

    private fun animateViewOut() {
        layout?.let { textView ->
            ViewCompat.animate(textView).apply {
                // Moves up by the banner's own height, so it leaves through the top instead of the
                // side.
                translationY(-textView.height.toFloat())
                setInterpolator(DecelerateInterpolator())
                setDuration(180)
                setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        NoticeManager.currentTNotice = null
                        parent.removeView(layout)
                    }

                    override fun onAnimationStart(view: View) {
                    }
                }).start()
            }
        }
    }

    private fun initLayout() {
        layout = createNoticeLayout(context, bean, object : NoticeListener {

            // Receives the view's load result. On success, the slide-in waits for layout. On
            // failure, the banner is never animated in and NoticeManager is asked to clear.
            override fun onResult(success: Boolean) {
                LogManager.getInstance().report(
                    "TNotice",
                    "load:$success, ${bean?.image_url}, style:${bean?.style}, display:${bean?.display}"
                )
                if (success) {
                    showWhenLaidOut()
                } else {
                    NoticeManager.scheduleClear()
                }
            }

            override fun onDismiss() {
                this@TNotice.dismiss()
            }

            override fun onDetachedFromWindow() {
                // The view has left the window, so the pending timer is dropped and NoticeManager
                // is asked to clear one second later.
                handler.removeMessages(1111)
                ThreadUtils.postDelayed({
                    NoticeManager.scheduleClear()
                }, 1000)
            }
        })
    }


    /**
     * The animation needs real sizes, so if the view has not been laid out yet, the slide-in is
     * deferred to its first layout change.
     */
    private fun showWhenLaidOut() {
        layout?.let { layout ->
            if (ViewCompat.isLaidOut(layout)) {
                animateViewIn()
            } else {
                this.layout?.onLayoutChangeListener = (object : NoticeOnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int
                    ) {
                        animateViewIn()
                        // The listener removes itself, so later layout passes do not restart the
                        // slide-in.
                        this@TNotice.layout?.onLayoutChangeListener = null
                    }
                })
            }
        }

    }

    /**
     * Only message 1111, sent by show, is handled, and it runs the sideways slide-out.
     */
    override fun handleMessage(msg: Message?) {
        msg?.let {
            when (it.what) {
                1111 -> {
                    dismissAnimated()
                }
            }
        }
    }

    /**
     * 执行清除动画
     */
    fun dismissAnimated() {
        handler.removeMessages(1111)
        val parent = layout?.parent
        // Only a banner still attached to a ViewGroup is animated. One that was never shown, or
        // was already removed, is left alone.
        if (parent != null && parent is ViewGroup) {
            animateViewOutOfScreen()
        }
    }

    /**
     * 立即清除，无动画
     */
    fun removeImmediately() {
        handler.removeMessages(1111)
        val parent = layout?.parent
        if (parent != null && parent is ViewGroup) {
            // With no animation end to wait for, the current notice is cleared here before the
            // view is detached.
            NoticeManager.currentTNotice = null
            parent.removeView(layout)
        }
    }

    fun matchesLiveId(liveId: String): Boolean {
        // A null live_id never matches, since liveId itself cannot be null.
        return TextUtils.equals(liveId, bean?.live_id)
    }

    fun show() {
        layout?.let { textView ->
            if (textView.parent == null) {
                parent.addView(textView)
                textView.translationX = ScreenUtil.getScreenWidth(AppEnv.getContext()).toFloat()
                handler.removeMessages(1111)
                // Duration is in seconds and defaults to 5. A null duration gives 5 * 1000 = 5000
                // ms, and a duration of 3 gives 3000 ms.
                val duration = bean.duration ?: 5
                handler.sendEmptyMessageDelayed(1111, (duration) * 1000L)
            }
        }
    }

    fun dismiss() {
        // Reached from the view's onDismiss callback as well as from callers. It cancels the timer
        // and runs the upward slide-out.
        handler.removeMessages(1111)
        val parent = layout?.parent
        if (parent != null && parent is ViewGroup) {
            animateViewOut()
        }
    }
}
