/*
 * Binds one post comment row in a RecyclerView list, including its nested reply list, and sends
 * taps to a listener supplied by the owner and data actions to DynamicDetailViewModel. create
 * inflates the binding. setListener passes the listener and a reply-menu callback into the nested
 * DynamicSubCommentAdapter. bindData fills the row and reinstalls every click handler for the
 * given comment and position. Long presses on the row, and the reply adapter's more callback, both
 * open showMoreDialog, which offers delete to the post owner or comment author and report to
 * everyone else; the last bound comment is kept in a field so reply deletions can edit its reply
 * list in place.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.ItemDynamicCommentBinding
import com.velmerio.matchmaking.dynamic.model.CommentDetailBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailViewModel
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.matchmaking.user.ui.DialogViolation
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DateTimeUtil
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.UserUtils
import java.util.ArrayList
import java.util.Date

/**
 * Description:动态评论ViewHolder，包括子评论
 */
class DynamicCommentViewHolder(
    private val binding: ItemDynamicCommentBinding,
    val viewModel: DynamicDetailViewModel
) : BaseViewHolder(binding.root) {
    /**
     * Receives reply, live, comment and delete events; it stays null until setListener is called,
     * and until then every listener call is skipped.
     */
    private var listener: ClickDynamicCommentListener? = null
    /**
     * Comment from the latest bindData call; the reply-delete path edits this object's reply list
     * and count, reading it when the dialog callback fires.
     */
    private var comment: CommentDetailBean? = null
    /**
     * One adapter is reused across rebinds; bindData gives it replies only when the comment is
     * expanded and has loaded replies.
     */
    private var subCommentAdapter: DynamicSubCommentAdapter =
        DynamicSubCommentAdapter(viewModel)

    /**
     * Replies are laid out this many pixels narrower than the main comment text; the value is
     * subtracted from titleWidth in bindData.
     */
    private val subCommentIndent = DisplayUtils.dp2px(30f)
    /**
     * Built in init and handed to the sub-comment adapter by setListener, so a reply's menu opens
     * through this holder with isMain set to false.
     */
    private val subCommentMoreListener: SubCommentMoreListener

    init {
        // Text styling is applied once per holder here, since it does not vary between bound
        // comments.
        binding.collapsibleView.setTextColor(AppEnv.getContext().resources.getColor(R.color.color_text_light2))
        binding.collapsibleView.setTextSize(14)

        binding.repliesView.apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            adapter = subCommentAdapter
        }

        //子评论点击更多
        subCommentMoreListener = object : SubCommentMoreListener {
            override fun onSubCommentMore(
                commentBean: CommentDetailBean,
                mainPosition: Int,
                isMe: Boolean
            ) {
                // A reply's menu carries the parent comment's list position, so a delete reports
                // that parent position to onCommentDelete.
                showMoreDialog(commentBean, isMe, mainPosition, false)
            }
        }
    }

    /**
     * Opens the report dialog for a comment; it does nothing when the item's context is not a
     * FragmentActivity, because the dialog is shown through that activity's fragment manager.
     */
    private fun showViolationDialog(uid: String?, targetId: String, relateId: String) {
        if (itemView.context is FragmentActivity) {
            val dialogViolation = DialogViolation(
                uid,
                targetId,
                relateId,
                RelatedType.Related_Type_Comment.ordinal,
                ViolationFrom.Report_From_Comment.ordinal,
            )
            val context = itemView.context as FragmentActivity
            val ft: FragmentTransaction = context.supportFragmentManager.beginTransaction()
            // Any fragment still registered under the same tag is removed in the same transaction,
            // so repeated reports do not stack two dialogs.
            val prevFragment: Fragment? =
                context.supportFragmentManager.findFragmentByTag("dialog_comment_violation")
            if (prevFragment != null) {
                ft.remove(prevFragment)
            }

            dialogViolation.show(ft, "dialog_comment_violation")
        }
    }

    /**
     * isMine chooses between a delete menu and a report menu; isMain tells the delete path whether
     * bean is a top-level comment or a reply inside the bound comment.
     */
    fun showMoreDialog(
        bean: CommentDetailBean,
        isMine: Boolean,
        position: Int,
        isMain: Boolean
    ) {
        if (isMine) {
            val dialog = CustomBottomDialog(
                itemView.context as Activity,
                object : CustomBottomDialogListener {
                    override fun onItemClick(item: CustomBottomDialogItem) {
                        val commentId = bean.comment_id
                        // Item 0 is the first option (delete here, report below); item 1 cancels
                        // and has no handler.
                        if (item.pos == 0 && commentId != null) {
                            // The callback acts only when the id it receives equals this bean's
                            // comment id; any other id leaves the list untouched.
                            viewModel.loadReplies(bean.post_id, commentId) {
                                if (TextUtils.equals(it, bean.comment_id)) {
                                    if (isMain) {
                                        // A top-level comment is handled by refreshing the whole
                                        // view model rather than editing the row.
                                        viewModel.refresh()
                                    } else {
                                        //子评论：从当前评论的回复列表中移除
                                        val size = comment?.commentReplies?.size ?: 0
                                        // Reply count is taken from the bound comment; with zero
                                        // cached replies the view model's loadMore runs instead of
                                        // a local edit.
                                        if (size > 0) {
                                            // A copy is edited and assigned back, and replies is
                                            // set from its size: removing one of 3 replies leaves
                                            // replies at 2.
                                            val list =
                                                ArrayList(comment?.commentReplies)
                                            list.remove(bean)
                                            comment?.commentReplies = list
                                            comment?.replies = list.size.toLong()
                                            //没有回复时收起
                                            if (list.size == 0) {
                                                comment?.subExpand = false
                                            }
                                            // Notifies the list owner with the parent comment
                                            // position so that row can be rebound.
                                            listener?.onCommentDelete(position)
                                        } else {
                                            viewModel.loadMore()
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            val contents: MutableList<CustomBottomDialogItem> = ArrayList()
            contents.add(CustomBottomDialogItem(0, "删除", true, true, false))
            contents.add(CustomBottomDialogItem(1, "取消", false, true, false))
            dialog.showItems(contents)
            dialog.show()
        } else {
            val dialog = CustomBottomDialog(
                itemView.context as Activity,
                object : CustomBottomDialogListener {
                    override fun onItemClick(item: CustomBottomDialogItem) {
                        if (item.pos == 0) {
                            val postId = bean.post_id
                            val commentId = bean.comment_id
                            // Reporting needs both ids present and non-empty; the reported user's
                            // uid may be null.
                            if (postId != null && commentId != null && !TextUtils.isEmpty(postId) && !TextUtils.isEmpty(
                                    commentId
                                )
                            ) {
                                // The comment id is passed as the target and the post id as the
                                // related id.
                                showViolationDialog(
                                    bean.user_info?.uid,
                                    commentId,
                                    postId
                                )
                            }
                        }
                    }
                })
            val contents: MutableList<CustomBottomDialogItem> = ArrayList()
            contents.add(CustomBottomDialogItem(0, "举报", true, true, false))
            contents.add(CustomBottomDialogItem(1, "取消", false, true, false))
            dialog.showItems(contents)
            dialog.show()
        }
    }

    /**
     * Must be called for taps inside replies to reach the listener too; it also wires the
     * reply-menu callback into the sub adapter.
     */
    fun setListener(listener: ClickDynamicCommentListener?) {
        this.listener = listener
        subCommentAdapter.setClickListener(listener)
        subCommentAdapter.setSubCommentMoreListener(subCommentMoreListener)
    }

    /**
     * titleWidth sets the comment text width, last hides the divider, and position is passed back
     * through every listener call so the owner can locate the row.
     */
    fun bindData(commentBean: CommentDetailBean, titleWidth: Int, last: Boolean, position: Int) {
        comment = commentBean
        // User fields are applied only when user_info is present; otherwise those views keep what
        // a previous bind set.
        commentBean.user_info?.let {
            val avatarUrl = normalizeUrl(it.avatar)
            val isMale = it.isMale
            val hasLive = isValidLiveId(it.live_id)
            val liveType = it.live_type ?: 0
            // Online when the status code equals the ordinal of ONLINE_STATUS_ONLINE.
            val online = it.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
            binding.avatarView.setAvatarBean(
                UserAvatarBean(
                    avatarUrl,
                    isMale,
                    hasLive,
                    liveType, online, it.a_frame
                )
            )
            binding.secondTextView.text = it.nickname
            binding.sexAgeView.setGenderAge(it.gender, it.age?.toString())
            binding.nobleLevelView.loadImage(it.nobility_info?.badge)
            binding.userLevelView.updateLevel(it.userLevelBean)
        }
        // timestamp is in seconds and is converted to milliseconds for Date: 1000 becomes 1000000
        // ms, and a null timestamp gives 0.
        binding.fourthTextView.text =
            DateTimeUtil.formatTime(Date((commentBean.timestamp ?: 0) * 1000))

        //点击评论回复TA
        itemView.setOnClickListener {
            // A tap does nothing when the comment has no user info; an empty nickname is sent when
            // nickname is null.
            commentBean.user_info?.let { user ->
                listener?.onReplyClick(
                    user.nickname ?: "",
                    commentBean.comment_id,
                    commentBean.user_info?.uid,
                    position
                )
            }
        }

        //头像点击
        val liveId = commentBean.user_info?.live_id
        // Uses a plain emptiness test on live_id, separate from the isValidLiveId check that
        // drives the avatar's live badge above.
        if (!TextUtils.isEmpty(liveId)) {
            //跳到直播间
            binding.avatarView.setOnClickListener {
                liveId?.let { id ->
                    listener?.onLiveClick(
                        id,
                        commentBean.user_info?.live_type, commentBean.user_info?.uid
                    )
                }
            }
        } else {
            //跳到用户主页
            binding.avatarView.setOnClickListener {
                commentBean.user_info?.let { user ->
                    UserProfileActivity.start(it.context, user.uid)
                }
            }
        }

        //长按评论
        itemView.setOnLongClickListener {
            // When viewModel.owner is true the delete menu is offered on every comment; otherwise
            // only to the comment's author, by uid match.
            val isMe =
                if (viewModel.owner) true else TextUtils.equals(
                    UserUtils.getUid(),
                    commentBean.user_info?.uid
                )
            showMoreDialog(commentBean, isMe, position, true)
            // Returning true consumes the long press, so the ordinary click that starts a reply
            // does not also fire.
            true
        }

        binding.dividerView.visibility = if (last) View.GONE else View.VISIBLE

        // Null or empty content hides the text view; otherwise width and text are set before
        // refresh().
        if (!TextUtils.isEmpty(commentBean.content)) {
            binding.collapsibleView.setWidth(titleWidth)
            binding.collapsibleView.setText(commentBean.content)
            binding.collapsibleView.refresh()
            binding.collapsibleView.visibility = View.VISIBLE
        } else {
            binding.collapsibleView.visibility = View.GONE
        }

        //评论的点赞
        val thirdTextView = binding.thirdTextView
        thirdTextView.isSelected = commentBean.favored == true
        val favors = commentBean.favors ?: 0
        // The count text is blank for zero; any positive count is formatted by
        // NumberUtils.formatCount.
        binding.thirdTextView.text = if (favors > 0) NumberUtils.formatCount(favors) else ""

        binding.thirdTextView.setOnClickListener {
            // The bean and views change right after the view model call, independent of its
            // outcome.
            if (commentBean.favored == true) {
                commentBean.comment_id?.let {
                    viewModel.removeCommentLike(
                        commentBean.post_id,
                        it
                    )
                }
                // Clamped so a count that is already 0 stays 0 instead of becoming -1.
                val decreased = (commentBean.favors ?: 0) - 1
                commentBean.favors = if (decreased < 0) 0 else decreased
            } else {
                commentBean.comment_id?.let {
                    viewModel.addCommentLike(
                        commentBean.post_id,
                        it
                    )
                }
                commentBean.favors = (commentBean.favors ?: 0) + 1
                EventManager.sendEventWithFrom("home_trends_praise_click", "trends_commentspage_givelike")
            }
            // Toggled after the count changes; a null favored counts as not liked and becomes
            // true.
            commentBean.favored = commentBean.favored != true
            binding.thirdTextView.isSelected = commentBean.favored == true
            val favors = commentBean.favors ?: 0
            binding.thirdTextView.text = if (favors > 0) NumberUtils.formatCount(favors) else ""
        }

        //有回复
        if ((commentBean.replies ?: 0) > 0) {
            binding.repliesContainer.visibility = View.VISIBLE
            binding.repliesContainer.setOnClickListener {
                // Tapping the expand row goes to the listener with the whole bean; the expanded
                // state itself is read from subExpand on the next bind.
                listener?.onCommentClick(commentBean, position)
            }
            //展开了
            if (commentBean.subExpand == true) {
                binding.repliesView.visibility = View.VISIBLE
                binding.firstTextView.text = "收起"
                binding.imageView.isSelected = true
                val replies = commentBean.commentReplies
                // When no replies are loaded the adapter is not updated and keeps its previous
                // items.
                if (replies != null && replies.size > 0) {
                    val authorId = commentBean.user_info?.uid
                    val commentId = commentBean.comment_id
                    // Replies get titleWidth minus the indent: if dp2px(30f) returns 60, a
                    // 300-pixel width gives 240.
                    subCommentAdapter.updateReplies(
                        authorId, commentId, replies, position,
                        titleWidth - subCommentIndent
                    )
                }
            } else {
                //未展开
                binding.repliesView.visibility = View.GONE
                // For example, replies = 3 yields the label 展开3条回复.
                binding.firstTextView.text = "展开" + commentBean.replies + "条回复"
                binding.imageView.isSelected = false
            }
        } else {
            //无回复
            binding.repliesView.visibility = View.GONE
            binding.repliesContainer.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: DynamicDetailViewModel): DynamicCommentViewHolder {
            // Inflated without attaching to the parent, since RecyclerView attaches item views
            // itself.
            val binding = ItemDynamicCommentBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return DynamicCommentViewHolder(binding, viewModel)
        }
    }
}
