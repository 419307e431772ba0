/*
 * Receives the settings dialog's seat actions; canDismiss decides whether avatar or title taps
 * close it.
 */
package com.velmerio.matchmaking.proom.live.ui

import com.velmerio.matchmaking.live.model.LinkSeat

interface ProomSettingListener {
    fun onKick(seat: LinkSeat)
    fun onToggleMute(seat: LinkSeat)
    fun onSwitchVideo(seat: LinkSeat)
    fun canDismiss(seat: LinkSeat): Boolean
}
