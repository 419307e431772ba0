/*
 * Lists invite records in a loading-aware list adapter and acts as their click listener. Each row
 * is a RecordItemViewHolder given this adapter. Invite taps and the fragment's quick-entry call
 * both go through one EnterLiveHelper with the same source tag.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class InviteRecordAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context) :
    ListAdapter<MsgLinkInviteBean>(loadingClickListener, context),RecordItemClickListener {

    /**
     * The constructor requires an Activity context; any other Context throws at construction.
     */
    private val enterLiveHelper : EnterLiveHelper = EnterLiveHelper(context as Activity)

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return RecordItemViewHolder.create(parent,this)
    }

    override fun getDataViewType(position: Int): Int {
        // Every row uses the same view type, so createDataViewHolder always builds a
        // RecordItemViewHolder.
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        // Assumes all data holders are RecordItemViewHolder and all items are MsgLinkInviteBean,
        // matching the single view type.
        val viewHolder = holder as RecordItemViewHolder
        viewHolder.bind(getItems()[position] as MsgLinkInviteBean)
    }

    fun enterLive(liveId: String, liveType: Int?){
        enterLiveHelper.checkAndEnterLive(liveId,liveType,"yaoqingjilu_list_live")
    }

    /**
     * Entering through an invite also passes the inviter's uid, which may be null when author_info
     * is absent.
     */
    override fun onInviteClick(inviteBean: MsgLinkInviteBean) {
        EventManager.sendEventWithValue("home_suit_watch_click", "invite")
        enterLiveHelper.checkAndEnterLiveWithUid(inviteBean.live_id,inviteBean.live_type,"yaoqingjilu_list_live",inviteBean.author_info?.uid)
    }
}
