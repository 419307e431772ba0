/*
 * Row holder that shows a HongbaoMyResultBean's amount as plain text through its toString, with no
 * formatting.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.databinding.ItemHongbaoMyResultBinding
import com.velmerio.matchmaking.party.model.HongbaoMyResultBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class HongbaoMyResultHolder(private val binding: ItemHongbaoMyResultBinding) : BaseViewHolder(binding.rootView) {
    fun bind(myResult: HongbaoMyResultBean) {
        binding.resultText.text = myResult.amount.toString()
    }
}
