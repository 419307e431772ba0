/*
 * Binds the header row for a red packet's sender. It builds the avatar, with a live flag taken
 * from isValidLiveId and the online state compared against the ONLINE ordinal. It writes a title
 * line from the nickname, or a fixed mystery label when is_mystery is true. It shows the wish text
 * in rankText.
 */
package com.velmerio.matchmaking.party.ui

import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.ItemHongbaoTopuserBinding
import com.velmerio.matchmaking.party.model.HongbaoUserBean
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class HongbaoTopHolder(private val binding: ItemHongbaoTopuserBinding) : BaseViewHolder(binding.rootView) {
    fun bind(topUserBean: HongbaoUserBean) {
        val user = topUserBean.user
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(user.avatar), user.isMale,
                isValidLiveId(user.live_id), user.live_type ?: 0, user.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                user.a_frame, false, false, user.is_mystery
            )
        )
        if (user.is_mystery == true) {
            binding.nameText.text = "神秘人的红包"
        } else {
            binding.nameText.text = "${user.nickname}的红包"
        }
        binding.rankText.text = topUserBean.wish
    }
}
