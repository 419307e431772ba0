/*
 * Holds the two permission flags that decide which action rows the seat dialog shows.
 */
package com.velmerio.matchmaking.meetroom.live.ui

data class MeetRoomSettingPrivacy(
    private val audioPermission: Boolean,
    private val kickPermission: Boolean
) {
    fun hasAudioPermission(): Boolean = audioPermission

    fun hasKickPermission(): Boolean = kickPermission
}
