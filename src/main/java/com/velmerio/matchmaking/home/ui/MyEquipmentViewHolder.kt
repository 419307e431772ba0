/*
 * Binds one equipment cell in the grid: name, icon, a background chosen by selection and adorned
 * state, a use/unequip label, and the remaining validity time. The click listeners are created
 * once in init and read the item and position that bind last stored. Those values are reported to
 * MyEquipmentClickListener, so one holder serves whatever row it is recycled into.
 */
package com.velmerio.matchmaking.home.ui

import android.view.View
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.ItemMyEquipmentBinding
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.TimeUtils

internal class MyEquipmentViewHolder(private val binding: ItemMyEquipmentBinding, val clickListener: MyEquipmentClickListener) : BaseViewHolder(binding.root) {
    private var item: EquipmentItemBean? = null
    /**
     * Stays -1 until the first bind.
     */
    private var position = -1

    init {
        // Example: a 1080px screen at density 3 gives 1080 - 120 = 960, so each cell is 480px
        // wide, matching the two-span grid.
        val fullWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(40f)
        val width = fullWidth / 2
        binding.root.getLayoutParams().width = width

        // Taps before the first bind are ignored because item is still null.
        binding.divider.setOnClickListener { view ->
            if (item != null) {
                clickListener.onItemSelected(item!!, position)
            }
        }
        // NoDoubleClickListener filters out a quick second tap, so a double tap does not send two
        // use/unequip requests.
        binding.nameText.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                if (item != null) {
                    clickListener.onItemAction(item!!)
                }
            }
        })
    }

    fun bind(item: EquipmentItemBean, position: Int, selectedPosition: Int) {
        this.item = item
        this.position = position

        binding.levelText.setText(item.name)
        FrescoImageLoader.getInstance().loadUrl(binding.icon, item.icon, "")

        // The selection highlight takes precedence over the adorned background.
        if (position == selectedPosition) {
            binding.divider.setBackgroundResource(R.drawable.bg_gradient_cover_selected)
        } else {
            if (item.adorned == true) {
                binding.divider.setBackgroundResource(R.drawable.bg_gradient_cover_use)
            } else {
                binding.divider.setBackgroundResource(R.drawable.bg_gradient_cover)
            }
        }
        if (item.adorned == true) {
            binding.priceText.setVisibility(View.VISIBLE)
            binding.nameText.setSelected(true)
            binding.nameText.setText("卸下")
        } else {
            binding.priceText.setVisibility(View.GONE)
            binding.nameText.setSelected(false)
            binding.nameText.setText("使用")
        }

        // expired_at is in seconds, and null or 0 means permanent. Otherwise the remaining time is
        // expired_at minus the current epoch second; for example, 3600 seconds from now formats
        // one hour.
        var seconds = if (item.expired_at == null) 0L else item.expired_at!!
        if (seconds == 0L) {
            binding.statusText.setText("永久有效")
        } else {
            seconds -= System.currentTimeMillis() / 1000
            binding.statusText.setText("剩余" + TimeUtils.formatDuration(seconds))
        }
    }
}
