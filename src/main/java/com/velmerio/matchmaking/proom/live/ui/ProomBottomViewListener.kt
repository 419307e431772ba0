package com.velmerio.matchmaking.proom.live.ui

/**
 * Clicks on the bottom bar of the multi-person and yule rooms ([ProomBottomView]), its buttons
 * from left to right: input, share, first recharge, gift, game, messages, more.
 */
interface ProomBottomViewListener {
    fun onButtonOneClick()

    fun onButtonTwoClick()

    fun onButtonThreeClick()

    fun onButtonFourClick()

    fun onButtonFiveClick()

    fun onButtonSixClick()

    fun onButtonSevenClick()
}
