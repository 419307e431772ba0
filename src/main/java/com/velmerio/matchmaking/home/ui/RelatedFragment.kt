/*
 * Shows the home page's related feed. It supplies its base fragment with a RelatedAdapter, a
 * two-column staggered grid and a RelatedViewModel. onCreate reads the two string arguments and
 * starts observing feeds. onViewCreated clears the swipe layout's background and adds the item
 * decoration.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.home.model.RelatedViewModel
import com.velmerio.matchmaking.live.model.FeedBean
import com.dalrivex.baseui.feed.rlw.MvvmRlwFragment

/**
 * 首页/相关
 */
class RelatedFragment
    : MvvmRlwFragment<FeedBean, RelatedAdapter, StaggeredGridLayoutManager, RelatedViewModel>() {

    override fun createAdapter(): RelatedAdapter {
        // The activity must already be attached, because the adapter casts this context to
        // Activity.
        return RelatedAdapter(wrapper, activity!!)
    }

    override fun createViewModel(): RelatedViewModel {
        return ViewModelProviders.of(this).get(RelatedViewModel::class.java)
    }

    override fun createLayoutManager(): StaggeredGridLayoutManager {
        // Two vertical columns. Rows marked full span, such as section titles, stretch across
        // both.
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    }

    override fun getLayoutResId() = R.layout.rlw_linear_margin_layout

    // Filled from the fragment arguments in onCreate.
    private var firstParam: String? = null
    private var secondParam: String? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            RelatedFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
        // Feed observation starts once per fragment creation and is scoped to this fragment.
        viewModel.observeFeeds(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wrapper.swipeLayout.background = null
        wrapper.recyclerView.addItemDecoration(BlindDateItemDecoration())
    }
}
