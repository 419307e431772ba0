/*
 * A vertical LinearLayout with horizontally centered children that inflates its own item layout
 * and shows one icon and one label. The icon and label are set together through setItem.
 */
package com.velmerio.matchmaking.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.databinding.LayoutLiveMoreItemBinding
import com.dalrivex.imageloader.FrescoImageLoader

class LiveMoreItem : LinearLayout {
    private lateinit var binding: LayoutLiveMoreItemBinding

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // The inflated children are attached to this layout itself.
        binding = LayoutLiveMoreItemBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * img is a drawable resource id loaded through Fresco, and text replaces the label.
     */
    fun setItem(img: Int, text: String) {
        FrescoImageLoader.getInstance().loadResourceId(binding.itemIcon, img)
        binding.itemLabel.text = text
    }
}
