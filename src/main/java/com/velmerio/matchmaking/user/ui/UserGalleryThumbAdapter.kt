/*
 * Backs a RecyclerView of gallery thumbnails with one highlighted position. setItems and
 * setSelectedPosition store their input and redraw every row. onBindViewHolder then hands each
 * holder its item, its position and whether that position equals the stored selection, and all
 * holders share the adapter's click listener.
 */
package com.velmerio.matchmaking.user.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.ItemUserGalleryThumbBinding

class UserGalleryThumbAdapter(
    private val clickListener: GalleryThumbClickListener?,
) : RecyclerView.Adapter<GalleryThumbViewHolder>() {

    companion object {
        const val INTACT = 1
    }

    /**
     * An index outside the list, such as -1, highlights no row.
     */
    private var selectedPosition = 0
    private var items = arrayListOf<UserGalleryItem>()

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<UserGalleryItem>, select: Int) {
        items.clear()
        items.addAll(newItems)
        selectedPosition = select
        notifyDataSetChanged()
    }

    fun setSelectedPosition(select: Int) {
        this.selectedPosition = select
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same layout, so any holder can be recycled for any position.
     */
    override fun getItemViewType(position: Int): Int = INTACT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryThumbViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemUserGalleryThumbBinding.inflate(inflater, parent, false)
        return GalleryThumbViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: GalleryThumbViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position, position == selectedPosition)
    }

}
