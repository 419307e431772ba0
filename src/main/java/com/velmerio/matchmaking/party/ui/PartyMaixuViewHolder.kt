package com.velmerio.matchmaking.party.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.LayoutMaixuPartyItemBinding
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * One mic seat: the seated user's avatar and name, the mic state, the role label and, while the
 * user speaks, the voice ripple.
 */
class PartyMaixuViewHolder(private val binding: LayoutMaixuPartyItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var listener: PartyMaixuClickListener? = null

    fun setListener(listener: PartyMaixuClickListener?) {
        this.listener = listener
    }

    /**
     * role is the viewer's role: only the master and admins can long-press another user's seat.
     */
    fun bind(position: Int, bean: ChatVipBean, myUid: String?, role: Int) {
        FrescoImageLoader.getInstance().loadUrl(binding.avatarImage, normalizeUrl(bean.avatar), "party_seat")
        binding.nameText.text = if (bean.is_mystery == true) "神秘人" else bean.nickname
        binding.iconImage.visibility = View.VISIBLE
        binding.iconImage.isSelected = bean.is_mute == true
        binding.dividerView.visibility = if (bean.isOnline()) View.GONE else View.VISIBLE
        when (bean.role) {
            ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal -> {
                binding.countText.visibility = View.VISIBLE
                binding.countText.text = "房主"
            }
            ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal -> {
                binding.countText.visibility = View.VISIBLE
                binding.countText.text = "管理"
            }
            else -> binding.countText.visibility = View.GONE
        }
        binding.lottieView.visibility = View.INVISIBLE

        binding.root.setOnClickListener { listener?.onUserClick(bean) }
        binding.avatarImage.setOnClickListener { listener?.onUserAvatarClick(bean) }
        val canManage = role == ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal ||
            role == ChatGroupRole.CHAT_GROUP_ROLE_ADMIN.ordinal
        if (canManage && !TextUtils.equals(myUid, bean.uid)) {
            binding.root.setOnLongClickListener {
                listener?.onUserLongClick(bean)
                true
            }
        } else {
            binding.root.setOnLongClickListener(null)
        }
    }

    /**
     * The seated user is speaking: shows the voice ripple once.
     */
    fun updatePartial() {
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
    }
}
