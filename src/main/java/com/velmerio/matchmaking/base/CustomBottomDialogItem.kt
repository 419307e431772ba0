/*
 * Holds one row's settings for the bottom dialog.
 */
package com.velmerio.matchmaking.base

data class CustomBottomDialogItem(
    val pos: Int,
    val title: String,
    val hasDivider: Boolean,
    val canClick: Boolean,
    val isGray: Boolean,
    val icon: Int? = null
) {

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // The fields are folded in order with multiplier 31 and Int wraparound. This matches the
        // generated equals, which compares these same fields.
        var result = pos
        result = 31 * result + title.hashCode()
        result = 31 * result + (if (hasDivider) 1 else 0)
        result = 31 * result + (if (canClick) 1 else 0)
        result = 31 * result + (if (isGray) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }
}
