package com.velmerio.matchmaking.message.tencentim.conversation2

import android.view.View
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.LayoutConversationItemBinding
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.DateTimeUtil
import java.util.Date

/**
 * One conversation row: avatar, name, last message, time and unread count. A tap goes to the
 * listener.
 */
class WDConversationViewHolder(
    private val binding: LayoutConversationItemBinding,
    private val listener: WDConversationListener
) : BaseViewHolder(binding.root) {

    val rootView: View get() = binding.root

    private var info: WDConversationInfo? = null

    init {
        binding.root.setOnClickListener { info?.let { listener.onConversationClick(it) } }
    }

    fun bind(info: WDConversationInfo, showSweet: Boolean, userFlag: Boolean) {
        this.info = info
        binding.nameText.text = info.title ?: info.text
        binding.messageText.text = info.lastMessage
        binding.timeText.text = if (info.timestamp > 0) DateTimeUtil.formatTime(Date(info.timestamp * 1000)) else ""
        binding.subtitleText.visibility = View.GONE
        if (info.avatarResId != 0) {
            binding.avatarView.showPlaceholder(info.avatarResId)
        } else {
            binding.avatarView.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(info.avatarUrl),
                    info.isVip,
                    isValidLiveId(info.draft),
                    info.liveType,
                    info.onlineStatus == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    null
                )
            )
        }
        val count = info.unreadCount
        if (count > 0) {
            binding.unreadCountView.visibility = View.VISIBLE
            binding.unreadCountView.text = if (count > 99) "99+" else count.toString()
        } else {
            binding.unreadCountView.visibility = View.GONE
        }
    }
}
