/*
 * Callback with a single method that takes no arguments, for a confirm action.
 */
package com.velmerio.matchmaking.party.ui

interface DialogInviteListener {

    fun onConfirm()

}
