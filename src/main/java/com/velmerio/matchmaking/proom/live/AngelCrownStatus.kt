/*
 * Crown state with a level; only the crowned flag is readable from outside.
 */
package com.velmerio.matchmaking.proom.live

data class AngelCrownStatus(
    private val crowned: Boolean,
    private val level: Int
) {
    fun isCrowned(): Boolean {
        return crowned
    }
}
