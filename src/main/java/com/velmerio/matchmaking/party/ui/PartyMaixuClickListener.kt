/*
 * Callbacks from a row: a tap on an empty seat, and a tap, long-press or avatar tap on a user.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.ChatVipBean

interface PartyMaixuClickListener {
    fun onEmptySeatClick()
    fun onUserClick(chatVipBean: ChatVipBean)
    fun onUserLongClick(userItem: ChatVipBean)
    fun onUserAvatarClick(userItem: ChatVipBean)
}
