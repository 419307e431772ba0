/*
 * Adapts FriendInfoBean items for the follow list into FollowItemViewHolder rows, on top of
 * ListAdapter. Every holder shares the view model given by FollowFragment and one EnterLiveHelper
 * made here, so an unfollow from any row reaches the same view model the fragment observes.
 */
package com.velmerio.matchmaking.contact.ui

import android.app.Activity
import android.view.ViewGroup
import com.velmerio.matchmaking.contact.model.FollowListViewModel
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class FollowListAdapter(
    loadingClickListener: AdapterLoadingView.Listener, context: Activity,
    private val viewModel: FollowListViewModel
) :
    ListAdapter<FriendInfoBean>(loadingClickListener, context) {
    private val enterLiveHelper = EnterLiveHelper(context)

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FollowItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun getDataViewType(position: Int): Int {
        // Every data row returns the same type, so createDataViewHolder ignores viewType.
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val itemData = items[position]
        if (holder is FollowItemViewHolder && itemData is FriendInfoBean) {
            holder.bind(itemData)
        }
    }

    companion object
}
