/*
 * Binds a gallery thumbnail: it loads the image URL through checkImageUrl into Fresco, marks the
 * divider selected for the current item and reports taps to the listener.
 */
package com.velmerio.matchmaking.user.ui

import androidx.recyclerview.widget.RecyclerView
import com.veltazo.matchmaking.checkImageUrl
import com.velmerio.matchmaking.databinding.ItemUserGalleryThumbBinding
import com.dalrivex.imageloader.FrescoImageLoader

class GalleryThumbViewHolder(private val binding: ItemUserGalleryThumbBinding, private val thumbClickListener: GalleryThumbClickListener?) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: UserGalleryItem, position: Int, select: Boolean) {
        FrescoImageLoader.getInstance().loadUrl(binding.image, checkImageUrl(item.image), "")
        binding.divider.isSelected = select
        binding.root.setOnClickListener {
            // Sends the position given to bind, not a live adapter position; with a null listener
            // the tap is ignored.
            thumbClickListener?.onThumbClick(position)
        }
    }
}
