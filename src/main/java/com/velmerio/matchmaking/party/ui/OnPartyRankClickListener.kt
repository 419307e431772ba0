/*
 * Single callback that passes one PartyRankItemBean to the implementer.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.party.model.PartyRankItemBean

interface OnPartyRankClickListener {
    fun onRankItemClick(user: PartyRankItemBean)
}
