/*
 * Callbacks from DialogLivePK, for its PK toggle tap and its close tap.
 */
package com.velmerio.matchmaking.live.ui

interface DialogLivePKListener {

    fun onPkToggled(started: Boolean)
    fun onClose()

}
