/*
 * Adapts FriendInfoBean items for the fans list into FansItemViewHolder rows, on top of a
 * ListAdapter that also takes the loading-view listener. Every holder it creates shares the one
 * view model and the one EnterLiveHelper built here, and binding hands each item to its holder.
 */
package com.velmerio.matchmaking.contact.ui

import android.app.Activity
import android.view.ViewGroup
import com.velmerio.matchmaking.contact.model.FansListViewModel
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class FansListAdapter(
    loadingClickListener: AdapterLoadingView.Listener, context: Activity,
    private val viewModel: FansListViewModel
) :
    ListAdapter<FriendInfoBean>(loadingClickListener, context) {
    /**
     * Built once per adapter, so all rows reuse one helper tied to the host Activity.
     */
    private val enterLiveHelper = EnterLiveHelper(context)

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FansItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun getDataViewType(position: Int): Int {
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val itemData = items[position]
        if (holder is FansItemViewHolder && itemData is FriendInfoBean) {
            holder.bind(itemData)
        }
    }

    companion object
}
