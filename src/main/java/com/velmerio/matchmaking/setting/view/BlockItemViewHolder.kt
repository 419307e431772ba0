/*
 * Renders one row of the blocked-user list, with avatar, nickname and block time, and forwards row
 * taps to a BlockListItemListener. The holder keeps the bean from its last bind so that a tap
 * reports whichever user the recycled row is showing now.
 */
package com.velmerio.matchmaking.setting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.databinding.LayoutBlockItemBinding
import com.velmerio.matchmaking.setting.model.BlockedUserInfoBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.TimeUtils

class BlockItemViewHolder(
    private val binding: LayoutBlockItemBinding,
    private val itemListener: BlockListItemListener
) : BaseViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, listener: BlockListItemListener): BlockItemViewHolder {
            val binding = LayoutBlockItemBinding.inflate(LayoutInflater.from(parent.context), parent, false);
            val holder = BlockItemViewHolder(binding, listener);
            return holder;
        }

        /**
         * A tap before the first bind finds bean null and is ignored.
         */
        private fun onItemClicked(vh:BlockItemViewHolder, v: View) {
            vh.bean?.let {bean ->
                vh.itemListener.onItemClick(bean)
            }
        }
    }

    private var bean: BlockedUserInfoBean? = null;

    init {
        // The click listener is attached once, when the holder is created, and reads bean at tap
        // time, so rebinding does not need to attach it again.
        binding.root.setOnClickListener { v -> onItemClicked(this, v) }
    }

    fun bind(feedInfoBean: BlockedUserInfoBean) {
        bean = feedInfoBean;

        FrescoImageLoader.getInstance().loadUrlWithPlaceholder(binding.avatar,
            normalizeUrl(feedInfoBean.avatar),
            UserManager.getGenderIconResFor(feedInfoBean.gender==Gender.MALE.ordinal),
            "block_list")
        binding.nameText.text = feedInfoBean.nickname;
        val timeNow = System.currentTimeMillis();
        // A null timestamp becomes 0, which takes the empty-text branch.
        val timestamp = feedInfoBean.timestamp ?: 0L;
        if (timestamp > 0) {
            // The timestamp is treated as seconds and multiplied by 1000 to get milliseconds, then
            // formatted relative to now; for example, 1000 becomes 1000000.
            binding.infoText.text = "拉黑时间： ${TimeUtils.formatRelativeTime(timestamp * 1000, timeNow)}";
        } else {
            // The text is cleared explicitly because the row may be recycled and still show
            // another user's time.
            binding.infoText.text = "";
        }
    }

}
