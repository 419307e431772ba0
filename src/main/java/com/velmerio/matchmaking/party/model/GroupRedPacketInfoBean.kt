package com.velmerio.matchmaking.party.model

/**
 * A red packet's state (a RedPackageStatus ordinal), its packet count, the current user's share
 * and the claims made so far.
 */
data class GroupRedPacketInfoBean(
    val packet_id: String,
    val status: Int?,
    val count: Int?,
    val my_amount: Long?,
    val list: List<RedPacketOpenInfoBean>?
)
