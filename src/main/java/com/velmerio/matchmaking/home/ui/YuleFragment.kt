/*
 * Shows a two-column staggered feed of FeedBean items for one tab and reports which items are
 * exposed, driven by the fragment's visibility. The tab comes from the arguments in onCreate and
 * is passed to YuleViewModel in onViewCreated. The first page is fetched on the first onResume,
 * and later pages are fetched through the adapter's load-more callback. Pause, hide and show feed
 * reportLeave and reportEnter, which record the leave time and can trigger a refresh after long
 * absences. A full data change sets pendingScroll, and the layout manager then resets the
 * adapter's exposure report once layout finishes.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.home.model.MainViewModel
import com.velmerio.matchmaking.home.viewmodel.YuleViewModel
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.statistics.FragmentTimeTracer
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.LivingLog

class YuleFragment : MvvmRlwFragment<FeedBean, BlindDateFeedAdapter, StaggeredGridLayoutManager, YuleViewModel>() , TapRefreshListener{

    private val tag = YuleFragment::class.java.simpleName

    /**
     * Starts at the YULE default and is overwritten from the arguments in onCreate; its string
     * form is the adapter's report key.
     */
    private var tab = FeedTab.FEED_TAB_YULE.value
    private var from: String? = null

    /**
     * Guards onResume so the initial loadMore runs only once per fragment instance.
     */
    private var initialLoaded = false
    /**
     * Elapsed-realtime of the last leave, where 0 means no leave is pending; reportEnter measures
     * the time away from it.
     */
    private var pausedAt: Long = 0L

    private lateinit var activityViewModel: MainViewModel

    companion object {}

    override fun createViewModel(): YuleViewModel = ViewModelProviders.of(this).get(YuleViewModel::class.java)

    override fun createAdapter(): BlindDateFeedAdapter =
            BlindDateFeedAdapter(wrapper, activity!!, from) { viewModel.loadMore() }

    override fun createLayoutManager(): StaggeredGridLayoutManager =
            object : RecyclerListViewWrapper.CleverLoadingStaggeredLayoutManagerStatic(wrapper, 2, 1) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    // After a data change, reset the exposure report once layout settles; the very first pass is skipped
                    if (state?.isPreLayout == false && pendingScroll) {
                        // The first completed layout after a data change only clears firstLayout,
                        // so the initial fill does not reset the report.
                        if (firstLayout) {
                            firstLayout = false
                        } else {
                            adapter.resetReport(tab.toString())
                        }
                        pendingScroll = false
                    }
                }
            }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If arguments exist but lack "arg_tab", Bundle.getInt yields 0 rather than the default.
        tab = arguments?.getInt("arg_tab") ?: FeedTab.FEED_TAB_YULE.value
        from = arguments?.getString("arg_from")
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // On teardown, each visible BaseViewHolder with a report bean gets a hide report, then
            // the select state is reported; any Throwable is only printed so teardown continues.
            wrapper.getRecyclerView()?.let {
                (0 until it.childCount).forEach { i ->
                    (it.getChildViewHolder(it.getChildAt(i)) as? BaseViewHolder)?.let {
                        reportBeanOf(it)?.let {
                            adapter.reportHide(tab.toString(), it)
                        }
                    }
                }
                adapter.reportSelectState(tab.toString())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            reportLeave()
        } else {
            reportEnter()
        }
        LivingLog.logError("blind-date", "onHiddenChanged:$hidden, $this")
    }

    override fun onPause() {
        super.onPause()
        reportLeave()
        LivingLog.logError("blind-date", "onPause, $this")
    }

    private fun reportLeave() {
        if (tab == FeedTab.FEED_TAB_LIVE.ordinal) {
            FragmentTimeTracer.end("xiangqin_feed_browse_time")
        } else if (tab == FeedTab.FEED_TAB_EXCLUSIVE.ordinal) {
            FragmentTimeTracer.end("exclusive_feed_browse_time")
        }
        pausedAt = SystemClock.elapsedRealtime()
        // Marks the tab unselected for reporting, so exposure stops counting while away.
        adapter.setReportSelected(tab.toString(), false)
    }

    override fun onResume() {
        super.onResume()
        if (!initialLoaded) {
            viewModel.loadMore()
            initialLoaded = true
        }
        reportEnter()
        LivingLog.logError("blind-date", "onResume, $this")
    }

    private fun reportEnter() {
        val selected = activityViewModel.isSecondTabSelected()
        if (selected) {
            // Left at 100000 ms and back at 170000 ms gives 70000 > 60000, so it refreshes; if the
            // second tab is not selected, pausedAt is kept for a later enter.
            if (pausedAt > 0 && SystemClock.elapsedRealtime() - pausedAt > 60 * 1000L) {
                refresh()
            }
            pausedAt = 0
        }
        adapter.setReportSelected(tab.toString(), true)
        wrapper.getRecyclerView()?.let {
            (0 until it.childCount).forEach { i ->
                val vh = it.getChildViewHolder(it.getChildAt(i))
                if (vh is BaseViewHolder) {
                    reportBeanOf(vh)?.let {
                        // Uses wall-clock seconds, with load_at and end_at equal, so each re-shown
                        // item starts a fresh zero-length exposure.
                        val reportTime = System.currentTimeMillis() / 1000
                        it.load_at = reportTime
                        it.end_at = reportTime
                        adapter.reportShow(tab.toString(), it)
                    }
                }
            }
        }
    }

    /**
     * Set by the data observer and consumed in onLayoutCompleted, so a report reset waits for
     * layout after notifyDataSetChanged.
     */
    private var pendingScroll = false
    private var firstLayout = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before reportEnter runs, since it is lateinit and reportEnter reads it.
        activityViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)
        viewModel.setTabId(tab)
        wrapper.getSwipeLayout().background = null
        wrapper.getRecyclerView().addItemDecoration(BlindDateItemDecoration())
        adapter.setReportTag(tab.toString())
        // Only onChanged, a full data-set change, marks pendingScroll; range notifications do not.
        adapter.registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        pendingScroll = true
                    }
                })
    }

    override fun refresh() {
        // Stopping the fling first keeps it from carrying the list away from the top after the
        // jump to position 0.
        wrapper.getRecyclerView()?.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        wrapper.refresh()
    }
}
