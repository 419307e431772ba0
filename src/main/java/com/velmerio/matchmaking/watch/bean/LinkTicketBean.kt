/*
 * Ticket record for a live_id: only live_id and ticket_id are non-null, so every other field needs
 * a null check before use.
 */
package com.velmerio.matchmaking.watch.bean

data class LinkTicketBean(
    val live_id: String,
    val ticket_id: String,
    val operate_by: String?,
    val author_id: String?,
    val guest_id: String?,
    val seat_id: Int?,
    val status: Int?,
    val created_at: String?,
    val updated_at: String?
)
