/*
 * Binds one topic row: the title prefixed with "#", and the user count formatted by
 * NumberUtils.formatCount, with null treated as 0, followed by a fixed suffix.
 */
package com.velmerio.matchmaking.dynamic.ui

import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutTopicSelectItemBinding
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.dalrivex.utils.NumberUtils

class TopicSelectItemViewHolder(
    private val binding: LayoutTopicSelectItemBinding,
): RecyclerView.ViewHolder(binding.root) {


    fun bind(topicItem: DynamicTopicElementBean) {
        binding.topicView.text = "#${topicItem.title}"
        binding.countView.text = "${NumberUtils.formatCount(topicItem.users ?: 0L)}人参与"
    }
}
