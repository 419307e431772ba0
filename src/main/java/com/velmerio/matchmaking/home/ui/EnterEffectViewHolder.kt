/*
 * Holds and binds one grid cell for an equipment item. The click listeners are set once in init
 * and read currentItem and position, which bind overwrites each time the holder is reused. A
 * divider click reports a selection with the position, and a title click, routed through
 * NoDoubleClickListener's onSingleClick, reports an item click.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.View
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemEnterEffectBinding
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class EnterEffectViewHolder(private val binding: ItemEnterEffectBinding, val listener: EnterEffectClickListener) : BaseViewHolder(binding.rootView) {
    private var currentItem: EquipmentItemBean? = null
    /**
     * Stays -1 until the first bind.
     */
    private var position = -1

    init {
        // Half of the screen width minus 40dp of spacing, for the two-column grid
        val width = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(40f)) / 2
        // For example, a 1080px screen at density 3 gives (1080 - 120) / 2 = 480px per cell.
        binding.rootView.layoutParams.width = width
        binding.dividerView.setOnClickListener {
            // Clicks before the first bind are ignored.
            if (currentItem != null) {
                listener.onItemSelected(currentItem!!, position)
            }
        }
        binding.titleText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(view: View?) {
                if (currentItem != null) {
                    listener.onItemClicked(currentItem!!)
                }
            }
        })
    }

    /**
     * current is the adapter's selected position; only the cell whose pos equals it gets the
     * selected divider state.
     */
    fun bind(item: EquipmentItemBean, pos: Int, current: Int) {
        currentItem = item
        this.position = pos
        binding.timeText.text = item.name
        FrescoImageLoader.getInstance().loadUrl(binding.iconImage, item.icon, "")
        binding.dividerView.isSelected = pos == current
        if (item.type == 1) {
            binding.actionLayout.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.GONE
            // Uses the same range rule as the fragment's panel, so the cell and the panel show the
            // same price entry.
            val index = item.cur_price ?: 0
            if ((item.prices?.size ?: 0) > index) {
                val price = item.prices?.get(index)
                if (price != null) {
                    binding.contentText.text = "${price.amount}/${price.getTime()}"
                }
            }
        } else {
            binding.actionLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = item.desc
        }
        // The tag is loaded as an image URL; a null or empty tag hides the badge.
        if (TextUtils.isEmpty(item.tag)) {
            binding.badgeImage.visibility = View.GONE
        } else {
            binding.badgeImage.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadUrl(binding.badgeImage, item.tag, "")
        }
    }

}
