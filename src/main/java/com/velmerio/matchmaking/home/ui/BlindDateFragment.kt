/*
 * Plugs a BlindDateViewModel bound to one feed tab, a BlindDateFeedAdapter and a two-column
 * staggered grid into the shared MvvmRlwFragment list. The tab and source come from the arguments
 * set in newInstance and are read first in onCreate. refresh, from TapRefreshListener, jumps to
 * the top and reloads.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.home.viewmodel.BlindDateViewModel
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

/**
 * A page of the 相亲 tab: the blind-date live rooms of one feed tab (live or exclusive) in two
 * columns; a card enters its room.
 */
class BlindDateFragment :
    MvvmRlwFragment<FeedBean, BlindDateFeedAdapter, StaggeredGridLayoutManager, BlindDateViewModel>(),
    TapRefreshListener {

    private var feedTab: Int = FeedTab.FEED_TAB_LIVE.value
    private var from: String? = null

    companion object {
        @JvmStatic
        fun newInstance(feedTab: Int, from: String?): BlindDateFragment {
            val fragment = BlindDateFragment()
            val args = Bundle()
            args.putInt("arg_tab", feedTab)
            args.putString("arg_from", from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument falls back to the live tab. Both values are set before
        // super.onCreate, so anything the base class builds there already sees them.
        feedTab = arguments?.getInt("arg_tab", FeedTab.FEED_TAB_LIVE.value) ?: FeedTab.FEED_TAB_LIVE.value
        from = arguments?.getString("arg_from")
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): BlindDateViewModel {
        // The tab is copied into the view model whenever one is requested, so it loads this page's
        // feed.
        return ViewModelProviders.of(this).get(BlindDateViewModel::class.java).also { it.tab = feedTab }
    }

    override fun createAdapter(): BlindDateFeedAdapter {
        // The adapter's callback reloads through the view model.
        return BlindDateFeedAdapter(wrapper, requireActivity(), from) { viewModel.refresh() }
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        return RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(wrapper, 2, RecyclerView.VERTICAL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper.swipeLayout.background = null
        wrapper.recyclerView.addItemDecoration(BlindDateItemDecoration())
        // The tab number, as text, tags the adapter's reports; a tab value of 2 gives "2".
        adapter.setReportTag(feedTab.toString())
    }

    override fun refresh() {
        // Stopping a fling first keeps it from carrying the list away from the top after the jump.
        wrapper.recyclerView.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }
}
