/*
 * Callback that receives an updated list of user IDs.
 */
package com.velmerio.matchmaking.party.viewmodel

interface PartyViewModelListener {
    fun onUidsUpdated(uids: List<String>)
}
