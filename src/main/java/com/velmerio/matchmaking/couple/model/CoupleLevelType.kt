/*
 * Maps the three couple level tiers to the integer codes 1 to 3, read through value.
 */
package com.velmerio.matchmaking.couple.model

enum class CoupleLevelType(val value: Int) {
    LEVEL_NORMAL(1),
    LEVEL_CRYSTAL(2),
    LEVEL_DIAMOND(3)
}
