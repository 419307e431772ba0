/*
 * Drives the viewer-side bubble hints over a live stream through one main-looper handler.
 * startTracking stores liveId, sets active, and schedules a gift check after 3 s and a link
 * request after 30 s. scheduleGiftCheck queues the wanfa hint after 2 s. The link response shows a
 * WDBubbleView in linkTipContainer above the listener's anchor and queues its removal after 15 s.
 * The wanfa hint is a separate PopupWindow dismissed after 4 s. stopTracking clears active, hides
 * both hints and cancels the pending show and check messages; release also drops the activity.
 */
package com.velmerio.matchmaking.watch.popup

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.velmerio.matchmaking.base.WDBubbleAlign
import com.velmerio.matchmaking.base.WDBubbleDirect
import com.velmerio.matchmaking.base.WDBubbleView
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.databinding.LayoutPopupBubbleBinding
import com.velmerio.matchmaking.live.popup.LivePopupTips
import com.velmerio.matchmaking.watch.request.BubbleLiveLinkRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.base.WeakHandler
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.LivingLog

/**
 * 观众端气泡逻辑
 */
class WatchPopupTips(
    private var activity: Activity?,
    private val giftView: View,
    private val wanfanView: View,
    private val linkTipContainer:FrameLayout,
    private val linkBgCenter:Boolean,
    private val watchBubbleListener: WatchBubbleListener
) : WeakHandler.IHandler {

    /**
     * Codes 1001 and 1002 dismiss a shown hint; codes 2001 to 2003 trigger a check or a show.
     */
    companion object {
        private const val MSG_DISMISS_TIP = 1001
        private const val MSG_DISMISS_WANTIP = 1002
        private const val MSG_CHECK_GIFT = 2001
        private const val MSG_CHECK_LINK = 2002
        private const val MSG_SHOW_WANTIP = 2003
        private const val TAG = "WatchPopupTips"

        /**
         * 处理连线气泡请求结果
         */
        private fun onLinkPopupResponse(tips: WatchPopupTips, request: IRequest, response: IResponse) {
            // Any payload other than a PopupBean is treated as a failure and logged with its code
            // and message.
            if (response.data is PopupBean) {
                // Cancels any queued dismiss of the current link bubble; showLinkBubble queues a
                // fresh 15 s dismiss when it shows a new bubble.
                tips.bubbleHandler.removeMessages(MSG_DISMISS_TIP)
                val bean = response.data as PopupBean
                // The bubble is shown only while tracking is active, the bean has a serial and
                // content, and the listener allows it.
                if (tips.active && bean.isValid() && tips.watchBubbleListener.canShowBubble()) {
                    // Clears the previous bubble first, because showLinkBubble adds a new view to
                    // the container rather than replacing the old one.
                    tips.dismissTipIfValid()
                    bean.type = PopupType.TYPE_LINK.ordinal
                    val anchorView = tips.watchBubbleListener.getAnchorView()
                    // Without an anchor nothing is shown, but the fetch is still logged as a
                    // success below.
                    if (anchorView != null) {
                        tips.showLinkBubble(bean, false, true, anchorView)
                        LogManager.getInstance()
                            .report(TAG, "showLinkPopup succss, active:${tips.active}, liveId:${tips.liveId}, $bean")
                    }
                }
                LogManager.getInstance().report(TAG, "getLinkPopup succss, active:${tips.active}, liveId:${tips.liveId}, $bean")
            } else {
                val msg = response.toFailureCodeMsg()
                LogManager.getInstance()
                    .report(TAG, "getLinkPopup error, code:${msg.code}, msg:${msg.message}, liveId:${tips.liveId}")
            }
        }
    }

    private var giftPopup: PopupWindow? = null//礼物气泡提醒
    private var wanPopup: PopupWindow? = null//玩法提示
    /**
     * Set by startTracking and cleared by stopTracking. It gates link display and both delayed
     * dismiss messages.
     */
    private var active = false
    /**
     * Bound to the main looper, so every delayed message reaches handleMessage on the UI thread.
     */
    private val bubbleHandler = WeakHandler(this, Looper.getMainLooper())
    var liveId: String? = null
    /**
     * Read only by showWanTip; the link bubble ignores it.
     */
    private var enabled = true

    /**
     * False once release has nulled the activity or once it is finishing. It guards the link
     * bubble and the dismiss paths.
     */
    private fun isActivityValid(): Boolean {
        return activity != null && !activity!!.isFinishing
    }

    /**
     * 关闭气泡提示
     */
    private fun dismissTipIfValid() {
        if (isActivityValid()) {
            hideBubbleContainer()
        }
    }

    fun checkGiftPopup() {
    }

    /**
     * 请求连线气泡
     */
    private fun requestLinkPopup() {
        // Without a live id no request is made; startTracking sets the id.
        if (TextUtils.isEmpty(liveId)) {
            return
        }
        val map = HashMap<String, String>()
        map["live_id"] = liveId!!
        val request = BubbleLiveLinkRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        // The callback goes through the companion function with this instance passed explicitly.
        httpEngine.setCallback { request, response -> onLinkPopupResponse(this, request, response) }
        httpEngine.execute()
    }

    /**
     * Moves contentView, the container, so that rootView, the bubble, sits just above view, and
     * starts a bobbing animation. If view is not shown, it returns false and changes nothing.
     */
    private fun positionTip(rootView: View, view: View, contentView: View, center:Boolean): Boolean {
        if (view.isShown) {
            // Measuring with 0, 0 is UNSPECIFIED, which gives the bubble its natural size before
            // layout.
            rootView.measure(0, 0)
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val layoutParams = contentView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if(center){
                    // Centred: an anchor at x=300 with width 100 and a bubble 200 wide gives
                    // leftMargin 300+50-100=250.
                    layoutParams.leftMargin =
                        location[0] + view.width / 2 - rootView.measuredWidth / 2
                }else{
                    // Right-aligned: the bubble's right edge ends 2 px left of the anchor's right
                    // edge. The same numbers give 300+100-200-2=198.
                    layoutParams.leftMargin = location[0] + view.width - rootView.measuredWidth - 2
                }
                // The bubble's bottom sits 5 dp above the anchor's top, using on-screen
                // coordinates as margins.
                layoutParams.topMargin = location[1] - rootView.measuredHeight - DisplayUtils.dp2px(5f)
            }
            // Moves up by as much as 8% of the view's own height. With REVERSE and INFINITE it
            // bobs up and down, 500 ms each way.
            val animation: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.08f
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
            // Stops any earlier bob before starting the new one, so animations do not stack.
            contentView.clearAnimation()
            contentView.startAnimation(animation)
            return true
        } else {
            return false
        }
    }

    /**
     * Fills a new WDBubbleView from bean and places it above anchorView. It returns positionTip's
     * result, which is false when the anchor is not shown.
     */
    private fun showLinkBubble(bean: PopupBean, outDismiss: Boolean, autoDismiss:Boolean, anchorView:View): Boolean {
        if (isActivityValid()) {
            linkTipContainer.visibility = View.VISIBLE
            val bubbleView = WDBubbleView(activity!!,null)
            linkTipContainer.addView(bubbleView)
            if(linkBgCenter){
                bubbleView.setBubbleUrl(bean.prefix_image,bean.buildText(),WDBubbleDirect.BOTTOM.ordinal,
                    WDBubbleAlign.CENTER.ordinal,0)
            }else{
                // The right-aligned bubble gets half the anchor width minus 7 dp as its last
                // argument. For example, a 100 px anchor at density 2 gives 50-14=36.
                bubbleView.setBubbleUrl(bean.prefix_image,bean.buildText(),WDBubbleDirect.BOTTOM.ordinal,
                    WDBubbleAlign.RIGHT.ordinal,anchorView.width.div(2) - DisplayUtils.dp2px(7f))
            }
            val result = positionTip(bubbleView, anchorView, linkTipContainer, linkBgCenter)
            // MSG_DISMISS_TIP fires after 15 s; handleMessage hides the container only if tracking
            // is still active.
            if (autoDismiss) {
                bubbleHandler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 15_000)
            }
            return result
        } else {
            return false
        }
    }

    fun dismissGiftPopup() {
        if (!isActivityValid()) return
        if (giftPopup != null && giftPopup!!.isShowing) {
            giftPopup?.dismiss()
        }
    }

    /**
     * Does nothing unless the container is visible. Otherwise it stops the bob, removes every
     * bubble view and sets GONE, so the next bubble starts from an empty container.
     */
    fun hideBubbleContainer(){
        if(linkTipContainer.visibility == View.VISIBLE){
            linkTipContainer.clearAnimation()
            linkTipContainer.removeAllViews()
            linkTipContainer.visibility = View.GONE
        }
    }

    fun dismissWanPopup() {
        if (!isActivityValid()) return
        if (wanPopup != null && wanPopup!!.isShowing) {
            wanPopup?.dismiss()
        }
    }

    /**
     * Stops tracking before dropping the activity, because the dismiss path in stopTracking checks
     * the activity.
     */
    fun release() {
        stopTracking()
        activity = null
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_CHECK_GIFT -> {
                LivingLog.logError(TAG, "MSG_CHECK_GIFT")
                checkGiftPopup()
            }

            MSG_CHECK_LINK -> {
                LivingLog.logError(TAG, "MSG_CHECK_LINK")
                requestLinkPopup()
            }

            MSG_DISMISS_TIP -> {
                // Drops any other queued dismiss of the same kind, so each delivery acts once.
                bubbleHandler.removeMessages(MSG_DISMISS_TIP)
                LivingLog.logError(TAG, "MSG_DISMISS_TIP")
                if (active) {
                    dismissTipIfValid()
                }
            }
            MSG_DISMISS_WANTIP -> {
                bubbleHandler.removeMessages(MSG_DISMISS_WANTIP)
                if (active) {
                    dismissWanPopup()
                }
            }
            MSG_SHOW_WANTIP -> {
                // Runs whether or not tracking is active; showWanTip applies its own checks.
                showWanTip(wanfanView)
            }
        }
    }

    fun setEnabled(enabled:Boolean){
        this.enabled = enabled
    }

    /**
     * Always returns null, so callers must handle a missing value.
     */
    fun getGiftShowData():GiftShowData? {
        return null
    }

    fun showWanTip(anchorView: View) {
        if (!enabled) return
        if (!anchorView.isShown) return
        // LivePopupTips records whether the hint was shown. Marking it before display means any
        // later step here still counts it as shown.
        if(LivePopupTips.isWanfaTipsShown()) return
        LivePopupTips.markWanfaTipsShown()
        val db = LayoutPopupBubbleBinding.inflate(LayoutInflater.from(activity),null,false)
        wanPopup = PopupWindow(
            db.root,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            false
        )
        wanPopup?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            setBackgroundDrawable(BitmapDrawable())
            // Not focusable and not outside-touchable, so the hint takes no input away from the
            // live screen.
            isOutsideTouchable = false
            isFocusable = false
            update()
        }
        db.bubbleView.setBubbleUrl(null,"玩法搬家到这里啦",WDBubbleDirect.BOTTOM.ordinal,WDBubbleAlign.CENTER.ordinal,0)
        db.root.measure(0, 0)
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Centred over the anchor: an anchor at x=300 with width 100 and a hint 200 wide gives
        // x=300-(200-100)/2=250. The y value puts the hint's bottom at the anchor's top.
        wanPopup?.showAtLocation(
            anchorView, Gravity.NO_GRAVITY,
            location[0] - (db.root.measuredWidth - anchorView.width) / 2,
            location[1] - db.root.measuredHeight
        )
        val animation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -0.08f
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
        db.bubbleView.clearAnimation()
        db.bubbleView.startAnimation(animation)
        // The dismiss acts only while tracking is active.
        bubbleHandler.sendEmptyMessageDelayed(MSG_DISMISS_WANTIP, 4000)
    }

    /**
     * 开始气泡追踪
     */
    fun startTracking(liveId: String) {
        this.liveId = liveId
        // Removing the pending messages first makes a repeated start restart the 3 s and 30 s
        // timers instead of queuing duplicates.
        bubbleHandler.removeMessages(MSG_SHOW_WANTIP)
        bubbleHandler.removeMessages(MSG_CHECK_GIFT)
        bubbleHandler.removeMessages(MSG_CHECK_LINK)
        active = true
        bubbleHandler.sendEmptyMessageDelayed(MSG_CHECK_GIFT, 3_000)
        // Each check fires once; nothing in this class queues them again.
        bubbleHandler.sendEmptyMessageDelayed(MSG_CHECK_LINK, 30_000)
    }

    /**
     * 检测是否显示礼物玩法提示
     */
    fun scheduleGiftCheck(){
        // Each call queues another MSG_SHOW_WANTIP. Repeats reach showWanTip, which returns early
        // once LivePopupTips reports the hint as shown.
        bubbleHandler.sendEmptyMessageDelayed(MSG_SHOW_WANTIP, 2_000)
    }

    fun stopTracking() {
        active = false
        dismissTipIfValid()
        giftPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        wanPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        // Queued dismiss messages stay in the queue, but handleMessage ignores them once active is
        // false.
        bubbleHandler.removeMessages(MSG_SHOW_WANTIP)
        bubbleHandler.removeMessages(MSG_CHECK_GIFT)
        bubbleHandler.removeMessages(MSG_CHECK_LINK)
    }
}
