/*
 * Shows one feed tab of FeedBean items in a two-column vertical staggered grid, using the
 * MvvmRlwFragment hooks that supply the view model, adapter and layout manager. The tab index and
 * a source string come from the arguments that newInstance writes, and they are passed on to the
 * view model and the adapter. An adapter data observer flags full data changes, and the layout
 * manager turns a later completed layout into a report reset. Hiding or pausing ends the
 * browse-time trace and stamps the time. Showing or resuming starts the trace again and can scroll
 * to the top and refresh after more than a minute away.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.home.model.MainViewModel
import com.velmerio.matchmaking.home.viewmodel.JiaoyouViewModel
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.statistics.FragmentTimeTracer
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.utils.LivingLog

class JiaoyouFragment : MvvmRlwFragment<FeedBean, BlindDateFeedAdapter, StaggeredGridLayoutManager, JiaoyouViewModel>(),
    TapRefreshListener {

    private val tag: String = JiaoyouFragment::class.java.simpleName
    private var from: String? = null
    /**
     * Tab index as a FeedTab ordinal; onCreate replaces it, and onViewCreated copies it to
     * viewModel.tab and the adapter report tag.
     */
    private var feedTab: Int = FeedTab.FEED_TAB_DATING.ordinal
    /**
     * Elapsed-realtime stamp of the last hide or pause. 0 means no stamp, and stopBrowseTimer only
     * compares against it when it is above 0.
     */
    private var pauseTime = 0L
    /**
     * Guards the single automatic viewModel.refresh on the first onResume; later resumes only get
     * the timed refresh in stopBrowseTimer.
     */
    private var initialLoadDone = false
    /**
     * Starts true and is cleared by the first layout that follows a data change, so only later
     * changes reach resetReport.
     */
    private var firstLayout = true
    /**
     * Set by the adapter observer and read and cleared in onLayoutCompleted; it ties a data change
     * to the layout pass that follows it.
     */
    private var dataChanged = false
    private lateinit var activityViewModel: MainViewModel

    override fun createViewModel(): JiaoyouViewModel {
        return ViewModelProviders.of(this).get(JiaoyouViewModel::class.java)
    }

    override fun createAdapter(): BlindDateFeedAdapter {
        // The adapter gets the list wrapper, the host activity (which must be attached here or !!
        // throws), the source string and a callback that reloads through viewModel.refresh.
        return BlindDateFeedAdapter(
            wrapper,
            activity!!,
            from,
            { viewModel.refresh() }
        )
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        // Two spans in vertical orientation; the anonymous subclass only adds the layout-completed
        // hook below.
        return object :
            RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(wrapper, 2, RecyclerView.VERTICAL) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                // Acts only on a full change; state.isPreLayout being true skips the layout, leaving
                // dataChanged set for a later one.
                if (state != null && dataChanged && ! state.isPreLayout) {
                    // The first layout after a data change is skipped, later ones reset the report
                    if (! firstLayout) {
                        adapter.resetReport(feedTab.toString())
                    } else {
                        firstLayout = false
                    }
                    dataChanged = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis default only applies when there are no arguments at all; a Bundle without
        // arg_tab gives getInt's default of 0.
        feedTab = arguments?.getInt("arg_tab")
            ?: FeedTab.FEED_TAB_DATING.ordinal
        from = arguments?.getString("arg_from")
    }

    companion object {
        @JvmStatic
        fun newInstance(feedTab: Int, from: String?): JiaoyouFragment {
            val fragment = JiaoyouFragment()
            val args = Bundle()
            // These keys must match the ones onCreate reads.
            args.putInt("arg_tab", feedTab)
            args.putString("arg_from", from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding is handled like a pause and showing like a resume, so a hidden feed tab stops
        // counting browse time.
        if (hidden) {
            startBrowseTimer()
        } else {
            stopBrowseTimer()
        }
        LivingLog.logError("blind-date", "onHiddenChanged:${hidden}, ${this}")
    }

    override fun onPause() {
        super.onPause()
        startBrowseTimer()
        LivingLog.logError("blind-date", "onPause, ${this}")
    }

    override fun onResume() {
        super.onResume()
        if (!initialLoadDone) {
            viewModel.refresh()
            initialLoadDone = true
        }
        stopBrowseTimer()
        LivingLog.logError("blind-date", "onResume, ${this}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        viewModel.tab = feedTab
        wrapper.swipeLayout.setBackground(null)
        wrapper.recyclerView.addItemDecoration(BlindDateItemDecoration())
        adapter.setReportTag(feedTab.toString())
        // onChanged fires for whole-set notifications such as notifyDataSetChanged; range inserts,
        // removals and item changes use other observer callbacks and leave dataChanged untouched.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                dataChanged = true
            }
        })
    }

    private fun startBrowseTimer() {
        FragmentTimeTracer.end("jiaoyou_feed_browse_time")
        pauseTime = SystemClock.elapsedRealtime()
    }

    private fun stopBrowseTimer() {
        FragmentTimeTracer.start("jiaoyou_feed_browse_time")
        // The away-time check and the reset of pauseTime only run while the activity reports its
        // second tab as selected; otherwise the stamp stays and is checked on a later show.
        // Example: hidden at 10000 ms and shown at 75000 ms gives 65000 > 60000, so refresh runs;
        // shown at 70000 ms gives exactly 60000, and it does not.
        if (activityViewModel.isSecondTabSelected()) {
            // Refresh when coming back after more than a minute away
            if (pauseTime > 0 && SystemClock.elapsedRealtime() - pauseTime > 60000) {
                refresh()
            }
            pauseTime = 0
        }
    }

    override fun refresh() {
        // Scrolling is stopped and the list is moved to the first item at offset 0 before the
        // wrapper reloads.
        wrapper.recyclerView?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }
}
