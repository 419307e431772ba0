/*
 * Callbacks that the link view sends, each carrying the seat id from its config, which is 0 before
 * the view is bound.
 */
package com.velmerio.matchmaking.live.ui

interface LiveLinkViewListener {
    fun onLinkStateChanged(seatId: Int, open: Boolean)

    fun onSeatOption(seatId: Int)

    fun onSeatInvite(seatId: Int)

    fun onSeatKick(seatId: Int)

    fun onRankingClick(seatId: Int)

    fun onSpeedyPresent(seatId: Int)

    fun onSeatMiniCard(seatId: Int)
}
