/*
 * Renders one user feed entry in a list. bind fills in the avatar, live badge, verification icons,
 * nickname, profile summary and relation tag from a UserFeedBean. It also keeps that bean, so a
 * tap on the row passes it to RelatedClickListener.onWatchClick. A tap before the first bind does
 * nothing, because the stored bean is still null. create inflates the layout and marks it full
 * span before constructing the holder.
 */
package com.velmerio.matchmaking.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.LayoutSuitItemBinding
import com.velmerio.matchmaking.live.model.LinkInviteRelation
import com.velmerio.matchmaking.live.model.UserFeedBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.utils.isExclusiveType
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader

class SuitItemViewHolder(
    private val binding: LayoutSuitItemBinding,
    private val listener: RelatedClickListener
) : BaseViewHolder(binding.root) {

    /**
     * Replaced on every bind, so a recycled holder always reports the entry it currently shows.
     */
    private var feedBean: UserFeedBean? = null

    init {
        binding.root.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(v: View) {
        feedBean?.let {
            listener.onWatchClick(it)
        }
    }

    fun bind(feedBean: UserFeedBean) {
        this.feedBean = feedBean
        val user = feedBean.user

        // Gender and online status are compared with enum ordinals, so the raw user values must
        // follow those enums' declaration order. A null live_type is passed as 0.
        binding.avatarView.setAvatarBean(
            UserAvatarBean(
                normalizeUrl(user.avatar),
                user.gender == Gender.MALE.ordinal,
                isValidLiveId(user.live_id),
                user.live_type ?: 0,
                user.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                user.a_frame
            )
        )

        // A non-empty live_id shows the badge and the action text: "去上麦" for exclusive live types
        // and "去围观" otherwise. An empty or null live_id hides both views.
        if (!TextUtils.isEmpty(feedBean.user.live_id)) {
            if (isExclusiveType(feedBean.user.live_type)) {
                binding.countView.text = "去上麦"
            } else {
                binding.countView.text = "去围观"
            }
            binding.imageView.visibility = View.VISIBLE
            binding.countView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance()
                .loadResourceId(binding.imageView, R.drawable.icon_feed_user_live)
        } else {
            binding.imageView.visibility = View.GONE
            binding.countView.visibility = View.GONE
        }

        binding.verifyView.updateVerifyState(false, feedBean.user.isNameVerified(), feedBean.user.isZhenrenVerified())

        // The nickname goes to detailView, while the age, location and height summary goes to
        // nameView.
        binding.detailView.text = user.nickname
        binding.nameView.text = UserManager.buildProfileSummary(
            user.age,
            user.location,
            user.height
        )

        // Each known relation picks its own text and the drawable at index 0, 1 or 2 of
        // InviteRecordFragment.getColorDrawables(). Any other value hides the tag. Visibility is
        // set in every branch, so a recycled holder never keeps a stale tag.
        val relation = user.relation
        when {
            relation == LinkInviteRelation.LINK_INVITE_RELATE_FRIEND.value -> {
                binding.timeView.visibility = View.VISIBLE
                binding.timeView.text = "好友"
                binding.timeView.background = InviteRecordFragment.getColorDrawables()[0]
            }
            relation == LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_HOOD.value -> {
                binding.timeView.visibility = View.VISIBLE
                binding.timeView.text = "已加团"
                binding.timeView.background = InviteRecordFragment.getColorDrawables()[1]
            }
            relation == LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_FOLLOW.value -> {
                binding.timeView.visibility = View.VISIBLE
                binding.timeView.text = "我关注的"
                binding.timeView.background = InviteRecordFragment.getColorDrawables()[2]
            }
            else -> {
                binding.timeView.visibility = View.GONE
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, listener: RelatedClickListener): SuitItemViewHolder {
            val binding =
                LayoutSuitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            setFullSpan(binding.root)
            return SuitItemViewHolder(binding, listener)
        }

    }

}
