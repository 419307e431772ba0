/*
 * Immutable link-view settings: live flag, seat id and the local user's gender.
 */
package com.velmerio.matchmaking.live.ui

class LinkViewConfig(val isLive: Boolean,val seatId: Int,val mineIsMale: Boolean) {
}
