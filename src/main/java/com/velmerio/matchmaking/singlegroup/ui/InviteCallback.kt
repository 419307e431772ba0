/*
 * Declares a single no-argument onClick hook for callers to implement.
 */
package com.velmerio.matchmaking.singlegroup.ui

interface InviteCallback {
    fun onClick()
}
