/*
 * Lets the bottom bar report each of its eight taps to its host as a call with no data; the host
 * decides what each one opens.
 */
package com.velmerio.matchmaking.meetroom.live.ui

/**
 * Clicks on the meet room's bottom bar ([MeetroomBottomView]).
 */
interface MeetroomBottomViewListener {
    fun onLeftButtonClick()

    fun onMicClick()

    /** The first-recharge badge. */
    fun onLocalBadgeClick()

    /** The game (wanfa) badge the server configures. */
    fun onRemoteBadgeClick()

    fun onGiftClick()

    fun onCenterButtonClick()

    fun onRightButtonClick()

    fun onExtraButtonClick()
}
