/*
 * Holds one page of users plus the fields that describe paging: more, the next cursor and an
 * optional total.
 */
package com.velmerio.matchmaking.proom.watch.model

import com.velmerio.matchmaking.user.model.UserItemBean

data class VipListBean(
    val more: Boolean,
    val next: String,
    val total_num: Long?,
    val list: List<UserItemBean>?
)
