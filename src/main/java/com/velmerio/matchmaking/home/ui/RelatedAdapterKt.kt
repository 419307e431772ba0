@file:JvmName("RelatedAdapterKt")

package com.velmerio.matchmaking.home.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.matchmaking.live.model.FeedBean

/**
 * Makes the view span all columns. Existing staggered params are reused; any other params are
 * replaced with full-width, wrap-height ones.
 */
fun setFullSpan(root :ViewGroup) {
    val layoutParams = if (root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        root.layoutParams as StaggeredGridLayoutManager.LayoutParams
    } else {
        val tmpParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.layoutParams = tmpParams
        tmpParams
    }
    layoutParams.isFullSpan = true
}

/**
 * The feeds of a new page that the shown list does not hold yet (same feed_id); feeds without an
 * id are always new.
 */
fun filterNewFeeds(shown: List<FeedBean>, page: List<FeedBean>): List<FeedBean> {
    val ids = shown.mapNotNull { it.feed_id }.toHashSet()
    return page.filter { it.feed_id == null || !ids.contains(it.feed_id) }
}
