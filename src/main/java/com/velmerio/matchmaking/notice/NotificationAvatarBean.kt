/*
 * Mutable data holder pairing a required avatar string with an optional a_frame value.
 */
package com.velmerio.matchmaking.notice

data class NotificationAvatarBean(var avatar: String, var a_frame: String?)
