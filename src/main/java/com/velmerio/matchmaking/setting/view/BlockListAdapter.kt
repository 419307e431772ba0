/*
 * Adapts a list of BlockedUserInfoBean to rows of a single view type. It creates
 * BlockItemViewHolder rows that share one click listener and binds each row from the items list
 * kept by ListAdapter.
 */
package com.velmerio.matchmaking.setting.view

import android.content.Context
import android.view.ViewGroup
import com.velmerio.matchmaking.setting.model.BlockedUserInfoBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class BlockListAdapter(loadingClickListener: AdapterLoadingView.Listener,
                        context: Context, private val listener:BlockListItemListener)
    : ListAdapter<BlockedUserInfoBean>(loadingClickListener, context) {

    companion object {
    }

    override fun getDataViewType(position: Int): Int {
        // Every data row uses the same type, so createDataViewHolder ignores viewType.
        return 1;
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BlockItemViewHolder.create(parent, listener);
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val obj = items[position];

        // If the holder or item has another type, the row is skipped and left with its previous
        // content.
        if (holder is BlockItemViewHolder && obj is BlockedUserInfoBean) {
            holder.bind(obj)
        }
    }
}
