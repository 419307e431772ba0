/*
 * One history page: its records, the next-page offset and whether more pages follow.
 */
package com.velmerio.matchmaking.message.model

data class BlindDateRecordListBean(
    val more: Boolean,
    val next: String,
    val data: List<BlindDateRecordBean>?,
)
