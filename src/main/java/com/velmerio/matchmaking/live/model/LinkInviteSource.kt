/*
 * Pairs each invite source constant with an Int value, from 0 upward.
 */
package com.velmerio.matchmaking.live.model

enum class LinkInviteSource(val value: Int) {
    LINK_INVITE_SOURCE_UNSPECIFIED(0),
    LINK_INVITE_SOURCE_SYSTEM(1),
    LINK_INVITE_SOURCE_FRIEND(2),
    LINK_INVITE_SOURCE_SINGLE_HOOD(3)
}
