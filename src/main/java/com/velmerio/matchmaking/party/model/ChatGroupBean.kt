/*
 * Pairs a group id with its seats and finds the link_id of the seat whose user uid matches the
 * current uid.
 */
package com.velmerio.matchmaking.party.model

import android.text.TextUtils

import com.velmerio.matchmaking.live.model.LinkSeat
import com.dalrivex.utils.UserUtils

data class ChatGroupBean(
    val group_id: String,
    var seats: List<LinkSeat>?
) {

    fun getMyLinkId(): String? {
        val list = seats
        if (list != null) {
            val uid = UserUtils.getUid()
            list.forEach {
                // TextUtils.equals treats two nulls as equal, so a null uid matches a seat lacking
                // user_info or uid.
                if (TextUtils.equals(uid, it.user_info?.uid)) {
                    return it.link_id
                }
            }
        }
        return null
    }
}
