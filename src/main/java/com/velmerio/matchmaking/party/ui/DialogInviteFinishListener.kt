/*
 * Callback that receives the non-null uri DialogInviteChatFinish forwards from an avatar tap.
 */
package com.velmerio.matchmaking.party.ui

interface DialogInviteFinishListener {

    fun onUrlSelected(url: String)

}
