/*
 * Binds one video post of a feed list into a recycled row. update stores the post, sizes and fills
 * the video cover, and wires the header, topic chip and footer to that post. Listeners set in init
 * are attached once and read the feedBean field at click time, while those set in update capture
 * the post passed in and are replaced on every bind. Playback is driven from outside through play
 * and pause, and the player's start and stop callbacks hide or show the cover overlay. Taps lead
 * to the video preview, the post detail or topic screens, or out to FeedItemListener.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.databinding.LayoutFeedVideoBinding
import com.velmerio.matchmaking.dynamic.DynamicDetailActivity
import com.velmerio.matchmaking.dynamic.MultiImagePreviewActivity
import com.velmerio.matchmaking.dynamic.PreviewVideoBean
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseBean
import com.velmerio.matchmaking.dynamic.ui.ClickDetailCommentListener
import com.velmerio.matchmaking.live.model.VideoFeedBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.setting.model.VideoElementBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.topic.TopicDetailActivity
import com.velmerio.matchmaking.video.WDVideoListener
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.UserUtils

class VideoViewHolder(

    val binding: LayoutFeedVideoBinding,

    val feedItemListener: FeedItemListener,

    private val mContext: FragmentActivity,

    private val fullDynamic: Boolean,

    private val showTopic: Boolean,

    private val from: String?,

    private val from2: String?,

    ) : BaseViewHolder(binding.root) {


    /**
     * Post last given to update; it is null until the first bind, so taps on the info area or the
     * video before then do nothing.
     */
    private var feedBean: VideoFeedBean? = null

    /**
     * When set, comment taps go to this listener and openDetail skips opening the detail screen.
     */
    private var commentListener: ClickDetailCommentListener? = null

    /**
     * Default cover box width; together with coverHeight it bounds every size picked in
     * bindThumbnail.
     */
    private var coverWidth = DisplayUtils.dp2px(180.toFloat())

    private var coverHeight = DisplayUtils.dp2px(240.toFloat())


    /**
     * These listeners are set once per holder, so they read the feedBean field rather than a
     * captured post and act on whatever was bound last.
     */
    init {

        //  描述文本的点击事件

        binding.infoLayout.setOnClickListener { view ->

            this@VideoViewHolder.feedBean?.run { openDetail(this) }

        }


        //  视频容器的点击事件

        binding.videoContainer.setOnClickListener { view -> previewVideo(view.context) }


        //  视频播放方式

        binding.videoPlayView.setResetPlay(true)

        binding.videoPlayView.ensurePlayer()

        binding.videoPlayView.setBackgroundColor(Color.TRANSPARENT)


        //  播放监听

        binding.videoPlayView.setListener(object : WDVideoListener {

            override fun onPause() {
            }


            override fun onProgress(total: Int, progress: Int) {
            }


            // Hiding the thumbnail and cover while playing lets the video show through; onStop
            // restores them.
            override fun onStart() {

                this@VideoViewHolder.setOverlayVisible(false)

            }


            override fun onStop() {

                this@VideoViewHolder.setOverlayVisible(true)

            }

        })

    }


    /**
     * Opens the full-screen video preview for the bound post, sending the click event before any
     * checks so the tap is counted even when nothing opens.
     */
    private fun previewVideo(context: Context) {

        EventManager.sendEventWithFrom("home_trends_video_click", from2)

        //  最后空检查

        val feedBean = this.feedBean

        // A missing feedBean, video or item ends the call without opening a preview.
        if (feedBean == null) {

            return

        }

        val videoBean = feedBean.video

        if (videoBean == null) {

            return

        }

        val item = videoBean.item

        if (item == null) {

            return

        }

        //  用户-操作者

        var userData: UserOperatorBean? = null

        //  说说-操作者

        var operatorBean: DynamicPraiseBean? = null

        // Like state and poster data are built only for posts that have an id; a missing likes
        // count becomes 0, and a missing liked or sixin becomes false.
        var feedId = feedBean.feed_id

        if (feedId != null) {

            operatorBean = DynamicPraiseBean(feedId, videoBean.liked ?: false, videoBean.likes ?: 0L, (videoBean.poster?.sixin ?: false))

            userData = videoBean.poster?.toOperatorBean()

        }

        var videoPreviewData = PreviewVideoBean(item.url, item.thumbnail, item.duration)

        // The preview with like and follow controls needs both beans, so a post without an id, or
        // one whose poster is null, falls back to the plain preview.
        if (operatorBean != null && userData != null) {

            //  点赞 + 粉丝

            MultiImagePreviewActivity.startVideoPreviewWithPraise(context, videoPreviewData, operatorBean, userData)

        } else {

            //  显示预览视频

            MultiImagePreviewActivity.startVideoPreview(context, videoPreviewData)

        }

    }


    /**
     * Opens the post detail only when the post has an id and no comment listener is set; otherwise
     * the call has no effect.
     */
    private fun openDetail(feedBean: VideoFeedBean) {

        val feedId = feedBean.feed_id

        if (feedId != null) {

            if (commentListener == null) {

                // listener不存在时，直接跳转说说详情页面

                DynamicDetailActivity.start(binding.footerView.context, feedId)

            }

        }

    }


    /**
     * Does nothing when the post has no topic; the topic text is passed unchanged to the topic
     * screen.
     */
    private fun openTopic(feedBean: VideoFeedBean) {

        val text = feedBean.video.topic

        if (text != null) {

            TopicDetailActivity.start(binding.footerView.context, text, from2)

        }

    }


    /**

     * 绑定缩列图

     */

    private fun bindThumbnail(videoItem: VideoElementBean) {


        //  视频路径

        binding.videoPlayView.setUrl(videoItem.url)


        //  图片路径

        val width = videoItem.width ?: 0

        val height = videoItem.height ?: 0

        val coverTargetWidth: Int

        val coverTargetHeight: Int

        // A missing or zero dimension gives a square box with coverWidth on each side.
        if (width == 0 || height == 0) {

            coverTargetWidth = this.coverWidth

            coverTargetHeight = this.coverWidth

        } else {

            when {

                // Portrait videos keep the default width. Narrower than 3:4 they get the full
                // coverHeight; otherwise the height follows the ratio, e.g. 900x1000 gives 0.9 and
                // 180/0.9 = 200dp. The height therefore never exceeds coverHeight.
                width < height -> {

                    val ratio = width.toFloat() / height.toFloat()

                    coverTargetWidth = this.coverWidth

                    //  宽高比小于0.75

                    coverTargetHeight = if (ratio < 0.75) this.coverHeight else ((this.coverWidth / ratio).toInt())

                }

                // Landscape videos take coverHeight as their width and scale the height to match,
                // e.g. 1600x900 gives 240dp wide and 240*900/1600 = 135dp high.
                width > height -> {

                    coverTargetWidth = this.coverHeight

                    coverTargetHeight = ((height * 1f * coverTargetWidth / width).toInt())

                }

                else -> {

                    coverTargetWidth = this.coverWidth

                    coverTargetHeight = this.coverWidth

                }

            }

        }


        //  视频容器的宽高
        val layoutParams = binding.videoContainer.layoutParams
        // Writing the params back is what makes the container apply the new size, which matters
        // because a recycled row still carries the previous post's size.
        layoutParams.width = coverTargetWidth
        layoutParams.height = coverTargetHeight
        binding.videoContainer.layoutParams = layoutParams
        //  缩列图
        FrescoImageLoader.getInstance().loadUrl(binding.avatarImage, resolveUrl(videoItem.thumbnail), "")

    }


    /**
     * avatarImage holds the thumbnail loaded in bindThumbnail, so it is toggled together with the
     * cover.
     */
    private fun setOverlayVisible(visible: Boolean) {

        if (visible) {

            binding.avatarImage.visibility = View.VISIBLE

            binding.coverImage.visibility = View.VISIBLE

        } else {

            binding.avatarImage.visibility = View.GONE

            binding.coverImage.visibility = View.GONE

        }

    }


    /**
     * Passing null restores the default of opening the detail screen on taps.
     */
    fun setClickDetailCommentListener(clickDetailCommentListener: ClickDetailCommentListener?) {

        commentListener = clickDetailCommentListener

    }


    /**

     * 释放底部

     */

    fun releaseFooter() {

        binding.footerView.hideShareButton()

    }


    fun play() {

        binding.videoPlayView.play()

    }


    fun pause() {

        binding.videoPlayView.pause()

    }


    /**
     * Must run before play so the player has the post's url. localPraise decides whether a like
     * tap also updates the shown count at once.
     */
    fun update(feedBean: VideoFeedBean, localPraise: Boolean) {

        this.feedBean = feedBean

        //  绑定视频

        bindThumbnail(feedBean.video.item)

        //  绑定头部View

        binding.headerView.update(feedBean.video.timestamp, feedBean.video.poster, feedBean.video.content, fullDynamic, from2)

        // The header and footer listeners are replaced on every bind, each capturing this post, so
        // a recycled row never acts on an older one.
        binding.headerView.setHeaderClickListener(object : FeedHeaderClickListener {

            override fun onAvatarClick() {

                openDetail(feedBean)

            }


            override fun onFollowClick() {

                feedBean.video.poster?.let { feedItemListener.onPosterClick(it) }

            }

        })

        //  绑定话题

        if (showTopic && !TextUtils.isEmpty(feedBean.video.topic)) {

            // The topic chip shows only when topics are enabled for this list and the post has a
            // non-empty topic; otherwise it is hidden so a recycled row does not keep an old
            // topic.
            binding.actionLayout.visibility = View.VISIBLE

            binding.descriptionText.text = "#${feedBean.video.topic}"

            binding.actionLayout.setOnClickListener { openTopic(feedBean) }

        } else {

            binding.actionLayout.visibility = View.GONE

        }

        //  绑定底部View

        binding.footerView.bindData(feedBean.video.comments, feedBean.video.likes, feedBean.video.liked, feedBean.video.location)

        binding.footerView.setClickListener(object : FeedFooterClickListener {

            override fun onShareClick() {

                // The second argument tells the listener whether the current user is the poster,
                // found by comparing uids as text.
                feedItemListener.onFeedItemClick(feedBean, TextUtils.equals(UserUtils.getUid(), feedBean.video.poster?.uid))

            }


            override fun onLikeClick() {

                // 点赞后需要刷新点赞状态

                if (feedBean.feed_id == null) {

                    return

                }

                val video = feedBean.video

                // A null liked counts as not liked, so the tap takes the like branch.
                if (video.liked == true) {

                    // 取消点赞

                    feedItemListener.onFeedDelete(feedBean.feed_id!!)

                    // With localPraise the flag and count change here without waiting for the
                    // listener, e.g. 5 becomes 4 on unlike; a null count stays null.
                    if (localPraise) {

                        video.liked = false

                        video.likes?.let {

                            video.likes = it - 1

                        }

                        binding.footerView.bindLikes(video.likes, video.liked)

                    }

                } else {

                    // 点赞

                    feedItemListener.onFeedLike(feedBean.feed_id!!)

                    if (localPraise) {

                        video.liked = true

                        video.likes?.let {

                            video.likes = it + 1

                        }

                        binding.footerView.bindLikes(video.likes, video.liked)

                    }

                }

            }


            override fun onCommentClick() {

                val feedId = feedBean.feed_id

                if (feedId != null) {

                    // A set comment listener takes over. Without one, a post with comments opens
                    // its detail, while a post with none, or a null count, goes to onFeedReport.
                    if (commentListener != null) {

                        commentListener?.onDetailCommentClick(feedId)

                    } else {

                        //  跳转到说说详情

                        val num = feedBean.video.comments ?: 0L

                        if (num > 0L) {

                            DynamicDetailActivity.start(binding.footerView.context, feedId)

                        } else {

                            feedItemListener.onFeedReport(feedId)

                        }

                    }

                }

                // The event is sent on every comment tap, even when the post has no id.
                EventManager.sendEvent("home_trends_comment_click")

            }

        })

    }


    companion object {


        /**
         * Inflates using parent only for layout params, without attaching the view, and passes
         * every argument through unchanged.
         */
        fun create(parent: ViewGroup, feedItemListener: FeedItemListener, mContext: FragmentActivity, fullDynamic: Boolean, showTopic: Boolean, from: String?, from2: String?): VideoViewHolder {

            val binding = LayoutFeedVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return VideoViewHolder(binding, feedItemListener, mContext, fullDynamic, showTopic, from, from2)

        }

    }

}
