/*
 * Bus payload: a uid and whether it is now blocked.
 */
package com.velmerio.matchmaking.setting.model

data class BlockStatusBean(
    val uid: String,
    val blocked: Boolean
)
