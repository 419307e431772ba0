/*
 * Feeds MatchmakerInfoBean rows into a ListAdapter with one data view type. Each row is a
 * JoinedSingleGroupItemViewHolder that shares the adapter's view model and one EnterLiveHelper.
 * Building the adapter also installs a quit listener on the view model, so a quit reported there
 * makes the view model refresh the list.
 */
package com.velmerio.matchmaking.singlegroup.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.LayoutSingleGroupItemBinding
import com.velmerio.matchmaking.singlegroup.model.JoinedSingleGroupViewModel
import com.velmerio.matchmaking.singlegroup.model.OnQuitGroupListener
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class JoinedSingleGroupAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    val viewModel: JoinedSingleGroupViewModel
) : ListAdapter<MatchmakerInfoBean>(loadingClickListener, context) {

    /**
     * One helper is created per adapter and handed to every holder it creates.
     */
    private val enterLiveHelper: EnterLiveHelper = EnterLiveHelper(context)

    init {
        // Reload the list once the user has left a group
        viewModel.quitListener = object : OnQuitGroupListener {
            override fun onQuit(uid: String) {
                viewModel.refresh()
            }
        }
    }

    /**
     * Every data position returns the same type, so createDataViewHolder always builds the same
     * holder class.
     */
    override fun getDataViewType(position: Int): Int {
        return DATA_TYPE
    }

    override fun createDataViewHolder(parent: ViewGroup, dataType: Int): BaseViewHolder {
        val binding = LayoutSingleGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JoinedSingleGroupItemViewHolder(binding, viewModel, enterLiveHelper)
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // A row that fails either check is left unbound and keeps whatever it showed before.
        if (holder is JoinedSingleGroupItemViewHolder && bean is MatchmakerInfoBean) {
            holder.bind(bean)
        }
    }

    companion object {
        private const val DATA_TYPE = 1
    }
}
