/*
 * Lays out a couple-matching room with fixed slots: two big views for the first couple, four
 * middle views for the second and third couples, and four small views for single seats.
 * updateGameData fills these slots from MeetRoomGameData and resets slots that have no data. As it
 * binds, bindSeat records in seatViews which view currently shows each seat id. updateLinkItem,
 * clearSeat and showSeatEmotion route per-seat updates through that map, so they reach only seats
 * placed by an earlier updateGameData.
 */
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

class MeetRoomCpContentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    MeetRoomBaseContentView {

    private val binding: LayoutMeetroomCpBinding
    /**
     * Maps seat id to the view showing it; each view sits under at most one id because bindSeat
     * drops its old entry first.
     */
    private val seatViews = HashMap<Int, MeetRoomCpBaseItemView>()

    init {
        binding = LayoutMeetroomCpBinding.inflate(LayoutInflater.from(context as Activity), this)
    }

    override fun updateLinkItem(item: MeetRoomLinkViewData) {
        // Seats not yet placed by updateGameData are silently ignored.
        seatViews[item.seatId]?.bindData(item)
    }

    override fun clearSeat(seatId: Int) {
        // The item's playEffect() starts the speaking animation.
        seatViews[seatId]?.playEffect()
    }

    override fun updateGameData(gameData: MeetRoomGameData) {
        val cpList = gameData.cpData
        val size = cpList.size
        // An empty couple list returns before anything is touched, so the single seats also keep
        // their previous binding.
        if (size == 0) {
            return
        }
        // labelOne is hidden for a null or empty nextText.
        if (TextUtils.isEmpty(gameData.nextText)) {
            binding.labelOne.visibility = View.GONE
        } else {
            binding.labelOne.visibility = View.VISIBLE
            binding.labelOne.text = gameData.nextText
        }
        binding.bigItemOne.bindSeat(cpList[0].cpLeft)
        binding.bigItemTwo.bindSeat(cpList[0].cpRight)
        binding.labelTwo.showSweetValue(cpList[0])
        // Three or more couples fill both middle pairs, and couples past the third are not shown;
        // with exactly two, the third pair is reset and titleTwo hidden; with one, every middle
        // slot and both titles are hidden.
        if (size > 2) {
            binding.middleItemOne.bindSeat(cpList[1].cpLeft)
            binding.middleItemTwo.bindSeat(cpList[1].cpRight)
            binding.titleOne.showSweetValue(cpList[1])
            binding.middleItemThree.bindSeat(cpList[2].cpLeft)
            binding.middleItemFour.bindSeat(cpList[2].cpRight)
            binding.titleTwo.showSweetValue(cpList[2])
        } else if (size > 1) {
            binding.middleItemOne.reset()
            binding.middleItemTwo.reset()
            binding.middleItemOne.bindSeat(cpList[1].cpLeft)
            binding.middleItemTwo.bindSeat(cpList[1].cpRight)
            binding.titleOne.showSweetValue(cpList[1])
            binding.middleItemThree.reset()
            binding.middleItemFour.reset()
            binding.titleTwo.visibility = View.GONE
        } else {
            binding.middleItemOne.reset()
            binding.middleItemTwo.reset()
            binding.middleItemThree.reset()
            binding.middleItemFour.reset()
            binding.titleOne.visibility = View.GONE
            binding.titleTwo.visibility = View.GONE
        }
        val linkList = gameData.singleData
        val linkSize = linkList.size
        // Single seats fill the small slots in order and reset the rest; for example, three seats
        // bind slots one to three and reset smallItemFour, and entries past the fourth are
        // ignored.
        if (linkSize > 3) {
            binding.smallItemOne.bindSeat(linkList[0])
            binding.smallItemTwo.bindSeat(linkList[1])
            binding.smallItemThree.bindSeat(linkList[2])
            binding.smallItemFour.bindSeat(linkList[3])
        } else if (linkSize > 2) {
            binding.smallItemFour.reset()
            binding.smallItemOne.bindSeat(linkList[0])
            binding.smallItemTwo.bindSeat(linkList[1])
            binding.smallItemThree.bindSeat(linkList[2])
        } else if (linkSize > 1) {
            binding.smallItemOne.bindSeat(linkList[0])
            binding.smallItemTwo.bindSeat(linkList[1])
            binding.smallItemThree.reset()
            binding.smallItemFour.reset()
        } else if (linkSize == 1) {
            binding.smallItemOne.bindSeat(linkList[0])
            binding.smallItemTwo.reset()
            binding.smallItemThree.reset()
            binding.smallItemFour.reset()
        } else {
            binding.smallItemOne.reset()
            binding.smallItemTwo.reset()
            binding.smallItemThree.reset()
            binding.smallItemFour.reset()
        }
    }

    override fun showSeatEmotion(seatId: Int, emotionMsg: MsgEmotionBean) {
        seatViews[seatId]?.showEmotion(emotionMsg)
    }

    /**
     * show() runs first because middle slots may have been hidden by reset(). The identity-based
     * removeAll drops this view's old key: rebinding bigItemOne from seat 3 to seat 5 removes key
     * 3 and adds key 5.
     */
    private fun MeetRoomCpBaseItemView.bindSeat(data: MeetRoomLinkViewData) {
        show()
        bindData(data)
        seatViews.values.removeAll { it === this }
        seatViews[data.seatId] = this
    }

    private fun TextView.showSweetValue(cpData: MeetRoomCpData) {
        visibility = View.VISIBLE
        // The sweet value is the sum of both partners' values with null counted as 0; for example,
        // 1200 and null give 1200. The sum is formatted by NumberUtils below a fixed label line.
        val text = "甜蜜值\n" + NumberUtils.formatCountDefault((cpData.cpLeft.value ?: 0L) + (cpData.cpRight.value ?: 0L))
        setText(text)
    }

    /**
     * Items read the listener only when clicked and the live flag only in their next bindData, so
     * calling this before updateGameData lets the first bind see the flag.
     */
    fun setLiveListener(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        binding.bigItemOne.setLiveListener(isLive, listener)
        binding.bigItemTwo.setLiveListener(isLive, listener)
        binding.middleItemOne.setLiveListener(isLive, listener)
        binding.middleItemTwo.setLiveListener(isLive, listener)
        binding.middleItemThree.setLiveListener(isLive, listener)
        binding.middleItemFour.setLiveListener(isLive, listener)
        binding.smallItemOne.configure(isLive, listener)
        binding.smallItemTwo.configure(isLive, listener)
        binding.smallItemThree.configure(isLive, listener)
        binding.smallItemFour.configure(isLive, listener)
    }
}
