/*
 * Binds one link-invite record (MsgLinkInviteBean) into a list row. The avatar, verification
 * badge, nickname and profile summary come from author_info. A status label is chosen by live
 * type, and the invite time and a relation tag are each shown or hidden per record. create
 * inflates the row, and bind may run many times on one recycled holder. The root click listener
 * forwards only the most recently bound record.
 */
package com.velmerio.matchmaking.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.LayoutRecordItemBinding
import com.velmerio.matchmaking.live.model.LinkInviteRelation
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.utils.isExclusiveType
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DateTimeUtil
import java.util.Date

class RecordItemViewHolder(private val binding: LayoutRecordItemBinding,
                           listener: RecordItemClickListener)
    : BaseViewHolder(binding.root) {
    private val listener: RecordItemClickListener
    /**
     * Null until the first bind, then replaced on every bind, so a click always reports the record
     * the row currently shows.
     */
    private var currentFeed: MsgLinkInviteBean? = null
    init {
        this.listener = listener
        binding.root.setOnClickListener(this::handleClick)
    }

    /**
     * Ignores clicks that arrive before any bind.
     */
    private fun handleClick(v: View) {
        val feed = currentFeed
        if (feed != null) {
            listener.onInviteClick(feed)
        }
    }

    fun bind(feedBean: MsgLinkInviteBean) {
        currentFeed = feedBean
        val authorInfo = feedBean.author_info
        // Every author-derived view is set only inside this block, so a record with null
        // author_info skips all of them.
        if (authorInfo != null) {
            // Gender and online status are compared against enum ordinals, so a null or different
            // value counts as not male and not online.
            binding.avatar.setAvatarBean(UserAvatarBean(normalizeUrl(authorInfo.avatar),
                authorInfo.gender != null && authorInfo.gender == Gender.MALE.ordinal,
                isValidLiveId(feedBean.live_id),
                feedBean.live_type,
                authorInfo.online != null && authorInfo.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                authorInfo.a_frame))
            // The first flag is always false here, and a null face_certified or photo_certified
            // counts as not certified.
            binding.verifyBadge.updateVerifyState(false,
                authorInfo.face_certified == true,
                authorInfo.photo_certified == true)
            binding.contentText.setText(authorInfo.nickname)
            val summary = UserManager.buildProfileSummary(authorInfo.age,
                authorInfo.location,
                authorInfo.height)
            binding.nameText.setText(summary)
        }

        if (isExclusiveType(feedBean.live_type)) {
            // Exclusive live types get one label and every other type gets the other. Both
            // branches write the text, so a recycled row never keeps the old label.
            binding.statusText.text = "去上麦"
        } else {
            binding.statusText.text = "去围观"
        }
        // The image and status label are made visible on every bind and always load the same
        // drawable, whatever the record.
        binding.imageView.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE
        FrescoImageLoader.getInstance().loadResourceId(binding.imageView, R.drawable.reject_invite_bg)

        val current = System.currentTimeMillis()
        // timestamp is in seconds and is scaled to milliseconds for Date; for example, 90 becomes
        // 90000. A zero or negative timestamp hides the time line instead.
        val createAt = feedBean.timestamp * 1000
        if (createAt > 0) {
            binding.countText.visibility = View.VISIBLE
            binding.countText.text = DateTimeUtil.formatDate(Date(createAt)) + " 邀请你"
        } else {
            binding.countText.visibility = View.GONE
        }

        // Three relation values map to their own tag text and to drawable entries 0, 1 and 2 of
        // InviteRecordFragment.getColorDrawables(). A null or any other relation hides the tag.
        if (feedBean.relation != null && feedBean.relation == LinkInviteRelation.LINK_INVITE_RELATE_FRIEND.value) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = "好友"
            binding.timeText.background = InviteRecordFragment.getColorDrawables()[0]
        } else if (feedBean.relation != null && feedBean.relation == LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_HOOD.value) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = "已加团"
            binding.timeText.background = InviteRecordFragment.getColorDrawables()[1]
        } else if (feedBean.relation != null && feedBean.relation == LinkInviteRelation.LINK_INVITE_RELATE_SINGLE_FOLLOW.value) {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = "我关注的"
            binding.timeText.background = InviteRecordFragment.getColorDrawables()[2]
        } else {
            binding.timeText.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup,
                   listener: RecordItemClickListener): RecordItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val binding = LayoutRecordItemBinding.inflate(inflater, parent, false)
            return RecordItemViewHolder(binding, listener)
        }
    }
}
