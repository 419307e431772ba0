/*
 * Shows a replaceable list of topics in a RecyclerView and reports taps to an optional listener.
 * setTopicItems copies the given list and refreshes every row. Each bound row gets a click handler
 * that looks up its topic by position and forwards it.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutTopicSelectItemBinding
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean

class TopicSelectAdapter: RecyclerView.Adapter<TopicSelectItemViewHolder>() {

    private val items = ArrayList<DynamicTopicElementBean>()

    /**
     * Read at click time, so setting it after rows are bound still takes effect; null makes taps
     * do nothing.
     */
    private var listener: TopicSelectListener? = null

    fun setTopicItems(topicItems: List<DynamicTopicElementBean>) {
        items.clear()
        items.addAll(topicItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TopicSelectItemViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener {
            listener?.onTopicSelected(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicSelectItemViewHolder {
        val binding = LayoutTopicSelectItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TopicSelectItemViewHolder(binding)
    }

    fun setListener(selectListener: TopicSelectListener?) {
        this.listener = selectListener
    }
}
