/*
 * Guard info payload holding a ranked user list, a protector entry and my_score, all nullable.
 */
package com.velmerio.matchmaking.guard.model

data class GuardBean(
    val list: List<RankUserItemBean>?,
    val protector: RankUserItemBean?,
    val my_score: Long?
)
