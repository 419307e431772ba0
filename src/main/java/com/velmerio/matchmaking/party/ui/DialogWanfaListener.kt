/*
 * Callback used by DialogWanfa's adapter to report the tapped item.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.PartyActivityItemBean

interface DialogWanfaListener {
    fun onItemClick(item: PartyActivityItemBean)
}
