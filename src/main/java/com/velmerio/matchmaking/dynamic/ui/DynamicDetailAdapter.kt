/*
 * Drives the list on a post's detail screen: each FeedBean's type picks a view holder for the
 * image or video post, the recently-liked strip, the title, the comments or the empty state, and
 * binding wires those holders back to this adapter. User actions go through the shared
 * DynamicDetailViewModel: tapping the post's comment button or a reply button sets its position,
 * replyId, rootId and replyText and opens the input. Praise and unpraise go through PraiseService,
 * post the new count on the "praise_num_changed" LiveDataBus channel and refresh the view model.
 * Reply expansion state is kept on the CommentDetailBean items themselves, which are changed in
 * place and then redrawn with notifyItemChanged.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.dynamic.model.CommentDetailBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailDeleteBean
import com.velmerio.matchmaking.dynamic.model.DynamicDetailViewModel
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseChangeBean
import com.velmerio.matchmaking.dynamic.model.RecentlyLikedWrapperBean
import com.velmerio.matchmaking.home.model.DynamicDeleteService
import com.velmerio.matchmaking.home.model.PraiseService
import com.velmerio.matchmaking.home.ui.FeedItemListener
import com.velmerio.matchmaking.home.ui.ImageViewHolder
import com.velmerio.matchmaking.home.ui.VideoViewHolder
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedPosterBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.velmerio.matchmaking.live.model.VideoFeedBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.matchmaking.user.ui.DialogViolation
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.ToastUtils

class DynamicDetailAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    private val context: FragmentActivity,
    private val viewModel: DynamicDetailViewModel,
    private val from: String
) : ListAdapter<FeedBean>(loadingClickListener, context), FeedItemListener {
    private var enterLiveHelper: EnterLiveHelper = EnterLiveHelper(context)
    private val praiseService = PraiseService()
    private val deleteService = DynamicDeleteService()

    /**
     * Width handed to each comment row: screen width minus 60dp minus the sr_margin_huge
     * dimension. For example, a 1080px screen at density 3 with a 48px margin gives 1080 - 180 -
     * 48 = 852px. It is computed once, when the adapter is built.
     */
    private var itemWidth: Int = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(60f) - AppEnv.getContext().resources.getDimensionPixelOffset(R.dimen.sr_margin_huge)

    /**
     * Used by the image and video post holders. Position 0, with null replyId and rootId, makes
     * the next comment a top-level comment on the post rather than a reply.
     */
    private val clickDetailCommentListener = object : ClickDetailCommentListener {
        override fun onDetailCommentClick(relateId: String) {
            viewModel.position = 0
            viewModel.replyId = null
            viewModel.rootId = null
            viewModel.replyText.value = null
            viewModel.inputVisible.value = true
        }
    }

    private val clickDynamicCommentListener = object : ClickDynamicCommentListener{
        override fun onLiveClick(liveId: String, liveType: Int?, uid: String?) {
            enterLiveHelper.checkAndEnterLiveWithUid(
                liveId,
                liveType,
                from,
                uid
            )
        }

        // The stored position is what addReply later receives, so the new reply can be attached to
        // the comment row at that index.
        override fun onReplyClick(
            nickname: String,
            quoteId: String?,
            quoteUserId: String?,
            position: Int
        ) {
            viewModel.position = position
            viewModel.replyId = quoteId
            viewModel.rootId = quoteUserId
            viewModel.replyText.value = nickname
            viewModel.inputVisible.value = true
        }

        // Toggles the row's reply section. Replies are fetched only when none are loaded (null or
        // empty); otherwise the row is just redrawn with the flipped flag.
        override fun onCommentClick(bean: CommentDetailBean, position: Int) {
            bean.subExpand = !(bean.subExpand ?: false)
            if ((bean.commentReplies?.size
                    ?: 0) < 1
            ) {
                // comment_id is asserted non-null, so a comment bean without an id throws here.
                // When the fetch fails, the flag is reset to false so the row shows collapsed.
                viewModel.loadQuotedComments(bean.comment_id!!){ either ->
                    either.either({
                        //异常
                        bean.subExpand = false
                        notifyItemChanged(position)
                    },{
                        bean.commentReplies = it.comments
                        notifyItemChanged(position)
                    })
                }
            } else {
                notifyItemChanged(position)
            }
        }

        // The bounds check keeps a stale position from being notified after the list has shrunk.
        override fun onCommentDelete(position: Int) {
            if (getItems().size > position) {
                notifyItemChanged(position)
            }
        }
    }

    private fun cancelPraise(feed_id: String) {
        praiseService.cancelPraise(
            feed_id
        ) {
            it.either({ failureCodeMsg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    failureCodeMsg.message
                )
            }, { num ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "取消点赞成功"
                )
                // The channel carries the feed id, the count returned by the service and a false
                // flag meaning unpraised. Other screens listening on it can update their own copy,
                // and refresh reloads this screen's data.
                LiveDataBus.getInstance()
                    .getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java)
                    .postValue(
                    DynamicPraiseChangeBean(
                        feed_id,
                        num,
                        false
                    ))
                viewModel.refresh()
            })
        }
    }

    private fun praise(feed_id: String) {
        praiseService.praise(
            feed_id
        ) {
            it.either({ failureCodeMsg ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    failureCodeMsg.message
                )
            }, { num ->
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "点赞成功"
                )
                // Same broadcast as cancelPraise, but with the flag true to mark the feed as
                // praised.
                LiveDataBus.getInstance()
                    .getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java)
                    .postValue(
                    DynamicPraiseChangeBean(
                        feed_id,
                        num,
                        true
                    ))
                viewModel.refresh()
            })
        }
    }

    private fun showViolationDialog(uid: String, relateId: String) {
        if (context is FragmentActivity){
            val dialogFragment = DialogViolation(
                uid,
                relateId,
                null,
                RelatedType.Related_Type_Dynamic.ordinal,
                ViolationFrom.Report_From_Dynamic.ordinal
            )

            val fm = (context as FragmentActivity).supportFragmentManager
            val transaction = fm.beginTransaction()
            val fragTag = "dialog_dynamic_violation"
            // Any dialog already shown under the same tag is removed in the same transaction, so
            // repeated taps leave only one report dialog. The enum ordinals are what
            // DialogViolation receives as the related type and source.
            val fragment = fm.findFragmentByTag(fragTag)
            if (fragment != null) {
                transaction.remove(fragment)
            }
            dialogFragment.show(transaction, fragTag)
        }
    }


    /**
     * View types are matched against FeedType values, which line up with getDataViewType. Any type
     * not listed falls back to CommentEmptyViewHolder, so this never returns without a holder.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == FeedType.FEED_TYPE_IMAGE.value)
            return ImageViewHolder.create(parent, this,context,true,true,"动态详情页","动态详情页")

        if (viewType == FeedType.FEED_TYPE_VIDEO.value)
            return VideoViewHolder.create(parent,this,context,true,true,"动态详情页","动态详情页")
        if (viewType == FeedType.FEED_TYPE_RECENT_LIKED.value)
            return DynamicLikedViewHolder.create(parent)
        if (viewType == FeedType.FEED_TYPE_TITLE.value)
            return DynamicTitleViewHolder.create(parent)
        if (viewType == FeedType.FEED_TYPE_COMMENT.value)
            return DynamicCommentViewHolder.create(parent,viewModel)
        if (viewType == FeedType.FEED_TYPE_COMMENT_EMPTY.value){
            return CommentEmptyViewHolder.create(parent)
        }
        return CommentEmptyViewHolder.create(parent)
    }

    fun getFrom() = from


    fun addReply(position: Int, reply: CommentDetailBean) {
        // The position must be inside the current list, or this indexing throws; positions holding
        // anything other than a comment are ignored.
        val bean = getItems()[position]
        if (bean is CommentDetailBean) {
            // When the server reports replies that were never loaded, adding the new reply locally
            // would leave a list holding only that one reply. Forcing the flag to false means the
            // toggle inside onCommentClick sets it to true, and the full list is fetched with
            // the new reply included.
            if ((bean.replies ?: 0L) > 0L && bean.commentReplies == null) {
                bean.subExpand = false
                clickDynamicCommentListener.onCommentClick(bean, position)
            } else {
                // The new reply goes first, ahead of the loaded ones, and the reply count becomes
                // the list size. For example, 2 loaded replies plus the new one give replies = 3,
                // and the row is shown expanded.
                val replies = ArrayList<CommentDetailBean>()
                replies.add(reply)
                if (bean.commentReplies != null) {
                    replies.addAll(bean.commentReplies!!)
                }
                bean.commentReplies = replies
                bean.replies = replies.size.toLong()
                bean.subExpand = true
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Runs only when the list holds more than two items. The count is written into an image post's
     * comments field (video posts are not touched) and into the first TitleFeedBean. For example,
     * a count of 5 gives "全部评论(5)". The whole list is then redrawn.
     */
    fun updateCommentCount(count: Long){
        if (getItems().size > 2){
            val feedBean = getItems()[0]
            if (feedBean is ImageFeedBean){
                feedBean.image_post?.comments = count
            }
            for (item in getItems()) {
                if (item is TitleFeedBean){
                    item.title = "全部评论(${count})"
                    break
                }
            }
            notifyDataSetChanged()
        }
    }

    fun getViewModel(): DynamicDetailViewModel {
        return viewModel
    }

    override fun onFeedDelete(feedId: String) {
        cancelPraise(feedId)
    }

    /**
     * The owner's menu offers delete (pos 0) and cancel; anyone else gets report (pos 0) and
     * cancel. Only pos 0 triggers an action in either menu.
     */
    override fun onFeedItemClick(feedBean: FeedBean, isMine: Boolean) {
        if (isMine) {
            val mineMoreDialog = CustomBottomDialog(
                context as Activity,
                object : CustomBottomDialogListener {
                    override fun onItemClick(item: CustomBottomDialogItem) {
                        if (item.pos == 0 && feedBean.feed_id != null) {
                            deleteService.deleteDynamic(
                                feedBean.feed_id!!
                            ){
                                it.either({ failureCodeMsg ->
                                    ToastUtils.showShortToast(AppEnv.getContext(),failureCodeMsg.message)
                                },{
                                    // After a successful delete, the feed id is broadcast so list
                                    // screens can drop the item, and the hosting activity is
                                    // finished unless it is already finishing.
                                    LiveDataBus.getInstance()
                                        .getChannel("dynamic_detail_delete", DynamicDetailDeleteBean::class.java)
                                        .postValue(
                                        DynamicDetailDeleteBean(feedBean.feed_id!!))
                                    val context = context
                                    if (context != null) {
                                        if (context is Activity) {
                                            if (!context.isFinishing){
                                                context.finish()
                                            }
                                        }
                                    }

                                })
                            }
                        }
                    }
                })
            mineMoreDialog.showItems(arrayListOf(
                CustomBottomDialogItem(0, "删除", true, true, false),
                CustomBottomDialogItem(1, "取消", false, true, false)
            )
            )
            mineMoreDialog.show()
        } else {
            val otherMoreDialog = CustomBottomDialog(
                context as Activity,
                object : CustomBottomDialogListener {
                    override fun onItemClick(item: CustomBottomDialogItem) {
                        if (item.pos == 0) {
                            val feedId = feedBean.feed_id
                            // The poster uid is taken from the image or video payload. Any other
                            // feed type yields null, and the report dialog is then not shown.
                            val uid: String? = if (feedBean is ImageFeedBean) {
                                feedBean.image_post.poster?.uid
                            } else if (feedBean is VideoFeedBean) {
                                feedBean.video.poster?.uid
                            } else {
                                null
                            }
                            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(feedId)){
                                showViolationDialog(uid!!,feedId!!)
                            }
                        }
                    }
                })
            otherMoreDialog.showItems(arrayListOf(
                CustomBottomDialogItem(0, "举报", true, true, false),
                CustomBottomDialogItem(1, "取消", false, true, false)
            ))
            otherMoreDialog.show()
        }
    }

    /**
     * A poster with a non-empty live_id goes into that live room. Otherwise their profile opens
     * and an "enter_personal" event is logged with this adapter's source.
     */
    override fun onPosterClick(posterBean: FeedPosterBean) {
        if (!TextUtils.isEmpty(posterBean.live_id)){
            enterLiveHelper.checkAndEnterLive(posterBean.live_id!!,posterBean.live_type,from)
        }else{
            UserProfileActivity.start(context,posterBean.uid)
            EventManager.sendEventWithValue("enter_personal",from)
        }
    }

    override fun onFeedLike(feedId: String) {
        praise(feedId)
        EventManager.sendEventWithFrom("home_trends_praise_click",
            "trends_feed_givelike"
        )
    }

    override fun onFeedReport(feedId: String) {

    }

    /**
     * The bean's own type field is the view type, so it must hold one of the FeedType values
     * checked in createDataViewHolder.
     */
    override fun getDataViewType(position: Int): Int {
        return getItems()[position].type
    }

    /**
     * A holder is bound only when both the holder class and the item class match the expected
     * pair; any mismatched pair is skipped and left unbound.
     */
    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItems()[position]
        val size = getItems().size
        if (holder is  ImageViewHolder && item is ImageFeedBean){
            holder.unbindFooter()
            // Post holders get the detail listener, so their comment button opens the input for a
            // top-level comment instead of navigating away.
            holder.setCommentListener(clickDetailCommentListener)
            holder.update(item,false)
        }else if (holder is VideoViewHolder && item is VideoFeedBean){
            holder.releaseFooter()
            holder.setClickDetailCommentListener(clickDetailCommentListener)
            holder.update(item,false)
        }else if (holder is DynamicLikedViewHolder && item is RecentlyLikedWrapperBean){
            holder.setRecentlyLiked(item.recently_liked)
        }else if (holder is DynamicTitleViewHolder && item is TitleFeedBean){
            holder.bindTitle(item)
        }else if (holder is DynamicCommentViewHolder && item is CommentDetailBean){
             holder.setListener(clickDynamicCommentListener)
             // Comment rows get the precomputed width, whether they are the last row in the list,
             // and their position, which is later passed back through the reply and expand
             // callbacks.
             holder.bindData(item,itemWidth,position == size - 1,position)
        }else if (holder is CommentEmptyViewHolder){

        }
    }

}
