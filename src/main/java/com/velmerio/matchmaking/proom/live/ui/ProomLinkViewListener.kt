/*
 * Callbacks ProomLinkView sends for seat taps and for seat opening; each carries the id that
 * setupLinkSeat stored, and openLinkVideo always passes open as true.
 */
package com.velmerio.matchmaking.proom.live.ui

interface ProomLinkViewListener {
    /**
     * 静音按钮点击
     */
    fun onSeatMuteClick(seatId: Int)

    /**
     * 打开麦位开关
     */
    fun onSeatOpenChanged(seatId: Int, open: Boolean)

    /**
     * 贡献榜单点击
     */
    fun onSeatRankingClick(seatId: Int)

    /**
     * 礼物点击回调
     */
    fun onSeatGiftClick(seatId: Int)

    /**
     * 邀请点击回调
     */
    fun onSeatInviteClick(seatId: Int)

    /**
     * 关闭
     */
    fun onSeatCloseClick(seatId: Int)
}
