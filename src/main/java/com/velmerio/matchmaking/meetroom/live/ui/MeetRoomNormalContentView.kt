/*
 * Holds six seat item views keyed by seat ids 1 to 6 and routes per-seat updates, emotions and
 * animations to the matching item. Ids outside that range find no view and are ignored.
 */
package com.velmerio.matchmaking.meetroom.live.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.databinding.LayoutMeetroomNormalBinding
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomGameData
import com.velmerio.matchmaking.meetroom.live.model.MeetRoomLinkViewData
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean

/**
 * 普通模式视图
 */
class MeetRoomNormalContentView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), MeetRoomBaseContentView {
    private val binding = LayoutMeetroomNormalBinding.inflate(LayoutInflater.from(context as Activity), this)

    /**
     * Filled once in init and never changed afterwards, so every lookup below works on these six
     * entries.
     */
    private val itemViews: HashMap<Int, MeetRoomNormalItemView>

    init {
        itemViews = HashMap()
        itemViews[1] = binding.firstItemView
        itemViews[2] = binding.secondItemView
        itemViews[3] = binding.thirdItemView
        itemViews[4] = binding.fourthItemView
        itemViews[5] = binding.fifthItemView
        itemViews[6] = binding.sixthItemView
    }

    /**
     * 更新连线
     */
    override fun updateLinkItem(item: MeetRoomLinkViewData) {
        // seatId is the map key. A seat id with no item view leaves the layout unchanged.
        val itemView = itemViews[item.seatId]
        itemView?.bindData(item)
    }

    /**
     * 播放座位说话动画
     */
    override fun clearSeat(seatId: Int) {
        // Despite its name, this only asks the item to play its speaking animation. The item skips
        // that if the seat is empty, muted or already animating.
        val itemView = itemViews[seatId]
        itemView?.playSpeakingAnimation()
    }

    override fun updateGameData(data: MeetRoomGameData) {

    }

    override fun showSeatEmotion(seatId: Int, emotionMsg: MsgEmotionBean) {
        itemViews[seatId]?.showEmotion(emotionMsg)
    }

    /**
     * Every item gets the same live flag and listener. Call this before bindData, because each
     * item reads its live flag while binding.
     */
    fun setLiveListener(isLive: Boolean, listener: MeetRoomLinkViewListener) {
        for ((key, value) in itemViews) {
            value.setLive(isLive, listener)
        }
    }

}
