/*
 * A callback with a single method that takes no arguments, used to signal one event.
 */
package com.velmerio.matchmaking.proom.live.ui

interface ProomSingleGroupListener {
    fun onSingleGroupEvent()
}
