/*
 * The sign screen's views report a tap back through this callback.
 */
package com.velmerio.matchmaking.sign

/**
 * Told when the sign button of the daily sign view (or the close text of the signed view) is
 * tapped.
 */
interface SignClickListener {
    fun onSignClick()
}
