/*
 * Shows a horizontal strip of topic cards inside one row of the feed. The layout manager and
 * adapter are set once in init. setFeeds only replaces the adapter's copy of the data, so it can
 * run on every rebind of the row. Each card is bound from one DynamicTopicElementBean, and a tap
 * hands that bean to the listener.
 */
package com.velmerio.matchmaking.topic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutDynamicTopicItemBinding
import com.velmerio.matchmaking.databinding.LayoutDynamicTopicItemItemBinding
import com.velmerio.matchmaking.home.ui.setFullSpan
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.NumberUtils

/**
 * The topics row of the dynamics feed: a horizontal strip of topic cards, each opening its topic.
 */
class TopicFeedViewHolder(
    private val binding: LayoutDynamicTopicItemBinding,
    private val listener: TopicFeedClickListener
) : BaseViewHolder(binding.root) {

    private val topicAdapter = TopicAdapter()

    init {
        setFullSpan(binding.root)
        binding.topicRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.topicRecyclerView.adapter = topicAdapter
    }

    /**
     * A null list clears the strip instead of keeping the previous topics.
     */
    fun setFeeds(elements: List<DynamicTopicElementBean>?) {
        topicAdapter.setItems(elements ?: emptyList())
    }

    /**
     * Inner, so bound cards can reach the holder's listener.
     */
    private inner class TopicAdapter : RecyclerView.Adapter<TopicItemHolder>() {
        private val items = ArrayList<DynamicTopicElementBean>()

        /**
         * The list is copied, so later changes to the caller's list do not show until setItems
         * runs again. The whole strip is redrawn each time.
         */
        fun setItems(list: List<DynamicTopicElementBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicItemHolder {
            return TopicItemHolder(
                LayoutDynamicTopicItemItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: TopicItemHolder, position: Int) {
            val item = items[position]
            holder.binding.titleView.text = "#${item.title}"
            // Null users count as 0, and the number goes through NumberUtils.formatCount before
            // the 人参与 suffix.
            holder.binding.subtitleView.text = "${NumberUtils.formatCount(item.users ?: 0L)}人参与"
            FrescoImageLoader.getInstance().loadUrl(holder.binding.imageView, item.image, "topic")
            // Set on every bind, so a recycled card opens the topic it now shows.
            holder.itemView.setOnClickListener { listener.onTopicClick(item) }
        }
    }

    private class TopicItemHolder(val binding: LayoutDynamicTopicItemItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
