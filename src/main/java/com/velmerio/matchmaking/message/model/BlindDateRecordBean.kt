/*
 * One blind date history entry: a uid, an optional link time, the target user and the matchmaker.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.user.model.UserItemBean

data class BlindDateRecordBean(
    val uid: String,
    val link_time: String?,
    val target: UserItemBean?,
    val matchmaker: MatchmakerInfoBean?
)
