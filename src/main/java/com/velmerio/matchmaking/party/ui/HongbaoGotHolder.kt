/*
 * Row holder for a red packet's claim count, e.g. had 3 and total 10 shows 已领取3/10 个.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.databinding.ItemHongbaoHadGotBinding
import com.velmerio.matchmaking.party.model.HongbaoGOTBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class HongbaoGotHolder(private val binding: ItemHongbaoHadGotBinding) : BaseViewHolder(binding.rootView) {
    fun bind(gotBean: HongbaoGOTBean) {
        binding.amountText.text = "已领取${gotBean.had}/${gotBean.total} 个"
    }
}
