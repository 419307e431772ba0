/*
 * Renders feedback options as a grid of equal-width cells. The cells are backed by a private list
 * that setItems replaces wholesale, and taps are reported through the listener handed to each view
 * holder. Selection state lives on each FeedbackItem, and selectedTitles reads it back when the
 * form is sent.
 */
package com.velmerio.matchmaking.watch.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velmerio.matchmaking.databinding.LayoutFeedbackItemBinding
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class LiveFeedbackAdapter(private val clickListener: LiveFeedbackClickListener?) : RecyclerView.Adapter<LiveFeedbackItemViewHolder>() {
    /**
     * Computed once per adapter. For a 1080 px screen where 48 dp is 144 px, each cell is (1080 -
     * 144) / 3 = 312 px, and integer division drops any remainder.
     */
    private val itemWidth: Int = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(48f)) / 3
    private var items = ArrayList<FeedbackItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    val selectedTitles: List<String>?
        get() {
            val selectedTitles = mutableListOf<String>()
            for (item in items) {
                if (item.isSelected) {
                    selectedTitles.add(item.text)
                }
            }
            // Returns null rather than an empty list when nothing is selected; otherwise the
            // titles keep list order.
            if (selectedTitles.size == 0) {
                return null
            }
            return selectedTitles
        }

    override fun onBindViewHolder(holder: LiveFeedbackItemViewHolder, position: Int) {
        val bean = items[position]
        holder.bind(bean, position)
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedbackItemViewHolder {
        val binding = LayoutFeedbackItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LiveFeedbackItemViewHolder(binding, itemWidth, clickListener)
    }

    fun setItems(items: List<FeedbackItem>) {
        this.items.clear()
        this.items.addAll(items)
        // 全量刷新
        notifyDataSetChanged()
    }

    companion object
}
