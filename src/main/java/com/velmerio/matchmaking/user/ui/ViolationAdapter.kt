package com.velmerio.matchmaking.user.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.user.model.ViolationType
import com.dalrivex.utils.DisplayUtils

/**
 * The report reasons of the violation dialog, one selectable row each; a tap tells the listener,
 * which marks the row through setSelectedIndex.
 */
class ViolationAdapter(
    private val list: List<ViolationType>,
    private val listener: SelectItemListener
) : RecyclerView.Adapter<ViolationAdapter.ViewHolder>() {

    private var selectedIndex = -1

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setSelectedIndex(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    /** The selected reason, null until one is tapped. */
    fun getSelectedItem(): ViolationType? = list.getOrNull(selectedIndex)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(40f)
        )
        textView.gravity = Gravity.CENTER
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.textView.text = item.title
        holder.textView.isSelected = position == selectedIndex
        holder.textView.setOnClickListener {
            listener.onItemSelected(holder.bindingAdapterPosition, item)
        }
    }

    override fun getItemCount(): Int = list.size
}
