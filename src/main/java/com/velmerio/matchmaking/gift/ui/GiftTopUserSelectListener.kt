/*
 * Callback the top-user adapter calls with a tapped row's position and entry.
 */
package com.velmerio.matchmaking.gift.ui

interface GiftTopUserSelectListener {

    fun onUserSelected(pos: Int, topUserBean: GiftTopUserBean)

}
