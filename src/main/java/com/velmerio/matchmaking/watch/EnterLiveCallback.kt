/*
 * A single-result callback that reports whether entering a room succeeded.
 */
package com.velmerio.matchmaking.watch

interface EnterLiveCallback {
    /**
     * 进房是否成功
     */
    fun onResult(success: Boolean)
}
