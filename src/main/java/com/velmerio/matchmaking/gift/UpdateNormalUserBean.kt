/*
 * Holds a success flag together with whether the user is an audience member.
 */
package com.velmerio.matchmaking.gift

data class UpdateNormalUserBean(val success: Boolean, val isAudience: Boolean)
