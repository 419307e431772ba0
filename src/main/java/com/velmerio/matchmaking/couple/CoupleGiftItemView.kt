/*
 * Fills one vertical gift slot and reports taps on it. bindGift loads the image, name, price text
 * and level tag, records the slot index and installs a click handler that holds that index and
 * bean. selectIndex then marks the slot whose recorded index equals the selection.
 */
package com.velmerio.matchmaking.couple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmerio.matchmaking.couple.model.CoupleGiftBean
import com.velmerio.matchmaking.databinding.ItemCoupleGiftBinding
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * One of the three gift slots of the couple page: the gift's image, name, price and level tag.
 * Tapping it tells the listener its slot index; the slot whose index is selected is marked.
 */
class CoupleGiftItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: ItemCoupleGiftBinding

    /**
     * Slot index from the last bindGift. It is -1 until bound, so an unbound slot is marked only
     * by selectIndex(-1).
     */
    private var index = -1

    init {
        orientation = VERTICAL
        binding = ItemCoupleGiftBinding.inflate(LayoutInflater.from(context), this)
        isSelected = false
    }

    fun bindGift(bean: CoupleGiftBean, index: Int, listener: OnGiftCoupleClickListener) {
        this.index = index
        FrescoImageLoader.getInstance().loadUrl(binding.avatarView, bean.icon, "couple")
        binding.nameView.text = bean.name
        // A null price reads as 0, giving "0玫瑰". A price of 520 gives "520玫瑰".
        binding.timeView.text = "${bean.price ?: 0}玫瑰"
        binding.coupleTagView.setLevelText(bean.levelStr)
        setOnClickListener { listener.onGiftClick(index, bean) }
    }

    /** Marks this slot when it is the selected one. */
    fun selectIndex(selected: Int) {
        isSelected = selected == index
        // INVISIBLE rather than GONE keeps the divider's space, so selecting a slot does not shift
        // its layout.
        binding.divider.visibility = if (isSelected) VISIBLE else INVISIBLE
    }
}
