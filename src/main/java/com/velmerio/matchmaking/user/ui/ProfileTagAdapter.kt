/*
 * RecyclerView adapter for profile tags. It keeps its own copy of the tag list, creates one holder
 * per row with the shared click listener, and binds each tag together with its position.
 */
package com.velmerio.matchmaking.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutTagItemBinding
import com.velmerio.matchmaking.user.model.ProfileTagItem

class ProfileTagAdapter(private val clickListener: ProfileTagClickListener?) : RecyclerView.Adapter<ProfileTagViewHolder>() {
    companion object {
        private const val TAG_ITEM = 1
    }
    private var items = ArrayList<ProfileTagItem>()

    override fun getItemViewType(position: Int): Int{
        return TAG_ITEM
    }

    /**
     * Copies the given list, so later changes to the caller's list stay unseen until setItems is
     * called again; every row is then redrawn.
     */
    fun setItems(items: MutableList<ProfileTagItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTagViewHolder {
          val binding =
                LayoutTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return  ProfileTagViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: ProfileTagViewHolder, position: Int) {
        items[position]?.let { holder.bind(it, position) }
    }
}
