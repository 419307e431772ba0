package com.velmerio.matchmaking.party.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.QuickSpeakItemBinding

/**
 * One row of quick phrases; a tap hands the phrase to the listener.
 */
class PartyQuickHorizontalAdapter(private val listener: PartyQuickClickListener) :
    RecyclerView.Adapter<PartyQuickHorizontalAdapter.QuickViewHolder>() {

    private val items = ArrayList<String>()

    fun setData(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = QuickSpeakItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return QuickViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
        val text = items[position]
        holder.binding.textView.text = text
        holder.binding.root.setOnClickListener { listener.onQuickClick(text) }
    }

    class QuickViewHolder(val binding: QuickSpeakItemBinding) : RecyclerView.ViewHolder(binding.root)
}
