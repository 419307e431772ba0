/*
 * Describes one red packet; packet_id is its only non-null field.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.user.model.UserItemBean

data class RedPacketInfoBean(
    val sender: UserItemBean?,
    val title: String?,
    val packet_id: String
)
