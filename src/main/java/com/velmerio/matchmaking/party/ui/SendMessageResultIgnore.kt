/*
 * Function object that accepts a send result and discards it, whether true or false.
 */
package com.velmerio.matchmaking.party.ui

object SendMessageResultIgnore : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = onMessageSent(granted)

    fun onMessageSent(granted: Boolean) {}
}
