/*
 * Holds an amount, a total and a list of avatar strings, all nullable.
 */
package com.velmerio.matchmaking.friends.model

data class PayForMoreBean(
    val amount: String?,
    val total: String?,
    val avatars: List<String>?,
)
