/*
 * Renders one image feed post as a header, either a single sized image or a grid of up to nine
 * square images, and a footer with like and comment counts. The nine image views are registered
 * once at construction, so a slot's position in imageList always matches its place in the layout.
 * update() stores the bean and reinstalls every click listener, so each listener works on the post
 * bound last. Image taps turn a slot position back into an image index and open a full-screen
 * preview. Text, row and avatar taps open the post detail, while footer taps go to the
 * FeedItemListener, the optional comment listener or the detail screen.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.databinding.LayoutFeedImageBinding
import com.velmerio.matchmaking.dynamic.DynamicDetailActivity
import com.velmerio.matchmaking.dynamic.MultiImagePreviewActivity
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseBean
import com.velmerio.matchmaking.dynamic.ui.ClickDetailCommentListener
import com.velmerio.matchmaking.live.model.ImageElementBean
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.UserUtils

class ImageViewHolder(
    private val binding: LayoutFeedImageBinding,
    private val feedItemListener: FeedItemListener,
    private val mContext: FragmentActivity,
    private val fullDynamic: Boolean,
    private val showTopic: Boolean,
    private val from: String?,
    private val from2: String?
) : BaseViewHolder(binding.root) {

    /**
     * Last bean passed to update(); image taps read it, and until update() runs previewImages
     * returns without opening anything.
     */
    private var feedBean: ImageFeedBean? = null
    /**
     * When set, openDynamicDetail stops opening the detail screen and footer comment taps go to
     * this listener; it is checked at tap time, so it can be set before or after update().
     */
    private var commentListener: ClickDetailCommentListener? = null

    // 自适应图片大小
    private var contentWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(16F) * 2

    // 两列间隙各8dp
    private var imageSize = (contentWidth - DisplayUtils.dp2px(8F) * 2) / 3

    // 单图的最大高度
    private var maxHeight = DisplayUtils.dp2px(180F)
    /**
     * Lower bound for both sides of a single image, 75% of maxHeight; at density 3, maxHeight is
     * 540 px and minHeight is 405 px.
     */
    private var minHeight = (maxHeight * 0.75F).toInt()

    /**
     * Filled in init in slot order, so update() can index slots 0..8 directly; all nine must be
     * registered before the first update().
     */
    private val imageList = arrayListOf<SimpleDraweeView>()

    /**
     * Each view keeps its slot index, not an image index; onImageClick does the conversion.
     */
    init {
        bindImageClick(binding.imageOne, 0)
        bindImageClick(binding.imageTwo, 1)
        bindImageClick(binding.imageThree, 2)
        bindImageClick(binding.imageFour, 3)
        bindImageClick(binding.imageFive, 4)
        bindImageClick(binding.imageSix, 5)
        bindImageClick(binding.imageSeven, 6)
        bindImageClick(binding.imageEight, 7)
        bindImageClick(binding.imageNine, 8)
    }

    fun getBinding(): LayoutFeedImageBinding {
        return binding
    }

    fun getFeedItemListener(): FeedItemListener {
        return feedItemListener
    }

    fun setCommentListener(listener: ClickDetailCommentListener?) {
        this.commentListener = listener
    }

    fun unbindFooter() {
        binding.footerView.hideShareButton()
    }

    /**
     * Views are appended in call order, so the order of calls in init decides each slot's list
     * index.
     */
    private fun bindImageClick(image: SimpleDraweeView, index: Int) {
        imageList.add(image)
        image.setOnClickListener { v: View ->
            onImageClick(index, v)
        }
    }

    /**
     * Does nothing when the post has no feed id or when a comment listener is set.
     */
    private fun openDynamicDetail(feedBean: ImageFeedBean) {
        val feedId = feedBean.feed_id
        if (feedId != null && commentListener == null) {
            DynamicDetailActivity.start(binding.footerView.context, feedId)
        }
    }

    /**
     * Every grid cell is a square of imageSize; e.g. a 1080 px screen at density 3 gives (1080 -
     * 96 - 48) / 3 = 312 px. The placeholder colour cycles through the eight drawables, so slot 8
     * uses drawable 0.
     */
    private fun loadGridImage(
        imageView: SimpleDraweeView,
        element: ImageElementBean,
        index: Int
    ) {
        imageView.visibility = View.VISIBLE
        val layoutParams = imageView.layoutParams
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        FrescoImageLoader.getInstance().loadUrlWithDrawable(
            imageView,
            resolveUrl(element.origin), feedBgDrawables[index % 8], ""
        )
    }

    /**
     * Passes every image URL to the preview, even when more than nine exist. A praise bean is
     * built only when a feed id is known, and the praise preview opens only if an operator bean is
     * also available; otherwise the plain preview opens.
     */
    private fun previewImages(context: Context, pos: Int) {
        val images = feedBean?.image_post?.images?.map { it.origin } ?: return
        val feedId = feedBean?.feed_id
        val pra = feedId?.let {
            DynamicPraiseBean(it,
                feedBean?.image_post?.favored ?: false,
                feedBean?.image_post?.favors ?: 0L,
                feedBean?.image_post?.poster?.sixin ?: false
                )
        }
        val  ope=   pra?.let{
            feedBean?.image_post?.poster?.toOperatorBean()
        }
        if(pra!=null&&ope!=null){
            MultiImagePreviewActivity.startPreviewWithPraise(context, pos, ArrayList(images),pra,ope)
        }else{
            MultiImagePreviewActivity.startPreview(context, pos, ArrayList(images))
        }
    }

    /**
     * Starts from a maxHeight square and shrinks the shorter side by the aspect ratio, then clamps
     * both sides to [minHeight, maxHeight]. With max 540 and min 405, a 1200x600 image gives a
     * height of 270, which is raised to 405, for a 540x405 box. A 600x1200 image gives 405x540. A
     * missing or zero dimension keeps the 540 square.
     */
    private fun loadSingleImage(element: ImageElementBean) {
        binding.imageOne.visibility = View.VISIBLE

        val layoutParams = binding.imageOne.layoutParams
        var layoutWidth = maxHeight
        var layoutHeight = maxHeight

        val imageWidth = element.width ?: 0
        val imageHeight = element.height ?: 0
        if (imageWidth > 0 && imageHeight > 0) {
            if (imageWidth > imageHeight) {
                // 宽图
                layoutHeight = (layoutHeight * (imageHeight * 1F / imageWidth)).toInt()
            } else {
                // 方图或高图
                layoutWidth = (layoutWidth * (imageWidth * 1F / imageHeight)).toInt()
            }
        }
        if (layoutHeight < minHeight) {
            layoutHeight = minHeight
        } else if (layoutHeight > maxHeight) {
            layoutHeight = maxHeight
        }

        if (layoutWidth < minHeight) {
            layoutWidth = minHeight
        } else if (layoutWidth > maxHeight) {
            layoutWidth = maxHeight
        }

        layoutParams.width = layoutWidth
        layoutParams.height = layoutHeight
        binding.imageOne.layoutParams = layoutParams

        // The single image always uses the first placeholder colour.
        FrescoImageLoader.getInstance().loadUrlWithDrawable(
            binding.imageOne,
            resolveUrl(element.origin),
            feedBgDrawables[0], ""
        )
    }

    /**
     * Must run on every bind, because every listener is replaced here and captures this bean.
     * localPraise decides whether like taps also change the count shown without waiting for a
     * reload.
     */
    fun update(feedBean: ImageFeedBean, localPraise: Boolean) {
        this.feedBean = feedBean
        // 一、bind header
        binding.headerView.update(
            feedBean.image_post.timestamp, feedBean.image_post.poster,
            feedBean.image_post.content,
            fullDynamic,
            from
        )
        // The avatar opens the detail screen; the follow action sends the poster to the listener
        // only when a poster is present.
        binding.headerView.setHeaderClickListener(object :FeedHeaderClickListener{
            override fun onAvatarClick() {
                openDynamicDetail(feedBean)
            }
            override fun onFollowClick() {
                feedBean.image_post.poster?.let { feedItemListener.onPosterClick(it) }
            }

        })
        // Tapping any of the three grid rows, outside an image, opens the post detail.
        binding.containerOne.setOnClickListener { v: View ->
            onTextClick(feedBean, v)
        }
        binding.containerTwo.setOnClickListener { v: View ->
            onPosterClick(feedBean, v)
        }
        binding.containerThree.setOnClickListener { v: View ->
            onCommentClick(feedBean, v)
        }
        val images: List<ImageElementBean>? = feedBean.image_post.images

        // ⼆、bind images
        if (images == null || images.isEmpty()) {
            // bind images null
            binding.containerOne.visibility = View.GONE
            binding.containerTwo.visibility = View.GONE
            binding.containerThree.visibility = View.GONE
        } else {
            //bind images not null
            var count = images.size
            binding.containerOne.visibility = View.VISIBLE
            // The second row shows for four or more images and the third for seven or more; with
            // four images the 2x2 layout uses slots 0, 1, 3 and 4, which lie in the first two
            // rows.
            binding.containerTwo.visibility = if (count > 3) View.VISIBLE else View.GONE
            binding.containerThree.visibility = if (count > 6) View.VISIBLE else View.GONE

            // The single image uses slot 0, and only slots 1 and 2 are hidden on this path.
            if (count == 1) {
                // 单图
                loadSingleImage(images[0])
                binding.imageTwo.visibility = View.GONE
                binding.imageThree.visibility = View.GONE
            } else {
                // 2-9图
                if (count > 9) {
                    // Only nine slots exist, so any further images are left out of the grid but
                    // still appear in the preview.
                    count = 9
                }
                // Four images skip slot 2 so that they form two rows of two: images 2 and 3 go to
                // slots 3 and 4.
                if (count == 4) {
                    // 第一种排列方式 上下两行
                    loadGridImage(imageList[0], images[0], 0)
                    loadGridImage(imageList[1], images[1], 1)
                    loadGridImage(imageList[3], images[2], 3)
                    loadGridImage(imageList[4], images[3], 4)
                    // GONE第3个照片
                    imageList[2].visibility = View.GONE
                    // GONE后4个照片
                    var i = 5
                    while (i < 9) {
                        imageList[i].visibility = View.GONE
                        i++
                    }
                } else {
                    // Fills the first count slots in order, then hides the rest so that images
                    // from an earlier bind do not stay visible.
                    for (i in 0 until count) {
                        loadGridImage(imageList[i], images[i], i)
                    }
                    if (count < 9) {
                        var i = count
                        while (i < 9) {
                            imageList[i].visibility = View.GONE
                            i++
                        }
                    }
                }
            }
        }
        // 三、bind footer
        binding.footerView.bindData(
            feedBean.image_post.comments,
            feedBean.image_post.favors,
            feedBean.image_post.favored,
            feedBean.image_post.location
        )
        // Like, share and comment actions go through this listener, which captures this call's
        // bean and localPraise.
        binding.footerView.setClickListener(object : FeedFooterClickListener {
            override fun onShareClick() {
                if (feedBean != null) {
                    // Compares the current user's uid with the poster's uid so that the listener
                    // knows whether the post is the user's own.
                    val isMyself: Boolean = TextUtils.equals(
                        UserUtils.getUid(),
                        feedBean.image_post.poster?.uid
                    )
                    feedItemListener.onFeedItemClick(feedBean, isMyself)
                }
            }

            // The current favored flag decides between unlike (onFeedDelete) and like
            // (onFeedLike). With localPraise the flag is flipped and the count changed by one,
            // e.g. 10 becomes 11 on a like, and then the footer is redrawn; a null count is left
            // as null.
            override fun onLikeClick() {
                if (feedBean!!.feed_id != null) {
                    val liked = feedBean!!.image_post?.favored == true
                    if (liked) {
                        feedItemListener.onFeedDelete(feedBean!!.feed_id!!)
                        if (localPraise) {
                            feedBean!!.image_post?.favored = false
                            val favors = feedBean!!.image_post?.favors
                            if (favors != null) {
                                feedBean!!.image_post?.favors = favors - 1
                            }
                            binding.footerView.bindLikes(
                                feedBean!!.image_post?.favors,
                                feedBean!!.image_post?.favored
                            )
                        }
                    } else {
                        feedItemListener.onFeedLike(feedBean!!.feed_id!!)
                        if (localPraise) {
                            feedBean!!.image_post?.favored = true
                            val favors = feedBean!!.image_post?.favors
                            if (favors != null) {
                                feedBean!!.image_post?.favors = favors + 1
                            }
                            binding.footerView.bindLikes(
                                feedBean!!.image_post?.favors,
                                feedBean!!.image_post?.favored
                            )
                        }
                    }
                }
            }

            // Chooses the target in order: the comment listener if set, then the detail screen
            // when there is at least one comment, and otherwise onFeedReport. Nothing is routed
            // without a feed id.
            override fun onCommentClick() {
                if (feedBean!!.feed_id != null) {
                    if (commentListener != null) {
                        commentListener.let{
                            it?.onDetailCommentClick(feedBean!!.feed_id!!)
                        }
                    } else if (feedBean!!.image_post.comments ?: 0L > 0) {
                        DynamicDetailActivity.start(binding.footerView.context, feedBean!!.feed_id!!)
                    } else {
                        feedItemListener.onFeedReport(feedBean!!.feed_id!!)
                    }
                }
                // The event is sent on every comment tap, even when no feed id exists and nothing
                // else happens.
                EventManager.sendEvent("home_trends_comment_click")
            }
        })
    }

    private fun onImageClick(position: Int, view: View) {
        // In the four-image layout slots 3 and 4 hold images 2 and 3.
        val imageCount = feedBean?.image_post?.images?.size
        // For every other image count the slot equals the image index; with no bound bean the
        // count is null and the position is used unchanged.
        val index = if (imageCount == 4 && position > 2) position - 1 else position
        previewImages(view.context,index)
    }

    private fun onTextClick(feedBean: ImageFeedBean, view: View) {
        openDynamicDetail(feedBean)
    }

    private fun onPosterClick(feedBean: ImageFeedBean, view: View) {
        openDynamicDetail(feedBean)
    }

    private fun onCommentClick(feedBean: ImageFeedBean, view: View) {
        openDynamicDetail(feedBean)
    }

    companion object {
        /**
         * Eight rounded placeholders with an 8dp radius, kept in the companion object so that all
         * holders share the same instances; callers pick one with index % 8.
         */
        val feedBgDrawables = arrayListOf<Drawable>(
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[0]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[1]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[2]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[3]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[4]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[5]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[6]),
            RoundedColorDrawable(DisplayUtils.dp2px(8F).toFloat(), RelatedAdapter.colors[7])
        )

        fun create(
            parent: ViewGroup,
            feedItemListener: FeedItemListener,
            mContext: FragmentActivity,
            fullDynamic: Boolean,
            showTopic: Boolean,
            from: String?,
            from2: String?
        ): ImageViewHolder {
            // Inflated with attachToParent false so that the parent supplies layout params and the
            // holder's owner adds the view later.
            val binding = LayoutFeedImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ImageViewHolder(binding, feedItemListener, mContext, fullDynamic, showTopic, from, from2)
        }
    }
}
