/*
 * Shows the replies under one parent comment as rows in a RecyclerView, binding each
 * CommentDetailBean to an ItemCommentReplyBinding. The host calls updateReplies to swap in a new
 * list and to store the parent's uid, id, outer position and text width, which every row reads
 * while binding. Taps, avatar taps and long presses go to the listeners registered through the two
 * setters. Like taps change the bean in place, redraw the row and pass the change to the shared
 * DynamicDetailViewModel.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.ItemCommentReplyBinding
import com.velmerio.matchmaking.dynamic.model.CommentDetailBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DateTimeUtil
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.UserUtils
import java.util.Date

/**
 * viewModel receives like and unlike requests, and its owner flag decides the owner status
 * reported on long press.
 */
class DynamicSubCommentAdapter(
    val viewModel: DynamicDetailViewModel
) : RecyclerView.Adapter<DynamicSubCommentAdapter.DynamicSubCommentViewHolder>() {

    private var clickListener: ClickDynamicCommentListener? = null
    private var subCommentMoreListener: SubCommentMoreListener? = null

    /**
     * Position of the parent comment in the outer list, passed unchanged to every listener
     * callback; it stays 0 until updateReplies runs.
     */
    private var mainPosition: Int = 0
    /**
     * Width applied to the collapsible text view on each bind.
     */
    private var titleWidth: Int = 0
    /**
     * Author of the parent comment; a reply that quotes this uid shows no "回复" label.
     */
    private var parentCommentUid: String? = null
    private var parentCommentId: String? = null

    /**
     * Backing list for getItemCount and onBindViewHolder, refilled only by updateReplies.
     */
    private val replies = ArrayList<CommentDetailBean>()
    /**
     * Read once when the adapter is built and used by the quote-label check; the long-press
     * handler reads the uid again on each press.
     */
    private val currentUid = UserUtils.getUid()

    inner class DynamicSubCommentViewHolder(
        private val binding: ItemCommentReplyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Text color and size are set once per holder here, not again on each bind.
        init {
            // 设置字体颜色
            binding.collapsibleView.setTextColor(AppEnv.getContext().resources.getColor(R.color.horizontal_slider_active))
            binding.collapsibleView.setTextSize(14)
        }

        // Every listener is set again on each bind, so the lambdas capture the bean that now
        // occupies this recycled holder.
        fun bind(commentBean: CommentDetailBean) {
            val userInfo = commentBean.user_info
            if (userInfo != null) {
                binding.avatarView.setAvatarBean(
                    UserAvatarBean(
                        normalizeUrl(userInfo.avatar),
                        userInfo.isMale,
                        isValidLiveId(userInfo.live_id),
                        userInfo.live_type ?: 0,
                        userInfo.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                        userInfo.a_frame
                    )
                )
                binding.firstTextView.text = userInfo.nickname
                binding.nobleLevelView.loadImage(userInfo.nobility_info?.badge)
                binding.userLevelView.updateLevel(userInfo.userLevelBean)
                binding.sexAgeView.setGenderAge(userInfo.gender, userInfo.age?.toString())
            }

            // The timestamp is in seconds and is multiplied by 1000 to get the milliseconds Date
            // expects, so 1000 becomes 1,000,000 ms; a null timestamp becomes 0.
            val timestamp = commentBean.timestamp ?: 0L
            binding.fourthTextView.text = DateTimeUtil.format(Date(timestamp * 1000))

            // Tapping the row starts a reply to this reply's author, filed under parentCommentId;
            // without user info nothing happens.
            itemView.setOnClickListener { v ->
                if (commentBean.user_info == null) return@setOnClickListener
                clickListener?.onReplyClick(
                    commentBean.user_info?.nickname ?: "",
                    parentCommentId,
                    commentBean.user_info?.uid,
                    mainPosition
                )
            }

            val liveId = commentBean.user_info?.live_id
            // With no live id an avatar tap acts like a row tap; with one it opens that user's
            // live session.
            if (liveId.isNullOrEmpty()) {
                binding.avatarView.setOnClickListener { v ->
                    if (commentBean.user_info == null) return@setOnClickListener
                    clickListener?.onReplyClick(
                        commentBean.user_info?.nickname ?: "",
                        parentCommentId,
                        commentBean.user_info?.uid,
                        mainPosition
                    )
                }
            } else {
                binding.avatarView.setOnClickListener { v ->
                    clickListener?.onLiveClick(
                        liveId,
                        commentBean.user_info?.live_type,
                        commentBean.user_info?.uid
                    )
                }
            }


            // The label appears only when a quoted user exists and is neither the parent author
            // nor the current user.
            val quoteUser = commentBean.quote_user
            if (quoteUser != null
                && !TextUtils.equals(parentCommentUid, quoteUser.uid)
                && !TextUtils.equals(currentUid, quoteUser.uid)
            ) {
                binding.thirdTextView.visibility = View.VISIBLE
                binding.thirdTextView.text = " 回复 " + quoteUser.nickname
            } else {
                binding.thirdTextView.visibility = View.GONE
            }

            // Width and text are both set before refresh() is called on the collapsible view;
            // empty content hides the view.
            if (!TextUtils.isEmpty(commentBean.content)) {
                binding.collapsibleView.setWidth(titleWidth)
                binding.collapsibleView.setText(commentBean.content)
                binding.collapsibleView.refresh()
                binding.collapsibleView.visibility = View.VISIBLE
            } else {
                binding.collapsibleView.visibility = View.GONE
            }

            // The selected state marks the reply as liked, and a count of 0 shows as empty text.
            binding.secondTextView.isSelected = commentBean.favored == true
            val favors = commentBean.favors ?: 0L
            binding.secondTextView.text =
                if (favors > 0) NumberUtils.formatCount(favors) else ""

            // The like toggle updates the bean and the view at once, without waiting for a result.
            // The server call is made only when comment_id is present, but the local count changes
            // either way. Example: favors 5, not liked → 6 and liked; tapping again → 5. The count
            // never drops below 0.
            binding.secondTextView.setOnClickListener { v ->
                val favored = commentBean.favored ?: false
                if (favored) {
                    commentBean.comment_id?.let { commentId ->
                        viewModel.removeCommentLike(commentBean.post_id, commentId)
                    }
                    val f = commentBean.favors ?: 0L
                    commentBean.favors = if (f - 1 < 0) 0L else f - 1
                } else {
                    commentBean.comment_id?.let { commentId ->
                        viewModel.addCommentLike(commentBean.post_id, commentId)
                    }
                    val f = commentBean.favors ?: 0L
                    commentBean.favors = f + 1
                    // The analytics event is sent only when liking, not when unliking.
                    EventManager.sendEventWithValue("home_trends_praise_click", "trends_commentspage_givelike")
                }
                commentBean.favored = !favored
                binding.secondTextView.isSelected = commentBean.favored == true
                val updatedFavors = commentBean.favors ?: 0L
                binding.secondTextView.text =
                    if (updatedFavors > 0) NumberUtils.formatCount(updatedFavors) else ""
            }

            // Owner is true if the view model says so, or if the current user wrote this reply or
            // is the user it quotes. Returning true consumes the long press, so no click follows
            // it.
            itemView.setOnLongClickListener { v ->
                val currentUid = UserUtils.getUid()
                val quoteUid = commentBean.quote_user?.uid
                subCommentMoreListener?.let { listener ->
                    var isOwner = viewModel.owner
                    if (!isOwner) {
                        isOwner = TextUtils.equals(currentUid, commentBean.user_info?.uid)
                                || TextUtils.equals(currentUid, quoteUid)
                    }
                    listener.onSubCommentMore(commentBean, mainPosition, isOwner)
                }
                true
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicSubCommentViewHolder {
        val binding = ItemCommentReplyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DynamicSubCommentViewHolder(binding)
    }

    override fun getItemCount(): Int = replies.size

    override fun onBindViewHolder(holder: DynamicSubCommentViewHolder, position: Int) {
        holder.bind(replies[position])
    }

    fun setClickListener(commentListener: ClickDynamicCommentListener?) {
        this.clickListener = commentListener
    }

    fun setSubCommentMoreListener(subCommentMoreListener: SubCommentMoreListener) {
        this.subCommentMoreListener = subCommentMoreListener
    }

    /**
     * Stores the parent context, then copies replyList into the adapter's own list.
     * notifyDataSetChanged rebinds every row, because parentCommentUid, parentCommentId,
     * mainPosition and titleWidth affect all of them.
     */
    fun updateReplies(
        parentCommentUid: String?,
        parentCommentId: String?,
        replyList: List<CommentDetailBean>,
        mainPosition: Int,
        titleWidth: Int
    ) {
        this.parentCommentUid = parentCommentUid
        this.parentCommentId = parentCommentId
        this.mainPosition = mainPosition
        this.titleWidth = titleWidth
        this.replies.clear()
        this.replies.addAll(replyList)
        notifyDataSetChanged()
    }
}
