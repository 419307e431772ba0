/*
 * Callback interface with a single onClick method that takes no arguments.
 */
package com.velmerio.matchmaking.proom.live

interface ProomJiaoyouClickListener {
    fun onClick()
}
