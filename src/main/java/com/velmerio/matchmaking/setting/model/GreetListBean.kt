/*
 * One page of greetings, with a more flag, a next string, an optional total and nullable items.
 */
package com.velmerio.matchmaking.setting.model

data class GreetListBean(
    val more: Boolean,
    val next: String,
    val total: Int?,
    val data: List<GreetInfoBean>?
)
