/*
 * Plays a queue of pairing results one at a time and hides itself when the queue runs out. Each
 * result shows two avatar halves sliding in under a marquee title. enqueueCpList replaces the
 * queue and fires message 201. Each 201 resets the previous pair's visuals and polls one entry,
 * and showCpResult schedules the next 201 3600ms later, so entries play in list order until poll
 * returns null and onSuccess runs. show() instead displays the alternative layout and schedules
 * message 202 to hide everything after 2000ms. Both entry points cancel pending 201 and 202, so
 * the latest call wins.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMeetroomCpResultBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomCpData
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.base.WeakHandler
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ThreadUtils
import java.util.LinkedList

class MeetRoomCpResultAnimView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), WeakHandler.IHandler {
    private val binding = LayoutMeetroomCpResultBinding.inflate(LayoutInflater.from(context as Activity), this)
    private val handler = WeakHandler(this)
    private val cpQueue = LinkedList<MeetRoomCpData>()
    private var leftAnim: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.meet_result_left_anim)
    private var rightAnim: Animation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.meet_result_right_anim)
    private var resultListener: MeetSuccessResultListener? = null

    init {
        this.setBackgroundColor(this.resources.getColor(R.color.c_00000000))
        var width = ScreenUtil.getScreenWidth(AppEnv.getContext())
        // Keeps the result panel at a 375:208 ratio; for example, a 1080px screen gives
        // 1080*208/375 = 599.04, truncated to 599px.
        var height = (width * 208f / 375).toInt()
        binding.fourthLayout.layoutParams.height = height
        val center = width / 2
        val leftMargin = center - DisplayUtils.dp2px(105f)
        val rightMargin = center + DisplayUtils.dp2px(8f)
        if (binding.firstLayout.layoutParams is LayoutParams) {
            val lp = binding.firstLayout.layoutParams as LayoutParams
            lp.leftMargin = leftMargin
        }
        if (binding.secondLayout.layoutParams is LayoutParams) {
            val lp = binding.secondLayout.layoutParams as LayoutParams
            lp.leftMargin = rightMargin
        }
    }

    private fun showCpResult(cpData: MeetRoomCpData) {
        binding.fourthLayout.visibility = View.VISIBLE
        binding.linearLayout.visibility = View.GONE
        binding.firstImage.visibility = View.VISIBLE

        val leftUserInfo = cpData.cpLeft.seat?.user_info
        // `== true` treats a missing seat or user_info as not male, which picks the non-male
        // placeholder icon and unselected layout state.
        val leftIsMale = leftUserInfo?.isMale == true
        val leftNickname = leftUserInfo?.nickname
        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.secondImage, normalizeUrl(leftUserInfo?.avatar), UserManager.getGenderIconResFor(leftIsMale), "")
        binding.firstLayout.isSelected = leftIsMale


        val rightUserInfo = cpData.cpRight.seat?.user_info
        val rightIsMale = rightUserInfo?.isMale == true
        val rightNickname = rightUserInfo?.nickname

        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.thirdImage, normalizeUrl(rightUserInfo?.avatar), UserManager.getGenderIconResFor(rightIsMale), "")
        binding.secondLayout.isSelected = rightIsMale
        // Interpolator and duration are reset on the shared Animation objects before each start,
        // giving both halves a 300ms decelerating slide.
        leftAnim.interpolator  = DecelerateInterpolator()
        leftAnim.duration = 300
        rightAnim.interpolator  = DecelerateInterpolator()
        rightAnim.duration = 300
        binding.firstLayout.startAnimation(leftAnim)
        binding.secondLayout.startAnimation(rightAnim)
        // The decor icon is swapped in 260ms later, just before the 300ms slide ends; the 201
        // handler puts the empty icon back before the next pair.
        ThreadUtils.postDelayed(this::setDecorImage, 260)
        binding.thirdLayout.visibility = View.VISIBLE
        binding.titleText.apply {
            text = "恭喜 $leftNickname 和 $rightNickname 牵手成功"
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // A TextView scrolls a MARQUEE only while selected, and a repeat limit of -1 keeps it
            // scrolling until the next pair replaces it.
            isSelected = true
            isFocusable = true
            isFocusableInTouchMode = true
            marqueeRepeatLimit = -1
        }
        // Each pair gets a slot of 300 / 2 * 24 = 3600ms before the next 201 arrives.
        handler.sendEmptyMessageDelayed(201, 300 / 2 * 24)
    }

    private fun setDecorImage(){
        FrescoImageLoader.getInstance().loadResourceId(binding.firstImage, R.mipmap.meetroom_cp_result_icon)
    }

    fun setResultListener(listener: MeetSuccessResultListener) {
        resultListener = listener
    }

    fun show() {
        visibility = View.VISIBLE
        binding.thirdLayout.visibility = View.GONE
        binding.fourthLayout.visibility = View.GONE
        binding.linearLayout.visibility = View.VISIBLE
        // Cancelling 201 stops queue playback in progress; the remaining entries stay in cpQueue
        // until the next enqueueCpList clears them.
        handler.removeMessages(201)
        handler.removeMessages(202)
        // The 202 message arrives 200 / 2 * 20 = 2000ms later and hides the view.
        handler.sendEmptyMessageDelayed(202, 200 / 2 * 20)
    }

    fun enqueueCpList(cpList: List<MeetRoomCpData>) {
        // The list replaces the queue rather than appending to it. An empty list empties the queue
        // but cancels nothing, so a pending 201 then finds no entry and finishes with onSuccess.
        cpQueue.clear()
        cpQueue.addAll(cpList)
        if (cpQueue.size > 0) {
            visibility = View.VISIBLE
            handler.removeMessages(201)
            handler.removeMessages(202)
            handler.sendEmptyMessage(201)
        }


    }

    // 201 shows the next queued pair, 202 hides the view
    override fun handleMessage(message: Message?) {
        if (message?.what == 201) {
            // The previous pair's state is undone first, so a poll that yields null leaves no
            // panel visible.
            FrescoImageLoader.getInstance().loadResourceId(binding.firstImage, R.mipmap.meetroom_cp_empty)
            binding.firstLayout.clearAnimation()
            binding.secondLayout.clearAnimation()
            binding.fourthLayout.visibility = View.GONE
            binding.firstImage.visibility = View.GONE
            binding.thirdLayout.visibility = View.GONE
            val cpData = cpQueue.poll()
            if (cpData != null) {
                showCpResult(cpData)
            } else {
                visibility = View.GONE
                // onSuccess fires only when a 201 finds the queue empty, after the last pair's
                // slot. It does not fire when show() or 202 hides the view.
                resultListener?.onSuccess()
            }
        } else if (message?.what == 202) {
            binding.fourthLayout.visibility = View.GONE
            binding.firstImage.visibility = View.GONE
            binding.thirdLayout.visibility = View.GONE
            visibility = View.GONE
        }
    }

    companion object
}
