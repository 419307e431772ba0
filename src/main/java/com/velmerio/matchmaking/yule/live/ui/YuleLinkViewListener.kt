/*
 * Callbacks that both link views use to report taps and mic open or close changes to their host,
 * each carrying a seat id.
 */
package com.velmerio.matchmaking.yule.live.ui

interface YuleLinkViewListener {

    /**
     * 麦位点击
     */
    fun onSeatLinkClick(seatId: Int)

    /**
     * 麦位开麦状态
     */
    fun onMicStateChanged(seatId: Int, open: Boolean)

    /**
     * 占位头像点击
     */
    fun onSeatPlaceholderClick(seatId: Int)

    /**
     * 静音麦位
     */
    fun onSeatMuteClick(seatId: Int)

    /**
     * 点击邀请占位进行邀请
     */
    fun onSeatInviteClick(seatId: Int)
}
