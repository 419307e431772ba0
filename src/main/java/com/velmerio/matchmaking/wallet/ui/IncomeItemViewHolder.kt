/*
 * Renders one history record into a list row: an icon, a description with an optional sender, a
 * formatted time, the amount, and an optional extra line whose visibility depends on two fields.
 */
package com.velmerio.matchmaking.wallet.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.LayoutIncomeHistoryItemBinding
import com.velmerio.matchmaking.wallet.model.IncomeHistoryItemBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DateTimeUtil

class IncomeItemViewHolder(private val binding: LayoutIncomeHistoryItemBinding) : BaseViewHolder(binding.root) {

    companion object {
        fun createViewHolder(parent: ViewGroup): IncomeItemViewHolder {
            val binding = LayoutIncomeHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IncomeItemViewHolder(binding)
        }
    }

    fun bind(itemBean: IncomeHistoryItemBean) {
        FrescoImageLoader.getInstance().loadUrl(binding.iconImage, itemBean.icon, "")
        // The sender is appended in parentheses only when it is non-empty and not the string "0".
        // For example, comment "Gift" with sender "12" gives "Gift (12)", while sender "0" gives
        // "Gift".
        val sender = if (!TextUtils.isEmpty(itemBean.sender) && ("0" != itemBean.sender)) " (${itemBean.sender})" else ""
        binding.amountText.text = itemBean.comment + sender
        // timestamp is treated as seconds and scaled to milliseconds, so 1700000000 becomes
        // 1700000000000; a null timestamp becomes 0.
        binding.dateText.text = DateTimeUtil.formatTimestamp((itemBean.timestamp ?: 0L) * 1000)
        binding.statusText.text = itemBean.amount
        // The extra line is shown only when both postscript and additional are non-empty, joined
        // by one space; otherwise GONE removes it from the layout.
        if (!TextUtils.isEmpty(itemBean.postscript) && !TextUtils.isEmpty(itemBean.additional)) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = itemBean.postscript + " " + itemBean.additional
        } else {
            binding.titleText.visibility = View.GONE
        }
    }
}
