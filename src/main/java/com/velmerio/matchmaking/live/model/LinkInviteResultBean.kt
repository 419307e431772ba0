/*
 * Guest and ticket ids that LinkInviteService.invite posts back on success.
 */
package com.velmerio.matchmaking.live.model

data class LinkInviteResultBean(
    val guest_id: String?,
    val ticket_id: String?
)
