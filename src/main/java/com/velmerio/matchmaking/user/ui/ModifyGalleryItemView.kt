/*
 * Gallery slot that shows an add placeholder when it holds no item, or else the item's photo with
 * decorations that depend on approval. A host calls configure to give the slot its type and
 * listener, then calls setItem whenever the content changes. Every click is reported back with
 * that type, so one listener can serve several slots.
 */
package com.velmerio.matchmaking.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutModifyGalleryItemBinding
import com.velmerio.matchmaking.user.model.IntroBean
import com.dalrivex.imageloader.FrescoImageLoader

class ModifyGalleryItemView constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    private val binding = LayoutModifyGalleryItemBinding.inflate(
        LayoutInflater.from(context),
        this,
    )
    private var itemType = 1
    private var clickListener: GalleryItemClickListener? = null

    private var introBean: IntroBean? = null

    /**
     * Until this is called, clicks reach no listener, and the type stays at its default of 1.
     */
    fun configure(type: Int, itemClickListener: GalleryItemClickListener?) {
        itemType = type
        clickListener = itemClickListener
    }

    fun setItem(item: IntroBean?) {
        this.introBean = item
        if (item == null) {
            binding.firstImageView.visibility = VISIBLE
            binding.photoView.visibility = View.GONE
            binding.overlayView.visibility = GONE
            binding.deleteIconView.visibility = View.GONE
            binding.countView.visibility = View.GONE
        } else {
            binding.firstImageView.visibility = View.GONE
            binding.photoView.visibility = VISIBLE

            val path = introBean?.image?.origin
            FrescoImageLoader.getInstance().loadUrl(
                binding.photoView,
                resolveUrl(path),
                "",
            )

            // An approved item shows the delete icon; an unapproved or unknown state shows the
            // overlay and count instead.
            if (introBean?.approved == true) {
                binding.overlayView.visibility = GONE
                binding.deleteIconView.visibility = VISIBLE
                binding.countView.visibility = GONE
            } else {
                binding.overlayView.visibility = VISIBLE
                binding.deleteIconView.visibility = GONE
                binding.countView.visibility = VISIBLE
            }
        }
    }

    init {
        setBackgroundResource(R.drawable.bg_modify_gallery_item)
        // An empty slot triggers the primary action and an approved item the tertiary action; a
        // click on an unapproved item does nothing.
        setOnClickListener {
            if (introBean == null) {
                clickListener?.onPrimaryAction(itemType)
            } else if (introBean?.approved == true) {
                clickListener?.onTertiaryAction(itemType)
            }
        }
        // setItem shows the delete icon only for approved items.
        binding.deleteIconView.setOnClickListener {
            clickListener?.onSecondaryAction(itemType)
        }
    }
}
