/*
 * One page of matchmaker entries with paging fields; UserDataService writes the REFRESH or APPEND
 * ordinal into pageType.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

data class UserDataBean(val list: List<MatchmakerInfoBean>?, val more: Boolean, val next: String, var pageType: Int)
