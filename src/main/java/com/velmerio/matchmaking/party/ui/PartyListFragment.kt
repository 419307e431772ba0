/*
 * Hosts the party feed as a two-column staggered list backed by PartyListViewModel and
 * PartyListAdapter. It listens on the event bus for PartyListRefreshEvent from onViewCreated until
 * onDestroyView, and answers each event with a delayed jump to the top and reload. On view
 * creation it may also offer the newcomer party dialog once.
 */
package com.velmerio.matchmaking.party.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.dispatch.model.PartyListRefreshEvent
import com.velmerio.matchmaking.home.ui.BlindDateItemDecoration
import com.velmerio.matchmaking.home.ui.TapRefreshListener
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.party.viewmodel.PartyListViewModel
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ThreadUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PartyListFragment :
    MvvmRlwFragment<FeedBean, PartyListAdapter, StaggeredGridLayoutManager, PartyListViewModel>(),
    TapRefreshListener {

    override fun createViewModel(): PartyListViewModel {
        return ViewModelProviders.of(this).get(PartyListViewModel::class.java)
    }

    override fun createAdapter(): PartyListAdapter {
        return PartyListAdapter(getWrapper(), requireActivity())
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        // The list has two vertical columns; banner rows span both through the adapter's full-span
        // setting.
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(getWrapper(), 2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_party_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters to pair with the registration in onViewCreated; the isRegistered checks keep
        // repeated view creation from registering twice.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: PartyListRefreshEvent) {
        // Each event schedules its own refresh after 300ms, so a burst of events causes several
        // refreshes.
        ThreadUtils.postDelayed({ refresh() }, 300)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getWrapper().getSwipeLayout().setBackground(null)
        getWrapper().getRecyclerView().addItemDecoration(BlindDateItemDecoration())
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        showNewbieParty()
    }

    /**
     * 新人弹窗: a newcomer is offered the party the server picks, once.
     */
    private fun showNewbieParty() {
        val type = LiveTypeBean.LIVE_TYPE_GROUP.value
        // Skips the request entirely once the dialog has been marked shown for the group type.
        if (DialogNewbieParty.hasShown(type)) return
        DialogNewbieParty.requestNewbieParty { found, groupId ->
            val act = activity
            // The dialog is shown only when a party was found and the activity still exists and is
            // not finishing.
            if (found && act != null && !act.isFinishing) {
                DialogNewbieParty(act, groupId).show()
                // Marked only after a successful show, so a request that finds nothing is tried
                // again on a later view creation.
                DialogNewbieParty.markShown(type)
            }
        }
    }

    override fun refresh() {
        // Scrolling is stopped and the list jumped to position 0 before reloading, so the reload
        // starts from the top instead of a stale scroll position.
        getWrapper().getRecyclerView()?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        getWrapper().refresh()
    }

}
