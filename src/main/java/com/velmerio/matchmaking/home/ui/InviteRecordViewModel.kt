/*
 * Supplies invite records to the list screen from InviteRecordManager instead of from paged
 * requests. Each change reported by the manager, and each loadMore call, republishes the manager's
 * whole list as a refresh page with no more pages. registerListener and unregisterListener must be
 * called in pairs by the owner.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Application
import com.velmerio.matchmaking.home.InviteRecordChangeListener
import com.velmerio.matchmaking.home.InviteRecordManager
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel

class InviteRecordViewModel(application: Application) :
    RlwViewModel<MsgLinkInviteBean>(application) {

    private val inviteRecordListener = object : InviteRecordChangeListener {
        override fun onInviteListChanged(
            inviteList: MutableList<MsgLinkInviteBean>,
            unReadList: MutableList<MsgLinkInviteBean>
        ) {
            // The unread list is ignored, and the full list replaces the page each time.
            pageLiveData.value = PageList(inviteList,false,PageListType.REFRESH)
        }
    }

    /**
     * Pull-to-refresh does nothing because fresh data only arrives through the manager listener.
     */
    override fun refresh() {
        //do nothing
    }

    /**
     * Reads the current list synchronously and publishes it as REFRESH with no more pages, so the
     * base list stops asking for more.
     */
    override fun loadMore() {
        val data = InviteRecordManager.getInviteList()
        pageLiveData.value = PageList(data,false,PageListType.REFRESH)
    }

    fun registerListener(){
        InviteRecordManager.addListener(inviteRecordListener)
    }

    fun unregisterListener(){
        InviteRecordManager.removeListener(inviteRecordListener)
    }

}
