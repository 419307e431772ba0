/*
 * Carries a clicked user's uid and an optional myster flag, null by default.
 */
package com.velmerio.matchmaking.message

data class ClickUserBean(
        val uid: String,
        val myster: Boolean? = null,
)
