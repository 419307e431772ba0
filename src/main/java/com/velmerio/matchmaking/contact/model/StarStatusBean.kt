/*
 * Two nullable follow flags parsed from a follow-status response.
 */
package com.velmerio.matchmaking.contact.model

data class StarStatusBean(
    val is_followed: Boolean?,
    val is_friend: Boolean?
)
