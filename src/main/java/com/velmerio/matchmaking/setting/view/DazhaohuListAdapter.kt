/*
 * Feeds GreetInfoBean items into DazhaohuItemViewHolder rows and hands each holder the shared view
 * model, so row actions reach the fragment's deletion logic; the loading listener and context go
 * to the ListAdapter base.
 */
package com.velmerio.matchmaking.setting.view

import android.app.Activity
import android.view.ViewGroup

import com.velmerio.matchmaking.setting.model.DazhaohuSettingViewModel
import com.velmerio.matchmaking.setting.model.GreetInfoBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class DazhaohuListAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Activity,
                           private val viewModel: DazhaohuSettingViewModel) :
        ListAdapter<GreetInfoBean>(loadingClickListener, context) {
    companion object {}

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DazhaohuItemViewHolder.create(parent, viewModel)
    }

    /**
     * Every data row uses the one constant type, so createDataViewHolder ignores viewType.
     */
    override fun getDataViewType(position: Int): Int {
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // If the holder or item is of another type, binding is skipped silently.
        if (holder is DazhaohuItemViewHolder && bean is GreetInfoBean) {
            holder.bind(bean)
        }
    }
}
