/*
 * Bind-check result: text content, a numeric type and gift id.
 */
package com.velmerio.matchmaking.gift.model

data class BindCheckBean(
    val content: String?,
    val type : Int?,
    val gift_id : String?
)
