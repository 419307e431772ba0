package com.velmerio.matchmaking.message.tencentim.conversation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.databinding.LayoutConversationGroupItemItemBinding
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * Horizontal group row; clicks are forwarded to groupListener.
 */
class GroupAdapter(private val groupListener: IMGroupListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private val groupList: MutableList<ChatGroupInfoBean> = mutableListOf()
    /**
     * GroupViewHolder fills this list directly, then calls notifyDataSetChanged itself.
     */
    val groups get() = groupList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return GroupItemViewHolder(
            LayoutConversationGroupItemItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is GroupItemViewHolder) {
            val infoBean = groupList[position]
            if (infoBean is ChatGroupInfoBean) {
                holder.bind(infoBean)
                holder.binding.root.setOnLongClickListener {
                    groupListener.onGroupLongClick(infoBean)
                    // Returning false leaves the long press unconsumed, so a plain click can still
                    // fire.
                    return@setOnLongClickListener false
                }
                holder.binding.root.setOnClickListener {
                    groupListener.onGroupClick(infoBean)
                }
            }
        }
    }

    inner class GroupItemViewHolder(val binding: LayoutConversationGroupItemItemBinding) :
        BaseViewHolder(binding.root) {
        fun bind(infoBean: ChatGroupInfoBean) {
            FrescoImageLoader.getInstance().loadUrl(binding.avatar, normalizeUrl(infoBean.group_avatar), "")
            // A null unread count is treated as 0, which hides the badge.
            val count: Long = infoBean.unread ?: 0
            if (count > 0) {
                binding.unreadCountView.visibility = View.VISIBLE
                // Counts above 99 are capped; 150 shows as "99+".
                if (count > 99) {
                    binding.unreadCountView.text = "99+"
                } else {
                    binding.unreadCountView.text = count.toString()
                }
            } else {
                binding.unreadCountView.visibility = View.GONE
            }
            // The icon shows only when red_packet is true; null hides it.
            binding.iconImage.visibility = if (infoBean.red_packet == true) View.VISIBLE else View.GONE
            binding.titleText.text = infoBean.group_name
        }
    }
}
