/*
 * Builds one page list from the intent: a single PreviewVideoBean if a video extra is present,
 * otherwise the image URL strings. A ViewPager2 adapter renders each page by its type, and the
 * page-change callback keeps the count text and indicator in step. Like controls show only when
 * both a praise bean and an operator arrived. A like tap calls PraiseService. On success it flips
 * the local bean, redraws it and broadcasts the new count on the praise_num_changed channel.
 */
package com.velmerio.matchmaking.dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.databinding.ActivityImagePreviewBinding
import com.velmerio.matchmaking.databinding.ActivityMultiImagePreviewBinding
import com.velmerio.matchmaking.databinding.LayoutVideoPreviewBinding
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseBean
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseChangeBean
import com.velmerio.matchmaking.home.model.PraiseService
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.ToastUtils

/**
 * Full-screen preview of a post's pictures (swiped, with the page count) or of one video. Opened
 * from a post with its like state, the poster's name shows on top and the heart likes or unlikes
 * the post.
 */
class MultiImagePreviewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_IMAGES = "images"
        private const val EXTRA_VIDEO = "video"
        private const val EXTRA_PRAISE = "praise"
        private const val EXTRA_OPERATOR = "operator"

        /**
         * Delegates to startPreview unchanged.
         */
        @JvmStatic
        fun start(context: Context, pos: Int, images: ArrayList<String>) {
            startPreview(context, pos, images)
        }

        @JvmStatic
        fun startPreview(context: Context, pos: Int, images: ArrayList<String>) {
            launch(context, Intent(context, MultiImagePreviewActivity::class.java)
                .putExtra(EXTRA_POSITION, pos)
                .putStringArrayListExtra(EXTRA_IMAGES, images))
        }

        @JvmStatic
        fun startPreviewWithPraise(context: Context, pos: Int, images: ArrayList<String>,
                                   praise: DynamicPraiseBean, operator: UserOperatorBean) {
            // The operator is cast to Parcelable so the Parcelable overload of putExtra is chosen.
            launch(context, Intent(context, MultiImagePreviewActivity::class.java)
                .putExtra(EXTRA_POSITION, pos)
                .putStringArrayListExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_PRAISE, praise)
                .putExtra(EXTRA_OPERATOR, operator as Parcelable))
        }

        @JvmStatic
        fun startVideoPreview(context: Context, video: PreviewVideoBean) {
            launch(context, Intent(context, MultiImagePreviewActivity::class.java)
                .putExtra(EXTRA_VIDEO, video))
        }

        @JvmStatic
        fun startVideoPreviewWithPraise(context: Context, video: PreviewVideoBean,
                                        praise: DynamicPraiseBean, operator: UserOperatorBean) {
            launch(context, Intent(context, MultiImagePreviewActivity::class.java)
                .putExtra(EXTRA_VIDEO, video)
                .putExtra(EXTRA_PRAISE, praise)
                .putExtra(EXTRA_OPERATOR, operator as Parcelable))
        }

        /**
         * Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
         */
        private fun launch(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMultiImagePreviewBinding
    /**
     * Holds either one PreviewVideoBean or image URL strings; the adapter tells them apart by
     * runtime type.
     */
    private val pages = ArrayList<Any>()
    /**
     * Non-null only when opened with a praise extra; it is changed in place after each successful
     * toggle.
     */
    private var praise: DynamicPraiseBean? = null
    private val praiseService = PraiseService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backImage.setOnClickListener { finish() }

        // A video takes precedence: when one is passed, any images extra is ignored.
        val video: PreviewVideoBean? = intent.getParcelableExtra(EXTRA_VIDEO)
        if (video != null) {
            pages.add(video)
        } else {
            // A missing images extra leaves the list empty, so the pager shows no pages and the
            // indicator is hidden.
            intent.getStringArrayListExtra(EXTRA_IMAGES)?.let { pages.addAll(it) }
        }
        binding.previewPager.adapter = PreviewAdapter()
        binding.previewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPosition(position)
            }
        })
        binding.previewIndicator.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        // The requested position is clamped into the page range; the upper bound is raised to 0
        // for an empty list, since coerceIn would throw on a range 0..-1. E.g. position 5 with 3
        // pages opens index 2; any position with no pages becomes 0.
        val position = intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, (pages.size - 1).coerceAtLeast(0))
        binding.previewPager.setCurrentItem(position, false)
        // Sets the text for the opening page directly instead of relying on the callback.
        showPosition(position)

        praise = intent.getParcelableExtra(EXTRA_PRAISE)
        val operator: UserOperatorBean? = intent.getParcelableExtra(EXTRA_OPERATOR)
        // Both extras are needed; with either missing the like bar stays hidden and the top bar
        // text is not set.
        if (praise != null && operator != null) {
            binding.topBarText.text = operator.nickname ?: ""
            binding.actionLayout.visibility = View.VISIBLE
            showPraise()
            // Taps act on the whole action layout, not only on the heart icon.
            binding.actionLayout.setOnClickListener { togglePraise() }
        } else {
            binding.actionLayout.visibility = View.GONE
        }
    }

    private fun showPosition(position: Int) {
        // E.g. index 2 of 5 pages shows "3/5"; a single page shows empty text.
        binding.previewText.text = if (pages.size > 1) "${position + 1}/${pages.size}" else ""
        binding.previewIndicator.onPageChanged(pages.size, position)
    }

    private fun showPraise() {
        val bean = praise ?: return
        // The icon's selected state mirrors liked, so the selector drawable shows the filled or
        // empty heart.
        binding.iconImage.isSelected = bean.liked
        // A count of 0 or less shows the fixed label instead of a formatted number.
        binding.actionText.text = if (bean.likes > 0) NumberUtils.formatCount(bean.likes) else "赞"
    }

    private fun togglePraise() {
        val bean = praise ?: return
        // One callback serves both like and unlike. A failure only shows its message and leaves
        // the bean unchanged.
        val onResult: (com.dalrivex.kotlin.Either<com.dalrivex.kotlin.Failure.FailureCodeMsg, Long>) -> Unit = {
            it.either({ failure ->
                ToastUtils.showShortToast(this, failure.message)
            }, { num ->
                bean.liked = !bean.liked
                // The count is replaced with the number the service returns, not incremented
                // locally.
                bean.likes = num
                showPraise()
                // Other screens listening on this channel name get the post id, the new count and
                // the new liked flag.
                LiveDataBus.getInstance().getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java)
                    .postValue(DynamicPraiseChangeBean(bean.feed_id, num, bean.liked))
            })
        }
        // The current state picks the call: a liked post is unliked, otherwise it is liked.
        if (bean.liked) {
            praiseService.cancelPraise(bean.feed_id, onResult)
        } else {
            praiseService.praise(bean.feed_id, onResult)
        }
    }

    private inner class PreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = pages.size

        /**
         * Pages that are PreviewBean report their own ordinal through getType; anything else, such
         * as a URL string, is an image.
         */
        override fun getItemViewType(position: Int): Int =
            if (pages[position] is PreviewBean) (pages[position] as PreviewBean).getType()
            else PreviewType.TYPE_IMAGE.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The view type only chooses which layout to inflate; onBindViewHolder binds it again
            // from the item view.
            val root: View = if (viewType == PreviewType.TYPE_VIDEO.ordinal) {
                LayoutVideoPreviewBinding.inflate(inflater, parent, false).root
            } else {
                ActivityImagePreviewBinding.inflate(inflater, parent, false).root
            }
            // ViewPager2 requires its pages to fill the pager, so both layouts get MATCH_PARENT in
            // both directions.
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A bare holder is enough because the binding is rebuilt with bind on each bind call.
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = pages[position]
            // The branch goes by the page object itself; its layout was already chosen from
            // getItemViewType.
            if (page is PreviewVideoBean) {
                val video = LayoutVideoPreviewBinding.bind(holder.itemView)
                FrescoImageLoader.getInstance().loadUrl(video.coverView, page.preview, "preview")
                video.videoView.setUrl(page.url)
                // The first tap hides the cover and play icon, then starts playback of the URL set
                // above.
                video.playIconView.setOnClickListener {
                    video.playIconView.visibility = View.GONE
                    video.coverView.visibility = View.GONE
                    video.videoView.play()
                }
            } else {
                val image = ActivityImagePreviewBinding.bind(holder.itemView)
                // Any page that is not a video is treated as a URL string; tapping the image
                // closes the preview.
                FrescoImageLoader.getInstance().loadUrl(image.imageView, page as String, "preview")
                image.imageView.setOnClickListener { finish() }
            }
        }
    }
}
