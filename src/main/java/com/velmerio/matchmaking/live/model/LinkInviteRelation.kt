/*
 * Pairs each invite relation constant with an Int value, from 0 upward.
 */
package com.velmerio.matchmaking.live.model

enum class LinkInviteRelation(val value: Int) {
    LINK_INVITE_RELATE_UNSPECIFIED(0),
    LINK_INVITE_RELATE_FRIEND(1),
    LINK_INVITE_RELATE_SINGLE_HOOD(2),
    LINK_INVITE_RELATE_SINGLE_FOLLOW(3)
}
