/*
 * Gift data for binding a couple. levelStr turns the numeric level into the name shown on
 * CoupleTagView.
 */
package com.velmerio.matchmaking.couple.model

/**
 * One of the gifts that binds a couple: sending amount of gift_id binds at its level
 * (a CoupleLevelType value).
 */
data class CoupleGiftBean(
    val gift_id: String?,
    val name: String?,
    val icon: String?,
    val price: Long?,
    val amount: String?,
    val level: Int?
) {
    /** The couple name of the gift's level, e.g. "心动情侣". */
    val levelStr: String
        get() = when (level) {
            // A null level, or one that matches no CoupleLevelType value, falls to the empty
            // string, which hides the tag.
            CoupleLevelType.LEVEL_NORMAL.value -> "心动情侣"
            CoupleLevelType.LEVEL_CRYSTAL.value -> "水晶情侣"
            CoupleLevelType.LEVEL_DIAMOND.value -> "钻石情侣"
            else -> ""
        }
}
