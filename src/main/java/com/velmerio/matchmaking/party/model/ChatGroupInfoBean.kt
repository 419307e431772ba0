/*
 * Holds a chat group's details as a Parcelable data class, with most fields optional and
 * defaulting to null.
 */
package com.velmerio.matchmaking.party.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatGroupInfoBean(
    val group_id: String,
    val master: String,
    val group_name: String,
    val group_avatar: String?,
    val group_bg: String? =null,
    var group_public: String? =null,
    val access: ChatGroupAccessBean? =null,
    val live_type: Int? =null,
    var unread: Long? =null,
    var free_mic: String? =null,
    val red_packet: Boolean? =null,
    val red_packet_cfg: RedPacketConfigBean? =null,
): Parcelable {
    /**
     * True for every free_mic value except exactly "2", null included.
     */
    fun autoLink():Boolean{
        return free_mic != "2"
    }
}
