/*
 * Turns a list of feed entries (image, video, topic and banner) into staggered-grid rows and
 * handles the actions those rows report back through FeedItemListener and TopicFeedClickListener.
 * Row callbacks go to the praise, comment, delete and report services or open other screens.
 * Praise results are posted on the LiveDataBus channel "praise_num_changed" and do not touch the
 * list, so updatePraise, updateCommentCount and removeFeed are how outside code writes changes
 * back into items. Additions and removals replace items with a new list and then notify the
 * adapter. Binding casts each holder by the data's class, so every bean's type value must match
 * its class.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.base.CustomBottomDialog
import com.velmerio.matchmaking.base.CustomBottomDialogItem
import com.velmerio.matchmaking.base.CustomBottomDialogListener
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.comment.model.CommentService
import com.velmerio.matchmaking.databinding.BlindDateBannerBinding
import com.velmerio.matchmaking.databinding.LayoutDynamicTopicItemBinding
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseChangeBean
import com.velmerio.matchmaking.home.model.DynamicDeleteService
import com.velmerio.matchmaking.home.model.PraiseService
import com.velmerio.matchmaking.input.InputDialogFragment
import com.velmerio.matchmaking.input.InputDialogListener
import com.velmerio.matchmaking.live.model.BannerFeedBean
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedPosterBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.live.model.TopicFeedBean
import com.velmerio.matchmaking.live.model.VideoFeedBean
import com.velmerio.matchmaking.topic.TopicDetailActivity
import com.velmerio.matchmaking.topic.ui.TopicFeedClickListener
import com.velmerio.matchmaking.topic.ui.TopicFeedViewHolder
import com.velmerio.matchmaking.user.ProfileListManager
import com.velmerio.matchmaking.user.ProfileType
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.matchmaking.user.ui.DialogViolation
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

/**
 * The three source strings are only passed on: liveSource goes to live entry and banner rows, and
 * feedSource and topicSource go to the image and video holders and topic screens.
 */
class DynamicAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: FragmentActivity,
    private val liveSource: String?,
    private val feedSource: String?,
    private val topicSource: String?,
    val adapterListener: DynamicAdapterListener
) : ListAdapter<FeedBean>(loadingClickListener, context), FeedItemListener, TopicFeedClickListener {

    private val fragmentActivity: FragmentActivity = context
    /**
     * Used only by onPosterClick, to enter a live room when the poster is broadcasting.
     */
    private var enterLiveHelper = EnterLiveHelper(context)

    /**
     * Holds the latest comment input dialog; each showCommentDialog call replaces it.
     */
    private var inputDialog: InputDialogFragment? = null
    private val praiseService = PraiseService()
    private val dynamicDeleteService = DynamicDeleteService()
    private val commentService = CommentService()

    /**
     * Read only in createDataViewHolder, so changing these affects only holders created
     * afterwards, not rows already on screen.
     */
    var fullDynamic: Boolean = true
    var showTopic: Boolean = true

    private fun cancelPraise(feedId: String) {
        // On failure the server message is shown; on success the new count is posted with liked
        // set to false, and items stay unchanged.
        praiseService.cancelPraise(feedId) {
            it.either(
                { msg -> ToastUtils.showShortToast(AppEnv.getContext(), msg.message) },
                { num ->
                    ToastUtils.showShortToast(AppEnv.getContext(), "取消点赞成功")
                    LiveDataBus.getInstance().getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java)
                        .postValue(DynamicPraiseChangeBean(feedId, num, false))
                }
            )
        }
    }

    private fun praise(feedId: String) {
        praiseService.praise(feedId) {
            it.either(
                { msg -> ToastUtils.showShortToast(AppEnv.getContext(), msg.message) },
                { num ->
                    ToastUtils.showShortToast(AppEnv.getContext(), "点赞成功")
                    // Same channel as cancelPraise, but with liked set to true; a listener on the
                    // channel must apply the count, for example through updatePraise.
                    LiveDataBus.getInstance().getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java)
                        .postValue(DynamicPraiseChangeBean(feedId, num, true))
                }
            )
        }
    }

    private fun showCommentDialog(relId: String) {
        // The listener below reads the inputDialog property, not a captured dialog, so an old
        // dialog with a live listener would dismiss or clear the new one; clearing it first stops
        // that.
        inputDialog?.clearListener()
        inputDialog = InputDialogFragment(object : InputDialogListener {
            override fun onMessageSend(msg: String) {
                // Empty text is ignored and the dialog stays open; only a non-empty message is
                // sent and closes it.
                if (!TextUtils.isEmpty(msg)) {
                    commentService.addComment(relId, msg, null, null, 0L, true)
                    inputDialog?.dismiss()
                }
            }

            override fun onInputHeightChanged(height: Int) {}
            override fun onDismiss() {
                inputDialog?.clearListener()
            }
        }, false, StringUtils.getString2(R.string.title_can_report))

        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Any fragment still attached under the same tag is removed in the same transaction that
        // shows the new one, so at most one input dialog is attached.
        val prev = fragmentManager.findFragmentByTag("dialog_comment_input")
        if (prev != null) {
            transaction.remove(prev)
        }
        inputDialog?.show(transaction, "dialog_comment_input")
    }

    private fun showViolationDialog(uid: String, relateId: String) {
        // When context is not a FragmentActivity, the report dialog is simply not shown.
        if (context is FragmentActivity) {
            // Enum ordinals are sent, so reordering the RelatedType or ViolationFrom constants
            // changes the values passed.
            val dialogViolation = DialogViolation(
                uid,
                relateId,
                null,
                RelatedType.Related_Type_Dynamic.ordinal,
                ViolationFrom.Report_From_Dynamic.ordinal
            )
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("dialog_dynamic_violation")
            if (prev != null) {
                transaction.remove(prev)
            }
            dialogViolation.show(transaction, "dialog_dynamic_violation")
        }
    }

    /**
     * viewType comes from getDataViewType; a type that matches no branch gets a plain
     * BaseViewHolder.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == FeedType.FEED_TYPE_IMAGE.value) {
            // fullDynamic and showTopic are copied into the holder here, at creation time.
            ImageViewHolder.create(parent, this, fragmentActivity, fullDynamic, showTopic, feedSource, topicSource)
        } else if (viewType == FeedType.FEED_TYPE_VIDEO.value) {
            VideoViewHolder.create(parent, this, fragmentActivity, fullDynamic, showTopic, feedSource, topicSource)
        } else if (viewType == FeedType.FEED_TYPE_TOPIC.value) {
            val binding = LayoutDynamicTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TopicFeedViewHolder(binding, this)
        } else if (viewType == FeedType.FEED_TYPE_BANNER.value) {
            val binding = BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // The banner spans all columns of the staggered grid
            val padding = DisplayUtils.dp2px(16f)
            val lp: StaggeredGridLayoutManager.LayoutParams
            // The inflated root's params are reused when they are already staggered-grid params;
            // otherwise new full-width, wrap-height params are attached so isFullSpan has
            // something to act on.
            if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                lp = binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
            } else {
                lp = StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
                binding.root.layoutParams = lp
            }
            lp.isFullSpan = true
            lp.leftMargin = padding
            lp.rightMargin = padding
            return BlindDateFeedAdapter.BannerViewHolder(binding, context as FragmentActivity, liveSource)

        } else {
            BaseViewHolder(parent)
        }
    }

    /**
     * Delegates to cancelPraise, so this callback withdraws a like on feedId and posts the new
     * count.
     */
    override fun onFeedDelete(feedId: String) {
        cancelPraise(feedId)
    }

    /**
     * Opens the comment input dialog for the given feed id.
     */
    override fun onFeedReport(feedId: String) {
        showCommentDialog(feedId)
    }

    /**
     * isMine picks between a delete menu and a report menu; only position 0 acts in either, and
     * position 1 just closes.
     */
    override fun onFeedItemClick(feedBean: FeedBean, isMine: Boolean) {
        if (isMine) {
            CustomBottomDialog(context as Activity, object : CustomBottomDialogListener {
                override fun onItemClick(customBottomDialogItem: CustomBottomDialogItem) {
                    val feedId = feedBean.feed_id
                    // A feed with a null feed_id cannot be deleted, so the option does nothing.
                    if (customBottomDialogItem.pos == 0 && feedId != null) {
                        dynamicDeleteService.deleteDynamic(feedId) {
                            it.either(
                                { msg -> ToastUtils.showShortToast(AppEnv.getContext(), msg.message) },
                                {
                                    // A new list without the first element equal to feedBean
                                    // replaces items. A full refresh follows, other listeners are
                                    // told through the event bus, and an empty list asks the host
                                    // to reload.
                                    items = items - feedBean
                                    this@DynamicAdapter.notifyDataSetChanged()
                                    EventBusManager.getInstance().getEventBus().post(DynamicDeleteResult())
                                    if (items.isEmpty()) {
                                        adapterListener.onRefresh()
                                    }
                                }
                            )
                        }
                    }
                }
            }).apply {
                val list = ArrayList<CustomBottomDialogItem>()
                list.add(CustomBottomDialogItem(0, "删除", true, true, false))
                list.add(CustomBottomDialogItem(1, "取消", false, true,false))
                showItems(list)
            }.show()
        } else {
            CustomBottomDialog(context as Activity, object : CustomBottomDialogListener {
                override fun onItemClick(customBottomDialogItem: CustomBottomDialogItem) {
                    if (customBottomDialogItem.pos == 0) {
                        val feedId = feedBean.feed_id
                        var uid: String? = null
                        // Only image and video feeds carry a poster uid; for other types uid stays
                        // null and reporting does nothing.
                        if (feedBean is ImageFeedBean) {
                            uid = feedBean.image_post.poster?.uid
                        } else if (feedBean is VideoFeedBean) {
                            uid = feedBean.video.poster?.uid
                        }
                        // TextUtils.isEmpty is true for null, so passing this check is what the
                        // non-null assertions below rely on.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(feedId)) {
                            showViolationDialog(uid!!, feedId!!)
                        }
                    }
                }
            }).apply {
                val list = ArrayList<CustomBottomDialogItem>()
                list.add(CustomBottomDialogItem(0, "举报", true, true, false))
                list.add(CustomBottomDialogItem(1, "取消", false, true,false))
                showItems(list)
            }.show()
        }
    }

    override fun onPosterClick(posterBean: FeedPosterBean) {
        // A living poster must have a non-null live_id, or the assertion throws.
        if (posterBean.isLiving) {
            enterLiveHelper.checkAndEnterLiveWithUid(posterBean.live_id!!, posterBean.live_type, liveSource, posterBean.uid)
        } else if (TextUtils.equals(posterBean.uid, UserUtils.getUid())) {
            UserProfileActivity.start(context, posterBean.uid)
        } else {
            UserProfileActivity.start(context, posterBean.uid, true)
            ProfileListManager.addRecentProfile(ProfileType.SLIDING_TYPE_RECOMMEND_FEED.ordinal, posterBean.uid)
        }
    }

    override fun onTopicClick(topicElement: DynamicTopicElementBean) {
        TopicDetailActivity.open(context, topicElement, topicSource)
    }

    /**
     * A null page is ignored. Only what filterNewFeeds returns is appended, and the inserted range
     * starts at the old size: with 10 items and 3 new ones, rows 10 to 12 are announced.
     */
    override fun addFootData(items: List<FeedBean>?) {
        if (items == null) {
            return
        }
        val newItems = filterNewFeeds(this.items, items)
        val pos = this.items.size
        this.items = this.items + newItems
        notifyItemRangeInserted(pos, newItems.size)
    }

    override fun onFeedLike(feedId: String) {
        praise(feedId)
    }

    override fun getDataViewType(position: Int): Int {
        // This value selects the holder in createDataViewHolder, so it must agree with the bean's
        // class for the casts in binding to hold.
        return items[position].type
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        // Copied to a local before the null check so that the same list is indexed below.
        val items = this.items
        if (items != null) {
            val data = items[position]
            if (data != null) {
                // Holders are cast by the data's class; a bean whose type value points to a
                // different holder throws ClassCastException, and other bean classes are left
                // unbound.
                if (data is ImageFeedBean) {
                    (holder as ImageViewHolder).update(data, false)
                } else if (data is BannerFeedBean) {
                    (holder as BlindDateFeedAdapter.BannerViewHolder).bindBanner(data)
                } else if (data is TopicFeedBean) {
                    (holder as TopicFeedViewHolder).setFeeds(data.topic_info.elements)
                } else if (data is VideoFeedBean) {
                    (holder as VideoViewHolder).update(data, false)
                }
            }
        }
    }

    fun updatePraise(relateId: String, praise: Long, my: Boolean) {
        // Negative counts are rejected; zero is accepted and applied.
        if (praise < 0) {
            return
        }
        var has = false
        // Every item with a matching id is updated, not just the first, but only image and video
        // feeds are touched. For example, updatePraise("a", 5, true) sets favors or likes to 5 and
        // the liked flag to true on each match.
        for (item in items) {
            if (TextUtils.equals(relateId, item.feed_id)) {
                when (item) {
                    is ImageFeedBean -> {
                        item.image_post.favors = praise
                        item.image_post.favored = my
                        has = true
                    }
                    is VideoFeedBean -> {
                        item.video.likes = praise
                        item.video.liked = my
                        has = true
                    }
                }
            }
        }
        // The whole list is redrawn only when at least one item changed.
        if (has) {
            notifyDataSetChanged()
        }
    }

    fun updateCommentCount(relateId: String, count: Long) {
        if (count < 0) {
            return
        }
        var change = false
        for (item in items) {
            // Only image feeds store a comment count here; a video feed with the same id is left
            // unchanged.
            if (item is ImageFeedBean) {
                if (TextUtils.equals(relateId, item.feed_id)) {
                    item.image_post.comments = count
                    change = true
                }
            }
        }
        if (change) {
            notifyDataSetChanged()
        }
    }

    fun removeFeed(relateId: String) {
        var match: FeedBean? = null
        // The scan keeps the last feed with this id, and subtracting it removes the first element
        // equal to that feed; other duplicates stay.
        for (feed in items) {
            if (TextUtils.equals(feed.feed_id, relateId)) {
                match = feed
            }
        }
        if (match != null) {
            items = items - match
            notifyDataSetChanged()
        }
    }
}
