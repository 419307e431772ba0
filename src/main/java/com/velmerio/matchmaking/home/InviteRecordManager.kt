/*
 * A process-wide singleton: record updates both lists and then tells every listener, handing each
 * one its own copies.
 */
package com.velmerio.matchmaking.home

import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

/**
 * The link invites received in this run, newest first (one per room), for the invite-record page.
 * Records not yet seen there are also kept as unread.
 */
object InviteRecordManager {

    private val inviteList = mutableListOf<MsgLinkInviteBean>()
    private val unReadList = mutableListOf<MsgLinkInviteBean>()
    private val listeners = mutableListOf<InviteRecordChangeListener>()

    fun record(inviteBean: MsgLinkInviteBean) {
        // An earlier record from the same room is dropped from both lists first, so each room
        // appears once. For example, [room 2, room 1] plus a new room 1 invite gives [new room 1,
        // room 2], and room 1 is unread again.
        inviteList.removeAll { it.live_id == inviteBean.live_id }
        unReadList.removeAll { it.live_id == inviteBean.live_id }
        inviteList.add(0, inviteBean)
        unReadList.add(0, inviteBean)
        notifyChanged()
    }

    fun getInviteList(): MutableList<MsgLinkInviteBean> = ArrayList(inviteList)

    fun addListener(listener: InviteRecordChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: InviteRecordChangeListener) {
        listeners.remove(listener)
    }

    private fun notifyChanged() {
        // Iterates over a copy of listeners, so a listener may remove itself inside the callback.
        ArrayList(listeners).forEach { it.onInviteListChanged(ArrayList(inviteList), ArrayList(unReadList)) }
    }
}
