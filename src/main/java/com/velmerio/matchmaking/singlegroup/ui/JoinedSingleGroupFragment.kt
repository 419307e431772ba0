/*
 * Hosts the joined-group list in MvvmRlwFragment, which calls the three create methods to get its
 * view model, adapter and layout manager. The adapter receives the fragment's wrapper as its
 * loading listener, along with the activity and the view model. refresh implements
 * TapRefreshListener by jumping to the top and then reloading through the wrapper.
 */
package com.velmerio.matchmaking.singlegroup.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.velmerio.matchmaking.singlegroup.model.JoinedSingleGroupViewModel
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

class JoinedSingleGroupFragment : MvvmRlwFragment<MatchmakerInfoBean, JoinedSingleGroupAdapter, LinearLayoutManager, JoinedSingleGroupViewModel>(), TapRefreshListener {

    override fun createViewModel(): JoinedSingleGroupViewModel {
        return ViewModelProviders.of(this).get(JoinedSingleGroupViewModel::class.java)
    }

    override fun createAdapter(): JoinedSingleGroupAdapter {
        // activity!! throws if the fragment is not attached when the adapter is created.
        return JoinedSingleGroupAdapter(wrapper, activity!!, viewModel)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sets the title the wrapper shows when the list has no rows.
        wrapper.emptyView.setTitle("暂无记录")
    }

    // Scrolls back to the top and reloads the list
    override fun refresh() {
        val recyclerView = wrapper.recyclerView
        if (recyclerView != null) {
            // Stopping the scroll first keeps an ongoing fling from carrying the list away from
            // position 0 after the jump.
            recyclerView.stopScroll()
        }
        // Offset 0 puts the first item flush with the top edge before the reload starts.
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }
}
