/*
 * Binds one feedback option to its text view and shows selection through the view's selected
 * state.
 */
package com.velmerio.matchmaking.watch.ui

import androidx.recyclerview.widget.RecyclerView

import com.velmerio.matchmaking.databinding.LayoutFeedbackItemBinding

class LiveFeedbackItemViewHolder(private val binding: LayoutFeedbackItemBinding, private val itemWidth: Int, private val tagClickListener: LiveFeedbackClickListener?) : RecyclerView.ViewHolder(binding.root) {
    private var currentItem: FeedbackItem? = null

    init {
        // 静态调整布局
        val params = binding.feedbackText.layoutParams
        params?.width = itemWidth
    }

    fun bind(item: FeedbackItem, position: Int) {
        currentItem = item
        binding.feedbackText.text = item.text
        binding.feedbackText.isSelected = item.isSelected
        // The listener reads currentItem at click time, so it reports the last item bound to this
        // holder.
        binding.root.setOnClickListener {
            currentItem?.run {
                tagClickListener?.onFeedbackItemClick(position, this)
            }
        }
    }
}
