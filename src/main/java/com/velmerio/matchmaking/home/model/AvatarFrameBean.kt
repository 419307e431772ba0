/*
 * Holds an avatar frame's URI, which may be null.
 */
package com.velmerio.matchmaking.home.model

data class AvatarFrameBean(val uri: String?)
