/*
 * Told the id of a group once leaving it has succeeded.
 */
package com.velmerio.matchmaking.singlegroup.model

interface OnQuitGroupListener {
    fun onQuit(uid: String)
}
