/*
 * Holds the left and right seat data of one pairing.
 */
package com.velmerio.matchmaking.meetroom.live.model

data class MeetRoomCpData(
        val cpLeft: MeetRoomLinkViewData,
        val cpRight: MeetRoomLinkViewData
)
