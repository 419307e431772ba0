/*
 * Holds two optional box strings; hasBox is true when either one is non-empty.
 */
package com.velmerio.matchmaking.message2.model

data class IMBoxBean(
    val myBox: String?,
    val userBox: String?
) {
    fun hasBox(): Boolean {
        return !myBox.isNullOrEmpty() || !userBox.isNullOrEmpty()
    }
}
