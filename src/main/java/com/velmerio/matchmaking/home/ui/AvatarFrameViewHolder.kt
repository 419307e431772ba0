/*
 * Renders one avatar-frame card and forwards taps on it. The constructor fixes the card's size and
 * click handler once. bind() stores the bean and its position for that handler, marks the card
 * selected when its position equals the adapter's current one, and shows either a price or a
 * description depending on the bean's type.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.View
import com.velmerio.matchmaking.databinding.ItemAvatarFrameBinding
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class AvatarFrameViewHolder constructor(private val binding: ItemAvatarFrameBinding, private val listener: AvatarEffectClickListener) : BaseViewHolder(
    binding.root
) {
    /**
     * These hold the last bound values. A tap before the first bind finds equipment null and is
     * ignored.
     */
    private var equipment: EquipmentItemBean? = null
    private var position = -1
    init {
        // Two columns with 40dp of total horizontal spacing
        val width = (ScreenUtil.getScreenWidth(AppEnv.getContext())-DisplayUtils.dp2px(40F))/2
        val layoutParams = binding.root.layoutParams
        layoutParams.width = width
        // The height is fixed at 170dp, whatever the content.
        layoutParams.height = DisplayUtils.dp2px(170f)
        binding.avatarFrameBackground.setOnClickListener {
            equipment?.also {
                listener.onEffectClicked(it, position)
            }
        }
    }


    fun bind(item: EquipmentItemBean, pos: Int, curPos: Int) {
        equipment = item
        position = pos
        binding.avatarFrameName.text = item.name
        FrescoImageLoader.getInstance().loadUrl(binding.avatarframeIcon, item.icon, "")
        // Only the card whose position matches curPos is drawn as selected.
        binding.avatarFrameBackground.isSelected = pos == curPos
        if (item.type==1){
            binding.layoutTips.visibility = View.VISIBLE
            binding.avatarframeTime.visibility = View.GONE
            // This uses the same index rule as the fragment: null counts as 0, and an out-of-range
            // index leaves diamondPrice unchanged.
            val curPrice = item.cur_price?:0
            if ((item.prices?.size?:0)>curPrice){
                item.prices?.get(curPrice)?.also {
                    binding.diamondPrice.text = "${it.amount}/${it.getTime()}"
                }
            }
        }else{
            binding.layoutTips.visibility = View.GONE
            binding.avatarframeTime.visibility = View.VISIBLE
            binding.avatarframeTime.text = item.desc
        }
        // The tag is loaded as an image URL, and stallIcon is hidden when the tag is null or
        // empty.
        if (!TextUtils.isEmpty(item.tag)){
            binding.stallIcon.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadUrl(binding.stallIcon,item.tag, "")
        }else{
            binding.stallIcon.visibility = View.GONE
        }

    }
}
