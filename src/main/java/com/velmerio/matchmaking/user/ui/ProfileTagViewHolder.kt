/*
 * Holder that draws one profile tag in its selected or normal text color and background, and
 * reports taps with the tag and the position it was bound at.
 */
package com.velmerio.matchmaking.user.ui

import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.LayoutTagItemBinding
import com.velmerio.matchmaking.user.model.ProfileTagItem

class ProfileTagViewHolder(
    private val binding: LayoutTagItemBinding,
    private val clickListener: ProfileTagClickListener?,
) :
    RecyclerView.ViewHolder(binding.root) {
    private var item: ProfileTagItem? = null

    fun bind(tagItem: ProfileTagItem, position: Int) {
        item = tagItem
        binding.tagView.text = tagItem.text
        if (tagItem.select) {
            binding.tagView.setTextColor(tagItem.selectStyle.textColor)
            binding.tagView.background = tagItem.selectStyle.bgDrawable
        } else {
            binding.tagView.setTextColor(tagItem.normalStyle.textColor)
            binding.tagView.background = tagItem.normalStyle.bgDrawable
        }
        // The listener is set again on each bind, so a recycled holder reports its latest tag and
        // position.
        binding.root.setOnClickListener {
            item?.let {
                clickListener?.onTagClick(
                    position,
                    it,
                )
            }
        }
    }
}
