/*
 * Binds income-history rows into the shared list adapter. Every data row uses one view type and an
 * IncomeItemViewHolder inflated from its own layout.
 */
package com.velmerio.matchmaking.wallet.ui

import android.app.Activity
import android.view.ViewGroup
import com.velmerio.matchmaking.wallet.model.IncomeHistoryItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class IncomeHistoryItemAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Activity) : ListAdapter<IncomeHistoryItemBean>(loadingClickListener, context) {

    companion object {}

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return IncomeItemViewHolder.createViewHolder(parent)
    }

    override fun getDataViewType(position: Int): Int {
        // A single constant is returned because all data rows share one layout.
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // If the holder or the item has another type, the row is left unbound and no error is
        // raised.
        if (holder is IncomeItemViewHolder && bean is IncomeHistoryItemBean) {
            holder.bind(bean)
        }
    }
}
