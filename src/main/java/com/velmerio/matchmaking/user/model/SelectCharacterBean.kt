/*
 * Wraps a nullable list whose label entries may each be null.
 */
package com.velmerio.matchmaking.user.model

data class SelectCharacterBean(
    val character: List<SelectLabelItemBean?>?
)
