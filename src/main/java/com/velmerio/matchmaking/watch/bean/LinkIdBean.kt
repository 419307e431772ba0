/*
 * Immutable value that pairs a live_id with a link_id, with equals, hashCode and copy generated by
 * the data class.
 */
package com.velmerio.matchmaking.watch.bean

data class LinkIdBean(
    val live_id: String,
    val link_id: String
)
