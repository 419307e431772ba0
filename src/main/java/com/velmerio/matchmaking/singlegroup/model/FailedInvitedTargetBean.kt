/*
 * Holds one invitee whose invitation failed, with its guest id and reason message.
 */
package com.velmerio.matchmaking.singlegroup.model

data class FailedInvitedTargetBean(val guest_id: String?, val msg: String?)
