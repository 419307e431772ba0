/*
 * Callbacks for a sign period: its start, its end, and time values.
 */
package com.velmerio.matchmaking.watch

interface SignTimeListener {
    fun onSignTime(time:Long)
    fun onSignStart()
    fun onSignEnd()

}
