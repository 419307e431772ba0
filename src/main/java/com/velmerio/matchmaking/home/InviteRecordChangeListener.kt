/*
 * Callback for InviteRecordManager; both lists it receives are fresh copies, so a listener may
 * keep or change them freely.
 */
package com.velmerio.matchmaking.home

import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

/**
 * Hears each change of the link-invite records kept by InviteRecordManager.
 */
interface InviteRecordChangeListener {
    fun onInviteListChanged(inviteList: MutableList<MsgLinkInviteBean>, unReadList: MutableList<MsgLinkInviteBean>)
}
