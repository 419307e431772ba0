/*
 * Single callback that passes an integer count to the implementer.
 */
package com.velmerio.matchmaking.party.ui

interface PartyApplyCountListener {
    fun onCountChanged(count: Int)
}
