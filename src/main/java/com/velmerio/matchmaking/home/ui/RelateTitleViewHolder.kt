/*
 * Shows a TitleFeedBean's title as a header row. create inflates the row and marks it full span,
 * so the header stretches across every column of a staggered grid instead of filling one cell.
 */
package com.velmerio.matchmaking.home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.LayoutTitleItemBinding
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class RelateTitleViewHolder(private val binding: LayoutTitleItemBinding)
    : BaseViewHolder(binding.root) {

    fun bind(titleBean: TitleFeedBean) {
        binding.titleView.text = titleBean.title
    }

    companion object {
        fun create(parent: ViewGroup): RelateTitleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LayoutTitleItemBinding.inflate(inflater, parent,
                false)
            // If the root lacks staggered-grid layout params, setFullSpan first swaps in
            // MATCH_PARENT by WRAP_CONTENT params, then sets isFullSpan.
            setFullSpan(binding.root);
            return RelateTitleViewHolder(binding)
        }
    }
}
