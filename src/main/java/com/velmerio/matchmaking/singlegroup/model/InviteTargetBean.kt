/*
 * Names a single guest to invite by a guest id that cannot be null.
 */
package com.velmerio.matchmaking.singlegroup.model

data class InviteTargetBean(val guest_id: String)
