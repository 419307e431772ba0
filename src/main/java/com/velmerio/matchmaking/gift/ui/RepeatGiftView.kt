/*
 * Shows a combo-gift panel with sender, gift icon, receiver and a hit multiplier, then plays one
 * queued gift after another. Entry starts when startAnimIfNeeded runs a gift for the first time:
 * it fills the views and plays the entry animation. When that animation ends, sendHitMsg polls a
 * batch of hits and plays the multiplier animation. Each finished hit polls again, until no hits
 * remain and END_MSG plays the exit animation. The exit then posts NEXT_MSG, which takes the next
 * gift from the queue shared through setGiftQueue. All steps pass through a main-looper handler,
 * and currentGiftInfo, startPending and readyForRepeat carry the state between them.
 */
package com.velmerio.matchmaking.gift.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.LayoutRepeatGiftBinding
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.base.WeakHandler
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.LivingLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementing WeakHandler.IHandler routes every handler message to handleMessage, and
 * implementing HitAnimEndListener lets the multiplier view ask for the next hit batch.
 */
class RepeatGiftView : RelativeLayout, WeakHandler.IHandler, GiftMultiplyView.HitAnimEndListener {
    private val binding:LayoutRepeatGiftBinding

    /**
     * Bound to the main looper, so HIT_MSG, END_MSG and NEXT_MSG are all handled on the UI thread
     * in the order they are posted.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())

    /**
     * When false, hit animations are skipped and NEXT_MSG empties the queue instead of starting
     * the next gift.
     */
    private val active = AtomicBoolean(true)

    /**
     * 第一次点击时，触发View显示
     */
    private var currentGiftInfo: RepeatGiftInfo? = null

    /**
     * 动画播放完毕后，删除已经播放的连击，从队列中取下一个连击
     */
    private var giftQueue: MutableList<RepeatGiftInfo>? = null
    /**
     * Keyed by getKey() of each queued item; an entry is removed when its item leaves the queue in
     * NEXT_MSG, so the map tracks the queue.
     */
    private var giftIndex: MutableMap<String, RepeatGiftInfo>? = null

    /**
     * 标识当前操作是否可以用于开始连击
     */
    private var readyForRepeat = true

    /**
     * 刷新视图标记,只在第一次开始动画和显示数字UI，后续的连击都只是UI的的改变
     */
    @Volatile
    private var startPending = true

    /**
     * Its drawable level picks the panel style in updateViews: 2 for mystery gifts, 1 for styled
     * gifts and 0 otherwise.
     */
    private var leftGiftBgDrawable: Drawable

    /**
     * These animations are loaded once and reused for every gift, so their listeners below form a
     * fixed chain for the whole life of the view.
     */
    private var firstAnim: Animation
    private var avatarAnim: Animation
    private var multiViewAnim01:Animation
    private var multiViewAnim02: Animation
    private var multiViewAnim03: Animation
    private var flashInAnim: Animation
    private var flashOutAnim: Animation
    private var outAnim:Animation

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutRepeatGiftBinding.inflate(LayoutInflater.from(context), this)

        readyForRepeat = true
        startPending = true

        leftGiftBgDrawable = binding.leftPanel.background
        leftGiftBgDrawable.level = 0

        // After each multiplier animation, onEnd is called back, which polls the next batch of
        // hits.
        binding.multiplyView.setHitAnimEndListener(this)

        val appContext = AppEnv.getContext()

        firstAnim = AnimationUtils.loadAnimation(appContext, com.velmerio.matchmaking.R.anim.left_gift_anim_1)
        avatarAnim =
            AnimationUtils.loadAnimation(appContext, com.velmerio.matchmaking.R.anim.left_gift_anim_2)

        outAnim = AnimationUtils.loadAnimation(appContext, com.velmerio.matchmaking.R.anim.left_gift_anim_4)

        // flash show-in / show-out alpha animations
        flashInAnim =
            AnimationUtils.loadAnimation(appContext, com.velmerio.matchmaking.R.anim.gift_flash_in)
        flashOutAnim =
            AnimationUtils.loadAnimation(appContext, com.velmerio.matchmaking.R.anim.gift_flash_out)

        multiViewAnim01 = AnimationUtils.loadAnimation(
            appContext,
            com.velmerio.matchmaking.R.anim.multi_view_anim01
        )
        multiViewAnim01.setInterpolator(LinearInterpolator())
        multiViewAnim02 = AnimationUtils.loadAnimation(
            appContext,
            com.velmerio.matchmaking.R.anim.multi_view_anim02
        )
        multiViewAnim02.setInterpolator(LinearInterpolator())
        multiViewAnim03 = AnimationUtils.loadAnimation(
            appContext,
            com.velmerio.matchmaking.R.anim.multi_view_anim03
        )
        multiViewAnim03.setInterpolator(LinearInterpolator())

        // The three multiplier animations run back to back: the end of 01 starts 02 on the same
        // view, and the end of 02 starts 03.
        multiViewAnim01.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                LivingLog.logDebug("repeat-gift", "multiViewAnim01::onAnimationEnd")
                binding.multiplyView.startAnimation(multiViewAnim02)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        multiViewAnim02.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                LivingLog.logDebug("repeat-gift", "multiViewAnim02::onAnimationEnd")
                binding.multiplyView.startAnimation(multiViewAnim03)
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        multiViewAnim03.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                LivingLog.logDebug("repeat-gift", "multiViewAnim03::onAnimationEnd")
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // The state is reset before NEXT_MSG is posted, so the next gift sees startPending as true
        // and gets a full entry with a view refresh.
        outAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                setVisibility(View.INVISIBLE)
                currentGiftInfo = null
                startPending = true
                readyForRepeat = true
                handler.sendEmptyMessage(NEXT_MSG)
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })

        // When the entry starts, a visible multiplier is hidden and tagged true. When the entry
        // ends, the multiplier is shown again, the first hit batch is requested and the avatar
        // container animates in.
        firstAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                val tag = binding.multiplyView.tag
                if (tag is Boolean) {
                    val bool: Boolean = tag
                    if (bool) {
                        binding.multiplyView.visibility = View.VISIBLE
                    }
                }
                LivingLog.logDebug("repeat-gift", "firstAnim onAnimationEnd sendHitMsg")
                sendHitMsg()

                binding.container?.let {
                    it.clearAnimation()
                    it.visibility = View.VISIBLE
                    it.startAnimation(avatarAnim)
                }
            }

            override fun onAnimationStart(animation: Animation) {
                if (binding.multiplyView.visibility == View.VISIBLE) {
                    binding.multiplyView.visibility = View.INVISIBLE
                    binding.multiplyView.tag = true
                }
            }
        })

        // The view stays hidden until the first gift starts its entry animation.
        visibility = View.INVISIBLE
    }

    override fun onStart() {
        LivingLog.logDebug("repeat-gift", "**onHitStart**timestamp=" + System.currentTimeMillis())
    }

    /**
     * Each finished hit animation pulls the next batch, or schedules the exit when none is left.
     */
    override fun onEnd() {
        sendHitMsg()
    }

    private fun startEntryAnim() {
        // A pending exit is cancelled so it cannot cut off the entry animation that is starting.
        handler.removeMessages(END_MSG)

        clearAnimation()

        binding.container?.let {
            it.visibility = View.INVISIBLE
        }
        visibility = View.VISIBLE

        startAnimation(firstAnim)
    }

    /**
     * The multiplier shows the number of hits polled in this batch. For example, a batch of 5
     * calls setMultiplier(5) and then restarts the 01→02→03 chain.
     */
    private fun playHitAnim(size: Int) {
        if (active.get()) {
            visibility = View.VISIBLE
            binding.multiplyView.let {
                it.setMultiplier(size)
                it.clearAnimation()
                it.startAnimation(multiViewAnim01)
            }
        }
    }

    @Synchronized
    private fun updateViews() {
        // A mystery sender hides the avatar and shows a fixed placeholder name; otherwise the
        // sender's nickname and avatar are shown.
        val evilDoerBean: UserOperatorPrivilegeBean? = currentGiftInfo?.getSender()
        evilDoerBean?.let {
            if (it.is_mystery == true) {
                binding.avatar.visibility = View.INVISIBLE
                binding.comboText.text = "神秘人"
            } else {
                binding.avatar.visibility = View.VISIBLE
                binding.comboText.text = evilDoerBean.nickname
                binding.avatar.setAvatarBean(
                    UserAvatarBean(
                        normalizeUrl(evilDoerBean.avatar),
                        evilDoerBean.gender == Gender.MALE.ordinal,
                        false,
                        0,
                        false,
                        evilDoerBean.a_frame
                    )
                )
            }
        }
        currentGiftInfo?.getGift()?.let { gift ->
            FrescoImageLoader.getInstance().loadUrl(
                binding.giftImage,
                gift.icon,
                "repeat-gift"
            )
        }
        currentGiftInfo?.getReceiver()?.let { userInfo ->
            binding.countText.text = "送${userInfo.nickname}"
        }
        binding.countText.visibility = View.VISIBLE
        binding.multiplyView.visibility = View.VISIBLE
        // Mystery is checked first, so a gift that is both mystery and styled still gets level 2.
        if (currentGiftInfo?.isMystery() == true) {
            leftGiftBgDrawable.level = 2
        } else {
            if (currentGiftInfo?.isStyled() == true) {
                leftGiftBgDrawable.level = 1
            } else {
                leftGiftBgDrawable.level = 0
            }
        }
        requestLayout()
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // 设置显示数字连击的TextView
            HIT_MSG -> {
                // A new hit cancels any scheduled exit, so the panel stays up for as long as hits
                // keep arriving.
                handler.removeMessages(END_MSG)
                playHitAnim(msg.arg1)
                requestLayout()
            }
            END_MSG -> {
                // Once the current gift has been cleared, for example by reset, a leftover END_MSG
                // does nothing.
                if (currentGiftInfo == null) {
                    return
                }
                // While the exit plays, isShowingGift returns false, so callers do not treat the
                // fading panel as available for more hits.
                readyForRepeat = false
                clearAnimation()
                startAnimation(outAnim)
            }
            else -> {
                // NEXT_MSG takes the head of the queue, first in, first out.
                if (msg!!.what == NEXT_MSG) {
                    if (!active.get()) {
                        giftQueue?.clear()
                        return
                    }
                    // An empty or unset queue leaves the view idle until something posts NEXT_MSG
                    // again.
                    if (giftQueue.isNullOrEmpty()) return
                    val stored = giftQueue?.removeAt(0)
                    // The dequeued item's key is dropped from the index so the index keeps
                    // matching the queue.
                    if (giftIndex != null && !TextUtils.isEmpty(stored?.getKey())) {
                        giftIndex?.remove(stored?.getKey())
                    }
                    currentGiftInfo = stored
                    startAnimIfNeeded()
                }
            }
        }
    }

    fun isEmpty(): Boolean {
        return currentGiftInfo == null
    }

    /**
     * Returns true only when the argument equals the current gift and the panel is not in its exit
     * phase.
     */
    fun isShowingGift(simpleGiftInfo: RepeatGiftInfo?): Boolean {
        if (simpleGiftInfo == null || currentGiftInfo == null) return false
        return (readyForRepeat && currentGiftInfo == simpleGiftInfo)
    }

    /**
     * A new RepeatGiftInfo is built only when nothing is showing. Otherwise msgGiftBean is not
     * used and repeatNum is added to the current info, so showGift(a, 1) followed by showGift(b,
     * 3) leaves a's info with 3 more hits.
     */
    fun showGift(msgGiftBean: MsgGiftBean, repeatNum: Int) {
        if (currentGiftInfo == null) {
            currentGiftInfo = RepeatGiftInfo(msgGiftBean)
        }
        currentGiftInfo?.addHits(repeatNum)
    }

    /**
     * Only the references are stored, so the caller and this view work on the same list and map;
     * removals in NEXT_MSG are visible to the caller.
     */
    fun setGiftQueue(
        simpleGiftInfos: MutableList<RepeatGiftInfo>,
        simpleIndex: MutableMap<String, RepeatGiftInfo>
    ) {
        giftQueue = simpleGiftInfos
        giftIndex = simpleIndex
    }

    private fun sendHitMsg() {
        try {
            currentGiftInfo?.let {
                // If pollHits returns a number, a hit is played with that size; if it returns
                // null, the exit is scheduled 1200 ms later, and a hit arriving before then
                // cancels it.
                val size: Int? = it.pollHits()
                size?.let {
                    handler.removeMessages(END_MSG)
                    val newMsg = handler.obtainMessage(HIT_MSG)
                    newMsg.arg1 = size
                    newMsg.sendToTarget()
                } ?: let {
                    // no pending hits: end the display after a short pause
                    handler.sendEmptyMessageDelayed(END_MSG, 1200)
                }
                LivingLog.logDebug(
                    "repeat-gift",
                    "**sendHitMsg**size=$size,giftInfo.isEmpty=${it.isHitsEmpty()}"
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 先触发视图动画播放，再触发数字的动画
     */
    fun startAnimIfNeeded() {
        // The first call for a gift refreshes the views and plays the entry animation. Later calls
        // only act when an exit is pending, meaning the panel is idle. While a hit is animating,
        // its onEnd polls the new hits anyway.
        if (startPending) {
            startPending = false

            updateViews()

            startEntryAnim()
        } else {
            if (handler.hasMessages(END_MSG)) {
                LivingLog.logDebug("repeat-gift", "staratAnimIfNecessary sendHitMsg")
                sendHitMsg()
            }
        }
    }

    /**
     * Clears the state without posting NEXT_MSG, so queued gifts wait until something triggers
     * NEXT_MSG again.
     */
    fun reset() {
        currentGiftInfo = null
        visibility = View.INVISIBLE

        clearAnimation()

        binding.container.clearAnimation()
        binding.multiplyView.clearAnimation()

        readyForRepeat = true
        startPending = true
    }

    companion object {
        /**
         * The handler uses these message codes to tell exit, hit and next-gift steps apart.
         */
        private const val END_MSG = 100
        private const val HIT_MSG = 200
        private const val NEXT_MSG = 300
    }
}
