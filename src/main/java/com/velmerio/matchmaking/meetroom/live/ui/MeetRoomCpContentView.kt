package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.databinding.LayoutMeetroomCpBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomCpData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.dalrivex.utils.NumberUtils

/**
 * Lays out the CP game: up to three pairs (top, left, right) and up to four single seats. It
 * routes per-seat updates by seatId.
 */
class MeetRoomCpContentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    MeetRoomBaseContentView {

    private val binding: LayoutMeetroomCpBinding
    /**
     * Maps seatId to the view last bound to it through bindSeat. updateLinkItem, clearSeat and
     * showSeatEmotion reach only seats present here.
     */
    private val seatViews = HashMap<Int, MeetRoomCpBaseItemView>()

    init {
        binding = LayoutMeetroomCpBinding.inflate(LayoutInflater.from(context as Activity), this)
    }

    override fun updateLinkItem(item: MeetRoomLinkViewData) {
        // An unknown seatId is ignored silently.
        seatViews[item.seatId]?.bindData(item)
    }

    override fun clearSeat(seatId: Int) {
        // This delegates to the item's hide(), which starts the speaking animation rather than
        // hiding the view.
        seatViews[seatId]?.hide()
    }

    override fun updateGameData(gameData: MeetRoomGameData) {
        val cpList = gameData.cpData
        val size = cpList.size
        // An empty pair list returns early, leaving the labels, pairs and singles exactly as the
        // last update left them.
        if (size == 0) {
            return
        }
        if (TextUtils.isEmpty(gameData.nextText)) {
            binding.labelOne.visibility = View.GONE
        } else {
            binding.labelOne.visibility = View.VISIBLE
            binding.labelOne.text = gameData.nextText
        }
        // The first pair always fills the top slots. Pairs beyond the third are never shown.
        binding.meetroomCpTop1.bindSeat(cpList[0].cpLeft)
        binding.meetroomCpTop2.bindSeat(cpList[0].cpRight)
        binding.meetroomCpTopText.showSweetValue(cpList[0])
        if (size > 2) {
            binding.meetroomCpLeft1.bindSeat(cpList[1].cpLeft)
            binding.meetroomCpLeft2.bindSeat(cpList[1].cpRight)
            binding.meetroomCpLeftText.showSweetValue(cpList[1])
            binding.meetroomCpRight1.bindSeat(cpList[2].cpLeft)
            binding.meetroomCpRight2.bindSeat(cpList[2].cpRight)
            binding.meetroomCpRightText.showSweetValue(cpList[2])
        } else if (size > 1) {
            // These slots are reset and then rebound straight away. Reset clears the old linkData
            // and hides the view, and bindSeat then shows the view again.
            binding.meetroomCpLeft1.reset()
            binding.meetroomCpLeft2.reset()
            binding.meetroomCpLeft1.bindSeat(cpList[1].cpLeft)
            binding.meetroomCpLeft2.bindSeat(cpList[1].cpRight)
            binding.meetroomCpLeftText.showSweetValue(cpList[1])
            binding.meetroomCpRight1.reset()
            binding.meetroomCpRight2.reset()
            binding.meetroomCpRightText.visibility = View.GONE
        } else {
            binding.meetroomCpLeft1.reset()
            binding.meetroomCpLeft2.reset()
            binding.meetroomCpRight1.reset()
            binding.meetroomCpRight2.reset()
            binding.meetroomCpLeftText.visibility = View.GONE
            binding.meetroomCpRightText.visibility = View.GONE
        }
        val linkList = gameData.singleData
        val linkSize = linkList.size
        // Only the first four single seats are shown. Unused slots from the end are reset so no
        // stale user remains.
        if (linkSize > 3) {
            binding.meetroomCpSingle1.bindSeat(linkList[0])
            binding.meetroomCpSingle2.bindSeat(linkList[1])
            binding.meetroomCpSingle3.bindSeat(linkList[2])
            binding.meetroomCpSingle4.bindSeat(linkList[3])
        } else if (linkSize > 2) {
            binding.meetroomCpSingle4.reset()
            binding.meetroomCpSingle1.bindSeat(linkList[0])
            binding.meetroomCpSingle2.bindSeat(linkList[1])
            binding.meetroomCpSingle3.bindSeat(linkList[2])
        } else if (linkSize > 1) {
            binding.meetroomCpSingle1.bindSeat(linkList[0])
            binding.meetroomCpSingle2.bindSeat(linkList[1])
            binding.meetroomCpSingle3.reset()
            binding.meetroomCpSingle4.reset()
        } else if (linkSize == 1) {
            binding.meetroomCpSingle1.bindSeat(linkList[0])
            binding.meetroomCpSingle2.reset()
            binding.meetroomCpSingle3.reset()
            binding.meetroomCpSingle4.reset()
        } else {
            binding.meetroomCpSingle1.reset()
            binding.meetroomCpSingle2.reset()
            binding.meetroomCpSingle3.reset()
            binding.meetroomCpSingle4.reset()
        }
    }

    override fun showSeatEmotion(seatId: Int, emotionMsg: MsgEmotionBean) {
        seatViews[seatId]?.showEmotion(emotionMsg)
    }

    /**
     * The order matters: the view is made visible, then filled, then registered. Registering last
     * means a seatId that moves to another slot points at its newest view.
     */
    private fun MeetRoomCpBaseItemView.bindSeat(data: MeetRoomLinkViewData) {
        show()
        bindData(data)
        seatViews[data.seatId] = this
    }

    private fun TextView.showSweetValue(cpData: MeetRoomCpData) {
        visibility = View.VISIBLE
        // Combines both partners' values, with null counted as 0. For example, 1200 + 300 gives
        // 1500, which is then passed to formatCountDefault.
        val text = "甜蜜值\n" + NumberUtils.formatCountDefault((cpData.cpLeft.value ?: 0L) + (cpData.cpRight.value ?: 0L))
        setText(text)
    }

    /**
     * The pair views take the mode through setLiveListener and the single seats through configure.
     * This must run before updateGameData for the mode to affect the badge icons.
     */
    fun setLiveListener(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        binding.meetroomCpTop1.setLiveListener(isLive, listener)
        binding.meetroomCpTop2.setLiveListener(isLive, listener)
        binding.meetroomCpLeft1.setLiveListener(isLive, listener)
        binding.meetroomCpLeft2.setLiveListener(isLive, listener)
        binding.meetroomCpRight1.setLiveListener(isLive, listener)
        binding.meetroomCpRight2.setLiveListener(isLive, listener)
        binding.meetroomCpSingle1.configure(isLive, listener)
        binding.meetroomCpSingle2.configure(isLive, listener)
        binding.meetroomCpSingle3.configure(isLive, listener)
        binding.meetroomCpSingle4.configure(isLive, listener)
    }
}
