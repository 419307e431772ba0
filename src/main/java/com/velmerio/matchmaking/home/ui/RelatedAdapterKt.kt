@file:JvmName("RelatedAdapterKt")

package com.velmerio.matchmaking.home.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager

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
