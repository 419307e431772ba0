/*
 * Inflates the empty-state layout for a comment list and sets its title to the no-more-comments
 * string once, when the holder is created.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutSuitEmptyBinding
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.StringUtils

class CommentEmptyViewHolder(private val binding: LayoutSuitEmptyBinding) : BaseViewHolder(binding.root) {

  companion object {
    /**
     * The parent is passed only for layout parameters; with attachToRoot false the inflated view
     * is not added to it here.
     */
    fun create(parent: ViewGroup): CommentEmptyViewHolder {
      val binding: LayoutSuitEmptyBinding = LayoutSuitEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return CommentEmptyViewHolder(binding)
    }
  }

    init {
      binding.titleView.text = StringUtils.getString2(R.string.no_more_comments)
    }
}
