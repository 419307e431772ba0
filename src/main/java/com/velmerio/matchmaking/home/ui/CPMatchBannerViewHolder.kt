/*
 * Wraps the banner layout, marks it full span once at creation, and keeps the last bound bean
 * readable through banner.
 */
package com.velmerio.matchmaking.home.ui

import com.velmerio.matchmaking.databinding.BlindDateCpBannerBinding
import com.velmerio.matchmaking.live.model.CPMatchBannerBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * The CP-match banner row of the recommend feed, across all columns.
 */
class CPMatchBannerViewHolder(private val binding: BlindDateCpBannerBinding) : BaseViewHolder(binding.root) {

    var banner: CPMatchBannerBean? = null
        private set

    init {
        setFullSpan(binding.root)
    }

    fun bind(bean: CPMatchBannerBean) {
        banner = bean
    }
}
