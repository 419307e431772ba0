/*
 * Declares one no-argument callback, onBackpackChanged, with no data passed along.
 */
package com.velmerio.matchmaking.gift

interface BackpackListener {

    fun onBackpackChanged()

}
