/*
 * Flags that decide which of the mute, switch and kick rows bindSeat shows.
 */
package com.velmerio.matchmaking.proom.live.ui

data class ProomSettingPrivacy(
    val audioPermission: Boolean,
    val switchAVPermission: Boolean,
    val kickPermission: Boolean
)
