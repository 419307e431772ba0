/*
 * Holds a feed row that only shows a title, built from LayoutDynamicTitleItemBinding and filled
 * from a TitleFeedBean by bindTitle.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.LayoutDynamicTitleItemBinding
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * 标题项 ViewHolder
 */
class DynamicTitleViewHolder(private val binding: LayoutDynamicTitleItemBinding) :
    BaseViewHolder(binding.root) {

    fun bindTitle(titleBean: TitleFeedBean) {
        binding.titleView.text = titleBean.title
    }

    companion object {
        /**
         * Inflates the layout against the parent without attaching it, because the RecyclerView
         * attaches the row.
         */
        fun create(parent: ViewGroup): DynamicTitleViewHolder {
            val binding = LayoutDynamicTitleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DynamicTitleViewHolder(binding)
        }
    }
}
