/*
 * A vertical layout that shows recent searches as tags. Tag taps go to a TagClickListener, and
 * taps on the keywordText view go to the clear listener. setTags hides the history container when
 * there are no tags.
 */
package com.velmerio.matchmaking.search.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velmerio.matchmaking.databinding.LayoutSearchHistoryBinding
import com.dalrivex.baseui.views.widget.tag.Tag
import com.dalrivex.baseui.views.widget.tag.TagClickListener

class SearchHistoryView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = LayoutSearchHistoryBinding.inflate(LayoutInflater.from(context), this)
    private var clearListener: SearchHistoryClearListener? = null

    init {
        orientation = VERTICAL
        // Taps made before setClearListener is called do nothing.
        binding.keywordText.setOnClickListener(this::onClearClicked)
    }

    private fun onClearClicked(view: View?) {
        clearListener?.onClearHistory()
    }

    fun setOnTagClickListener(clickTagListener: TagClickListener) {
        binding.tagView.setTagClickListener(clickTagListener)
    }

    fun setClearListener(clearListener: SearchHistoryClearListener) {
        this.clearListener = clearListener
    }

    fun setTags(tags: List<Tag>) {
        // INVISIBLE rather than GONE keeps the container's space in the layout even when it is
        // empty.
        binding.container.visibility = if (tags.isNotEmpty()) VISIBLE else INVISIBLE
        binding.tagView.setTags(tags)
    }
}
