/*
 * Callback a user-list row uses to report which guest to invite.
 */
package com.velmerio.matchmaking.proom.live.ui

interface RoomInviteListener {

    fun onInvite(guestId: String)
}
