/*
 * Link applications for one live_id, split by gender, with a total count.
 */
package com.velmerio.matchmaking.live.model

data class LinkAppliesBean(
    val live_id: String?,
    val males: List<LinkAppliesItemBean>?,
    val females: List<LinkAppliesItemBean>?,
    val total_num: Int?
)
