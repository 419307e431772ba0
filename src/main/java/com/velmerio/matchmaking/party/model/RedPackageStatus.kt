package com.velmerio.matchmaking.party.model

/**
 * The entries have no explicit value, so anything mapped by ordinal depends on this order.
 */
enum class RedPackageStatus {
    RED_PACKET_STATUS_UNSPECIFIED,//未指定
    RED_PACKET_STATUS_EMPTY,//红包已经被抢光了
    RED_PACKET_STATUS_EXPR,//红包已经过期
    RED_PACKET_STATUS_GOT,//红包已经被抢
    RED_PACKET_STATUS_OK,//可以抢
}
