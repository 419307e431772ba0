package com.velmerio.matchmaking.friends.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalrivex.baseui.feed.RecyclerListViewWrapper

/**
 * Can keep a second empty view whose visibility is set here; while it is set, the base emptyView
 * stays hidden.
 */
class CustomRlwView<H,F>: RecyclerListViewWrapper<H, F> {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var emptyStateView: View? = null

    override fun showEmptyState() {
        super.showEmptyState()
        showEmptyState2()
    }

    override fun showErrorState() {
        super.showErrorState()
        hideEmptyState()
    }

    override fun showContentState() {
        super.showContentState()
        hideEmptyState()
    }

    override fun showLoadingState() {
        super.showLoadingState()
        hideEmptyState()
    }

    fun hideEmptyState() {
        // The inherited emptyView is always hidden so it never shows alongside emptyStateView.
        emptyView.visibility = GONE
        emptyStateView?.visibility = GONE
    }

    /**
     * Called after super.showEmptyState(); the base emptyView stays shown unless emptyStateView
     * replaces it.
     */
    fun showEmptyState2() {
        if (emptyStateView != null) emptyView.visibility = GONE
        emptyStateView?.visibility = VISIBLE
    }
}
