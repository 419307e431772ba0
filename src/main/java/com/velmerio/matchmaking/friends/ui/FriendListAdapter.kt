/*
 * Adapts a list of FriendInfoBean items to FriendItemViewHolder rows. All rows share the adapter's
 * view model and the single EnterLiveHelper it creates.
 */
package com.velmerio.matchmaking.friends.ui

import android.app.Activity
import android.view.ViewGroup
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.model.FriendListViewModel
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class FriendListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    private val viewModel: FriendListViewModel,
) :
    ListAdapter<FriendInfoBean>(loadingClickListener, context) {

    private val enterLiveHelper = EnterLiveHelper(context)

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return FriendItemViewHolder.create(parent, viewModel, enterLiveHelper)
    }

    override fun getDataViewType(position: Int): Int {
        // Every data row uses one view type, so createDataViewHolder ignores viewType.
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // A row whose holder or item has another type is left unbound instead of failing.
        if (holder is FriendItemViewHolder && bean is FriendInfoBean) {
            holder.bindFriend(bean)
        }

    }

    companion object
}
