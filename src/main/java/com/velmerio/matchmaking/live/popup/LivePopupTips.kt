/*
 * Shows three short-lived bubble popups over a live-room screen: an apply-to-mic request anchored
 * at one of two link views, and two fixed-text hints anchored at a view the caller passes in. Each
 * show method builds a new non-focusable PopupWindow, places it above its anchor from screen
 * coordinates and measured size, starts an endless up-and-down animation, and posts a delayed
 * dismiss message. handleMessage sends each message to the matching dismiss method, which does
 * nothing once the activity is null or finishing. release() cancels pending messages, closes any
 * showing popup and drops the activity. The companion stores a preference flag for the wanfa hint.
 */
package com.velmerio.matchmaking.live.popup

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow

import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.base.WDBubbleAlign
import com.velmerio.matchmaking.base.WDBubbleDirect
import com.velmerio.matchmaking.databinding.LayoutPopupBubbleBinding
import com.velmerio.matchmaking.databinding.PopupLiveLinkBinding
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog

import kotlin.jvm.JvmStatic

/**
 * The exclusive flag of showApplyBubble picks which of the two link views anchors the apply
 * bubble.
 */
class LivePopupTips(private var activity: Activity?, private val linkView: View, private val exclusiveLinkView: View) : WeakHandler.IHandler {
    /**
     * Built on the main looper, so the delayed dismiss messages reach handleMessage on the UI
     * thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())
    /**
     * Each popup field holds the most recently created popup of its kind and is replaced on every
     * show call.
     */
    private var applyPopup: PopupWindow? = null
    private var linkPkPopup: PopupWindow? = null
    private var wanfaPopup: PopupWindow? = null

    /**
     * Every dismiss method checks this first, so once the activity is finishing no popup is
     * dismissed through them; release() dismisses its popups directly.
     */
    private val isActivityAlive: Boolean
        get() = activity != null && !activity!!.isFinishing

    // Shows the apply popup above the anchor's right edge and starts a bobbing animation on the content
    private fun showAtLocation(rootView: View, view: View, contentView: View) {
        // A MeasureSpec of 0 is UNSPECIFIED, so the detached view measures to its wrap-content
        // size; without this, measuredWidth and measuredHeight are 0 and the position below is
        // wrong.
        rootView.measure(0, 0)
        val popLoc = IntArray(2)
        view.getLocationOnScreen(popLoc)
        // Gravity 0 means x and y are plain screen coordinates; right edges line up, e.g. anchor
        // at x 900 with width 120 and popup width 400 gives 900 + 120 - 400 = 620, and the popup's
        // bottom sits 5dp above the anchor's top.
        applyPopup?.showAtLocation(view, 0, popLoc[0] + view.width - rootView.measuredWidth, popLoc[1] - rootView.measuredHeight - DisplayUtils.dp2px(5f))

        // Moves the view up by 8% of its own height; with REVERSE and INFINITE repeats it bobs up
        // and down, 500 ms per leg, until the popup is dismissed.
        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.08f
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Stops any animation already on the view before the new one starts.
        contentView.clearAnimation()
        contentView.startAnimation(animation)
    }

    fun release() {
        handler.removeMessages(MSG_DISMISS_TIP)
        handler.removeMessages(MSG_DISMISS_LINK_PK)
        handler.removeMessages(MSG_DISMISS_WANFA_TIP)

        // Dismisses directly, skipping isActivityAlive, so popups are still closed while the
        // activity is finishing.
        if (applyPopup?.isShowing == true) applyPopup!!.dismiss()
        if (linkPkPopup?.isShowing == true) linkPkPopup!!.dismiss()
        if (wanfaPopup?.isShowing == true) wanfaPopup!!.dismiss()

        // Cleared last, once the popups above are dismissed.
        activity = null
    }

    /**
     * Also the path the 10-second MSG_DISMISS_TIP timer takes.
     */
    fun dismissApplyPopup() {
        if (!isActivityAlive) {
            return
        }
        if (applyPopup != null && applyPopup!!.isShowing) {
            applyPopup!!.dismiss()
        }
    }

    fun dismissLinkPkPopup() {
        if (!isActivityAlive) {
            return
        }
        if (linkPkPopup != null && linkPkPopup!!.isShowing) {
            linkPkPopup!!.dismiss()
        }
    }

    fun showLinkPKPopup(anchorView: View) {
        val binding = LayoutPopupBubbleBinding.inflate(LayoutInflater.from(activity), null, false)
        // The final false makes the popup non-focusable, so key and input focus stay with the
        // activity window.
        linkPkPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        linkPkPopup!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        linkPkPopup!!.setBackgroundDrawable(BitmapDrawable())
        linkPkPopup!!.isOutsideTouchable = false
        linkPkPopup!!.isFocusable = false
        // Applies the flags set above to the popup.
        linkPkPopup!!.update()
        binding.bubbleView.setBubbleUrl(null, "嘉宾上麦满1分钟可\n以增加30pk值哦～", WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, 0)

        binding.root.measure(0, 0)
        val popLoc = IntArray(2)
        anchorView.getLocationOnScreen(popLoc)
        // Centers the popup on the anchor: anchor x 300, width 100, popup width 240 gives 300 - 70
        // = 230, so both centers are at 350; an odd width difference rounds down.
        val xOffset = popLoc[0] - (binding.root.measuredWidth - anchorView.width) / 2
        // The popup's bottom edge meets the anchor's top edge, with no gap as the apply bubble
        // has.
        linkPkPopup?.showAtLocation(anchorView, 0, xOffset, popLoc[1] - binding.root.measuredHeight)


        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.08f
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.bubbleView.clearAnimation()
        binding.bubbleView.startAnimation(animation)

        // Closes the hint after 3 seconds.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_LINK_PK, 3000)
    }

    /**
     * Returns early when the activity is gone or the chosen link view is not shown, since isShown
     * needs the view and all its ancestors visible and attached.
     */
    fun showApplyBubble(bean: LiveApplyBubbleData, exclusive: Boolean) {
        if (!isActivityAlive) {
            return
        }

        if (if (exclusive) !exclusiveLinkView.isShown else !linkView.isShown) {
            return
        }

        // Cancels the old timer first so it cannot close the new bubble early, then closes the old
        // bubble before its field is replaced.
        handler.removeMessages(MSG_DISMISS_TIP)
        if (applyPopup != null && applyPopup!!.isShowing) {
            applyPopup!!.dismiss()
        }

        val binding = PopupLiveLinkBinding.inflate(LayoutInflater.from(activity), null, false)
        binding.root.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        applyPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        applyPopup!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        applyPopup!!.setBackgroundDrawable(BitmapDrawable())
        applyPopup!!.isOutsideTouchable = false
        applyPopup!!.update()

        // A null nickname is rendered by the string template as the text null.
        binding.messageText.text = "${bean.nickname}\n申请上麦"
        binding.avatar.setAvatarBean(UserAvatarBean(bean.avatar, bean.isMale, false, 0, false, bean.a_frame))

        val tipsAnchor = if (exclusive) exclusiveLinkView else linkView
        // Since the popup is right-aligned with the anchor, the arrow margin is half the anchor
        // width less 7dp, e.g. a 120 px anchor at density 3 gives 60 - 21 = 39 px.
        binding.bubble.setArrowMargin(WDBubbleAlign.RIGHT.ordinal, tipsAnchor.width / 2 - DisplayUtils.dp2px(7f))
        // Only the bubble child bobs; the root and the avatar holder stay fixed in the popup.
        showAtLocation(binding.root, tipsAnchor, binding.bubble)

        // The apply bubble closes on its own after 10 seconds unless a newer bubble resets the
        // timer.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 10 * 1000.toLong())
    }

    /**
     * Unlike showApplyBubble, this checks only the anchor, not whether the activity is alive.
     */
    fun showWanfaPopup(anchorView: View) {
        if (!anchorView.isShown) {
            return
        }

        val binding = LayoutPopupBubbleBinding.inflate(LayoutInflater.from(activity), null, false)
        wanfaPopup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        wanfaPopup!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        wanfaPopup!!.setBackgroundDrawable(BitmapDrawable())
        wanfaPopup!!.isOutsideTouchable = false
        wanfaPopup!!.isFocusable = false
        wanfaPopup!!.update()
        binding.bubbleView.setBubbleUrl(null, "玩法搬家到这里啦", WDBubbleDirect.BOTTOM.ordinal, WDBubbleAlign.CENTER.ordinal, 0)

        binding.root.measure(0, 0)
        val popLoc = IntArray(2)
        anchorView.getLocationOnScreen(popLoc)
        val xOffset = popLoc[0] - (binding.root.measuredWidth - anchorView.width) / 2
        wanfaPopup?.showAtLocation(anchorView, 0, xOffset, popLoc[1] - binding.root.measuredHeight)


        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.08f
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.bubbleView.clearAnimation()
        binding.bubbleView.startAnimation(animation)

        // Closes the hint after 4 seconds.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_WANFA_TIP, 4000)
    }

    /**
     * A null message or an unknown what value falls through and does nothing.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_DISMISS_TIP -> {
                // Removes any other queued copies of the same message, so one dismiss runs per
                // firing.
                handler.removeMessages(MSG_DISMISS_TIP)
                LivingLog.logError("LivePopupTips", "MSG_DISMISS_TIP")
                dismissApplyPopup()
            }
            MSG_DISMISS_LINK_PK -> {
                handler.removeMessages(MSG_DISMISS_LINK_PK)
                dismissLinkPkPopup()
            }
            MSG_DISMISS_WANFA_TIP -> {
                handler.removeMessages(MSG_DISMISS_WANFA_TIP)
                dismissWanfaPopup()
            }
        }
    }

    fun dismissWanfaPopup() {
        if (!isActivityAlive) {
            return
        }

        if (wanfaPopup != null && wanfaPopup!!.isShowing) {
            wanfaPopup!!.dismiss()
        }
    }

    companion object {
        /**
         * Each popup has its own distinct what code, so removeMessages cancels one popup's timer
         * without touching the others.
         */
        private const val MSG_DISMISS_TIP = 1001
        private const val MSG_DISMISS_LINK_PK = 1004
        private const val MSG_DISMISS_WANFA_TIP = 1005

        @JvmStatic
        fun isWanfaTipsShown(): Boolean {
            // Returns false until markWanfaTipsShown has stored true under "wanfa_tips".
            return PreferenceManager.getBoolean("wanfa_tips", false)
        }

        @JvmStatic
        fun markWanfaTipsShown() {
            // Nothing in this class calls this or isWanfaTipsShown; callers decide when to set the
            // flag.
            PreferenceManager.putBoolean("wanfa_tips", true)
        }
    }
}
