/*
 * Wraps the list of invitees whose invitation failed; the list itself may be null.
 */
package com.velmerio.matchmaking.singlegroup.model

data class InviteFailedBean(val failed: List<FailedInvitedTargetBean>?)
