/*
 * Turns a list of chat entities that the caller owns into rows of three layouts. getItemViewType
 * picks the layout from each entity, onCreateViewHolder inflates the matching binding into a
 * ChatViewHolder, and onBindViewHolder fills only the parts that holder carries. The adapter keeps
 * a reference to the caller's list rather than a copy. The caller adds entries and sends the
 * insert notifications, while removeJoinBanner edits that same list.
 */
package com.velmerio.matchmaking.watch.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veltazo.matchmaking.checkImageUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.ItemMsgChatBinding
import com.velmerio.matchmaking.databinding.ItemMsgGiftBinding
import com.velmerio.matchmaking.databinding.ItemMsgTextBinding
import com.velmerio.matchmaking.input.EmojiTextView
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.watch.bean.SingleHoodJoinBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * The chat list of a live room. Rows with a sender avatar show it beside the message, gift rows
 * (type 83) show the gift's icon, the others show the text only. A tap on a row goes to
 * [onItemClickListener].
 */
class TCChatMsgListAdapter(
    context: Context?,
    private val entities: List<TCChatEntity>
) : RecyclerView.Adapter<TCChatMsgListAdapter.ChatViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: TCChatEntity?)
    }

    /**
     * Read when a row is tapped, so a listener set after binding still receives taps.
     */
    var onItemClickListener: OnItemClickListener? = null

    /** The single group the join banner (type -100) offers. */
    var joinBean: SingleHoodJoinBean? = null

    override fun getItemCount() = entities.size

    override fun getItemViewType(position: Int): Int {
        val entity = entities[position]
        // The gift check comes first, so a type 83 entity that also has an avatar still gets the
        // gift layout.
        return when {
            entity.type == TYPE_GIFT -> VIEW_GIFT
            entity.avatar != null -> VIEW_CHAT
            else -> VIEW_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_GIFT -> {
                val binding = ItemMsgGiftBinding.inflate(inflater, parent, false)
                ChatViewHolder(binding.root, binding.message, gift = binding)
            }
            VIEW_CHAT -> {
                val binding = ItemMsgChatBinding.inflate(inflater, parent, false)
                ChatViewHolder(binding.root, binding.message, chat = binding)
            }
            else -> {
                val binding = ItemMsgTextBinding.inflate(inflater, parent, false)
                ChatViewHolder(binding.root, binding.message)
            }
        }
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val entity = entities[position]
        holder.message.setEmojiText(entity.content)
        // Name spans in the content are clickable.
        holder.message.movementMethod = LinkMovementMethod.getInstance()
        // Only chat holders carry an avatar binding, so text and gift rows skip this step. The
        // male flag is true only when the stored gender number equals the ordinal of Gender.MALE.
        holder.chat?.avatar?.setAvatarBean(
            UserAvatarBean(
                checkImageUrl(entity.avatar),
                entity.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                entity.avatarFrame,
                mystery = entity.isMystery
            )
        )
        holder.gift?.let {
            FrescoImageLoader.getInstance().loadUrl(it.giftImage, entity.giftInfo?.icon, "live-chat")
        }
        // A new listener is set on every bind, so a recycled row reports the entity it shows now.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(entity) }
    }

    /** Once the single group is joined, its join banners go. */
    fun removeJoinBanner() {
        joinBean = null
        // joinBean is cleared even when the list cannot be cast to MutableList, and in that case
        // nothing else changes.
        val list = entities as? MutableList<TCChatEntity> ?: return
        // removeAll returns true only if at least one banner was removed, so the list is redrawn
        // only then.
        if (list.removeAll { it.type == TYPE_JOIN_BANNER }) {
            notifyDataSetChanged()
        }
    }

    /**
     * message is set for every layout, while chat and gift are non-null only for the layout that
     * created them.
     */
    class ChatViewHolder(
        view: View,
        val message: EmojiTextView,
        val chat: ItemMsgChatBinding? = null,
        val gift: ItemMsgGiftBinding? = null
    ) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_GIFT = 83
        private const val TYPE_JOIN_BANNER = -100
        /**
         * View types number the layouts and are separate from the entity types above.
         */
        private const val VIEW_TEXT = 0
        private const val VIEW_CHAT = 1
        private const val VIEW_GIFT = 2
    }
}
