/*
 * Callback for a gift slot tap; CoupleGiftItemView passes its bound slot index and gift.
 */
package com.velmerio.matchmaking.couple

import com.velmerio.matchmaking.couple.model.CoupleGiftBean

/**
 * Told when one of the three couple gift slots is tapped, with its slot index.
 */
interface OnGiftCoupleClickListener {
    fun onGiftClick(index: Int, item: CoupleGiftBean?)
}
