package com.velmerio.matchmaking.party.model

/**
 * The value holds the wire number that PartyTaskItemBean.type is compared with.
 */
enum class PartyTaskType(val value: Int) {
    TYPE_CERTIFY(1),//认证
    TYPE_WATCH(2),//观看
    TYPE_CHARGE(3),//充值
}
