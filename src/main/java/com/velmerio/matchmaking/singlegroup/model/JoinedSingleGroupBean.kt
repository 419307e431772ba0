/*
 * One page of joined groups: entries, a more flag, the next offset and a total.
 */
package com.velmerio.matchmaking.singlegroup.model

import com.velmerio.matchmaking.user.model.MatchmakerInfoBean

data class JoinedSingleGroupBean(val data: MutableList<MatchmakerInfoBean>?, val more: Boolean, val next: String, val total: String?)
