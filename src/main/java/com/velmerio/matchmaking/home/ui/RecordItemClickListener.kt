/*
 * Callback that hands a tapped invite message bean to its listener.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

interface RecordItemClickListener {
    fun onInviteClick(inviteBean: MsgLinkInviteBean)
}
