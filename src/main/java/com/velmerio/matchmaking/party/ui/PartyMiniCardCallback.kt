package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.user.model.UserMiniCardBean

/**
 * What the party room does for the buttons of a member's mini card; role is the card owner's role
 * in the party (a ChatGroupRole ordinal).
 */
interface PartyMiniCardCallback {
    /** "@ta": start a message to the user. */
    fun onAction(bean: UserMiniCardBean)

    fun onGift(bean: UserMiniCardBean, role: Int)

    /** Invite the user to a mic seat. */
    fun onInvite(bean: UserMiniCardBean, role: Int)

    /** Open a private chat with the user. */
    fun onMessage(uid: String, nickname: String)
}
