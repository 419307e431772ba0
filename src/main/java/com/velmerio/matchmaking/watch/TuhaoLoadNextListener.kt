/*
 * Callback TuhaoEnterManager fires when its current entry is done.
 */
package com.velmerio.matchmaking.watch

interface TuhaoLoadNextListener {

    fun onLoadNext()
}
