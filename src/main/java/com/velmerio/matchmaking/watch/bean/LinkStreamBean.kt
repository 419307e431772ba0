/*
 * Holds an Int seat_id with its sn and an optional forward_sn that may be null.
 */
package com.velmerio.matchmaking.watch.bean

data class LinkStreamBean(
    val seat_id: Int,
    val sn: String,
    val forward_sn: String?
)
