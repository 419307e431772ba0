/*
 * Gives each equipment category an integer code, read through getValue. The codes are distinct
 * powers of two, from 1 to 32.
 */
package com.velmerio.matchmaking.home.model

enum class EquipmentCategory(private val value: Int) {
    CATEGORY_AVATAR_FRAME(1),
    CATEGORY_ROOM_EFFECT(2),
    CATEGORY_BARRAGE_BOX(4),
    CATEGORY_IM_BOX(8),
    CATEGORY_NAMEPLATE(16),
    CATEGORY_NOBILITY(32);

    fun getValue(): Int {
        return value
    }
}
