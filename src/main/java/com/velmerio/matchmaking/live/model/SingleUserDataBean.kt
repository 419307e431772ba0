/*
 * Holds one page of matchmaker entries plus paging fields; only pageType can change after
 * construction.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

data class SingleUserDataBean(
    val list: List<MatchmakerInfoBean>?,
    val more: Boolean,
    val next: String,
    val total:Int?,
    var pageType:Int
)
