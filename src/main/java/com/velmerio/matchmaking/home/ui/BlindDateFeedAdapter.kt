/*
 * Shows a staggered-grid feed of room cards and banners built from a list of FeedBean rows, and
 * reports which cards are clicked and shown. getDataViewType reads each row's type code,
 * createDataViewHolder builds a holder for that code, and bindDataViewHolder picks the holder
 * class from the bean's class and casts to it without checking, so a row's type code and bean
 * class must agree. Clicks on room cards are recorded under reportTag and then open the room
 * through enterLiveHelper. Attach and detach events turn bound room cards into ReportItemBean
 * objects through reportBeanOf and post them to DisplayStaticRouter under the same tag. Until
 * setReportTag is given a non-null tag, no click or exposure is recorded.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.normalizeUrl
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.databinding.BlindDateBannerBinding
import com.velmerio.matchmaking.databinding.BlindDateFeedItemBinding
import com.velmerio.matchmaking.databinding.BlindDateMiniBannerBinding
import com.velmerio.matchmaking.databinding.JiaoyouFeedItemBinding
import com.velmerio.matchmaking.databinding.YuleFeedItemBinding
import com.velmerio.matchmaking.live.model.BannerFeedBean
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.LiveFeedBean
import com.velmerio.matchmaking.live.model.MiaiStatusBean
import com.velmerio.matchmaking.live.model.MiniBannerFeedBean
import com.velmerio.matchmaking.live.model.MultiLiveFeedBean
import com.velmerio.matchmaking.live.model.YuleFeedBean
import com.velmerio.matchmaking.statistics.display.DisplayStaticRouter
import com.velmerio.matchmaking.statistics.display.ReportItemBean
import com.velmerio.matchmaking.statistics.display.ReportLiveBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.utils.setExclusiveTypeIcon
import com.velmerio.matchmaking.utils.setMultipleTypeIcon
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.StringUtils
import com.youth.banner.indicator.CircleIndicator

/**
 * The context passed in is cast to Activity here and to FragmentActivity whenever a banner row is
 * created, so any other kind of context throws ClassCastException at those points.
 */
class BlindDateFeedAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context, private val from: String?, private val openFailCallback: (() -> Unit)?) :
    ListAdapter<FeedBean>(loadingClickListener, context) {

    companion object {
        private val TAG: String = BlindDateFeedAdapter::class.java.simpleName
    }

    /**
     * A single helper is shared by every click listener, so every card opens its room through the
     * same Activity.
     */
    private val enterLiveHelper = EnterLiveHelper(context as Activity)
    /**
     * Read when a click happens and when a posted attach or detach runnable runs, not when the
     * listener or runnable is created; while it is null, those events are dropped.
     */
    private var reportTag: String? = null
    /**
     * Holds the last value given to setReportSelected (false until then); reportSelectState passes
     * it on.
     */
    private var selected = false

    /**
     * Maps the type code from getDataViewType to a holder and layout. An unknown code gets a bare
     * BaseViewHolder with nothing bound, and bindDataViewHolder only gets through if that row's
     * bean is none of the classes it checks.
     */
    protected override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            FeedType.FEED_TYPE_LIVE.value -> LiveFeedViewHolder(
                binding = BlindDateFeedItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            FeedType.FEED_TYPE_YULE.value -> YuleFeedViewHolder(
                binding = YuleFeedItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            // Banner rows span both grid columns and are inset 12dp on each side. With a density
            // of 3, dp12 is 36px.
            FeedType.FEED_TYPE_BANNER.value -> {
                val binding = BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val dp12 = DisplayUtils.dp2px(12f)
                // The inflated root may lack StaggeredGridLayoutManager params; in that case new
                // ones (-1 match_parent width, -2 wrap_content height) replace whatever was there,
                // so isFullSpan and the margins can be set.
                val lp = if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    StaggeredGridLayoutManager.LayoutParams(-1, -2).also {
                        binding.root.layoutParams = it
                    }
                }

                lp.isFullSpan = true  // 横幅占满整行
                lp.leftMargin = dp12
                lp.rightMargin = dp12
                // The return leaves the whole function from inside the when branch. It uses the
                // adapter's context, not parent.context, for the FragmentActivity the banner
                // needs.
                return BannerViewHolder(binding, context as FragmentActivity, from)
            }

            // Only the banner and mini-banner holders receive from; the room-card holders only get
            // it indirectly, through the click handlers set in bindDataViewHolder.
            FeedType.FEED_TYPE_MINI_BANNER.value -> MiniBannerViewHolder(
                binding = BlindDateMiniBannerBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), from = from
            )

            // The FEED_TYPE_MULTI_LIVE code is served by JiaoyouLiveFeedViewHolder, which
            // bindDataViewHolder pairs with MultiLiveFeedBean.
            FeedType.FEED_TYPE_MULTI_LIVE.value -> {
                JiaoyouLiveFeedViewHolder(
                    binding = JiaoyouFeedItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

            else -> BaseViewHolder(parent)
        }
    }

    /**
     * Chooses the branch by the bean's class and casts the holder to match. A view has one click
     * listener, so each bind replaces the listener left by the holder's previous row.
     */
    protected override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val feedInfoBean = items[position]
        if (feedInfoBean is LiveFeedBean) {
            (holder as LiveFeedViewHolder).binding.root.setOnClickListener {
                // The position given to markClicked is the one captured in this bind.
                reportTag?.let { tag ->
                    DisplayStaticRouter.markClicked(tag, position)
                }
                // Passes live_id, live_type, from, rec_from, a null argument and openFailCallback
                // to the helper, which decides whether the room can be entered.
                enterLiveHelper.checkAndEnterLiveDetailed(
                    (feedInfoBean as LiveFeedBean).miai.live_id,
                    feedInfoBean.miai.live_type,
                    from,
                    feedInfoBean.rec_from,
                    null,
                    openFailCallback
                )
            }
            // bind also stores the bean and position that buildReportItem later reads, so a holder
            // reports nothing until it has been bound.
            holder.bind(feedInfoBean, position)
        } else if (feedInfoBean is BannerFeedBean) {
            (holder as BannerViewHolder).bindBanner(feedInfoBean)
        } else if (feedInfoBean is MiniBannerFeedBean) {
            (holder as MiniBannerViewHolder).bind(feedInfoBean)
        } else if (feedInfoBean is MultiLiveFeedBean) {
            (holder as JiaoyouLiveFeedViewHolder).binding.root.setOnClickListener {
                reportTag?.let { tag ->
                    DisplayStaticRouter.markClicked(tag, position)
                }
                enterLiveHelper.checkAndEnterLiveDetailed(
                    (feedInfoBean as MultiLiveFeedBean)
                        .multi.live_id,
                    feedInfoBean.multi.live_type,
                    from,
                    feedInfoBean.rec_from,
                    null,
                    openFailCallback
                )
            }
            holder.bind(feedInfoBean, position)
        } else if (feedInfoBean is YuleFeedBean) {
            (holder as YuleFeedViewHolder).binding.root.setOnClickListener {
                reportTag?.let { tag ->
                    DisplayStaticRouter.markClicked(tag, position)
                }
                enterLiveHelper.checkAndEnterLiveDetailed(
                    (feedInfoBean as YuleFeedBean)
                        .dating.live_id, feedInfoBean.dating.live_type, from, feedInfoBean.rec_from, null,
                    openFailCallback
                )
            }
            holder.bind(feedInfoBean, position)
        }
    }

    /**
     * The bean decides its own view type, so it must carry one of the FeedType values that
     * createDataViewHolder handles.
     */
    override fun getDataViewType(position: Int): Int {
        return items[position].type
    }

    protected override fun addFootData(datas: List<FeedBean>?) {
        // A null page changes nothing and sends no notification; an empty page reaches
        // notifyItemRangeInserted with a count of zero.
        if (datas == null) {
            return
        }
        // filterNewFeeds receives the current list so the appended page can be reconciled against it;
        // only the returned items are inserted, and res may be smaller than datas.
        val res = filterNewFeeds(items, datas)
        // The insert start is captured before items is replaced so notifyItemRangeInserted points
        // at the old end. With 10 existing items and 4 merged ones, rows 10..13 are reported.
        val addStart = items.size
        // A new list is built rather than mutating items.
        items = items + res
        // res.size is used rather than datas.size because only the filtered items were appended.
        notifyItemRangeInserted(addStart, res.size)
    }

    /**
     * Adds no behaviour; head data goes through ListAdapter unchanged.
     */
    protected override fun addHeadData(datas: List<FeedBean>?) {
        super.addHeadData(datas)
    }

    /**
     * activity is nullable here, although createDataViewHolder always passes the cast adapter
     * context.
     */
    class BannerViewHolder(
        private val binding: BlindDateBannerBinding,
        private val activity: FragmentActivity?,
        private val from: String?
    ) : BaseViewHolder(binding.root) {

        /**
         * Only changes the params object, and only when it is a MarginLayoutParams; the view shows
         * the change after its next layout pass.
         */
        fun clearTopMargin() {
            val lp = binding.root.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = 0
            }
        }

        fun bindBanner(feedInfoBean: BannerFeedBean) {
            // Every bind registers the lifecycle observer again and installs a new
            // ImageBannerAdapter and CircleIndicator, so rebinding swaps in the new list.
            binding.bannerView.addBannerLifecycleObserver(activity)
                .setAdapter(ImageBannerAdapter(feedInfoBean.banner.list, from))
                .setIndicator(CircleIndicator(activity))
        }
    }

    /**
     * Card with one main photo, an anchor avatar, a name, an audience count, a type badge and up
     * to six guest thumbnails.
     */
    class JiaoyouLiveFeedViewHolder constructor(val binding: JiaoyouFeedItemBinding) :
        BaseViewHolder(binding.root) {

        /**
         * feed and position stay null and -1 until the first bind; buildReportItem returns null
         * while feed is null.
         */
        private var feed: MultiLiveFeedBean? = null
        private var position = -1
        /**
         * Slot order matters: guest i of link_guests is shown in avatarViews[i], from photoTwo
         * through photoSeven.
         */
        private val avatarViews = mutableListOf<SimpleDraweeView>()

        init {
            // Each tile is square, sized to half of the screen width minus 40dp. For a 1080px
            // screen at density 3, 40dp is 120px, giving (1080 - 120) / 2 = 480px per side.
            val screenWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
            val width = (screenWidth - DisplayUtils.dp2px(40f)) / 2
            val lp = binding.contentLayout.layoutParams
            // If contentLayout has no layout params yet, the tile keeps its XML size.
            lp?.also {
                it.width = width
                it.height = width
            }
            avatarViews.also {
                it.add(binding.photoTwo)
                it.add(binding.photoThree)
                it.add(binding.photoFour)
                it.add(binding.photoFive)
                it.add(binding.photoSix)
                it.add(binding.photoSeven)
            }
        }

        fun bind(feedInfoBean: MultiLiveFeedBean, position: Int) {
            this.feed = feedInfoBean
            this.position = position

            // A null live_type becomes 0. The same value feeds both the avatar bean and
            // setMultipleTypeIcon.
            val sex = feedInfoBean.multi.live_type ?: 0

            // The main photo, avatar and name are only set when anchor_info is non-null; otherwise
            // these views are not touched.
            feedInfoBean.multi.anchor_info?.let { mainInfo ->
                FrescoImageLoader.getInstance().loadUrlWithPlaceholder(
                    binding.photoOne,
                    resolveUrl(mainInfo.avatar),
                    UserManager.getGenderIconResFor(mainInfo.isMale),
                    "feeds"
                )

                // Arguments are passed by position: the normalized avatar URL, isMale, false, sex,
                // false and the frame a_frame.
                val avatarBean = UserAvatarBean(
                    normalizeUrl(mainInfo.avatar),
                    mainInfo.isMale,
                    false,
                    sex,
                    false,
                    mainInfo.a_frame
                )

                binding.avatar.setAvatarBean(avatarBean)
                binding.nameText.text = mainInfo.nickname
            }

            // A null audience_num shows as 0, so 35 viewers reads "35人" and a missing count reads
            // "0人".
            binding.timeText.text = "${feedInfoBean.multi.audience_num ?: 0L}人"

            val badgeImg = binding.badgeImage
            setMultipleTypeIcon(badgeImg, sex)

            // 最多展示 6 位连麦嘉宾，其余头像隐藏
            feedInfoBean.multi.link_guests?.takeIf { it.isNotEmpty() }?.let { list ->
                val size = list.size.coerceAtMost(6)
                // With 4 guests, slots 0 to 3 are shown and loaded, and the second loop hides
                // slots 4 and 5. With 9 guests, size is capped at 6 and nothing is hidden.
                repeat(size) { i ->
                    avatarViews[i].visibility = View.VISIBLE
                    FrescoImageLoader.getInstance()
                        .loadUrl(avatarViews[i], normalizeUrl(list[i]), "multi")
                }
                // Hiding the unused slots clears thumbnails left over when a recycled holder
                // previously showed more guests.
                repeat(6 - size) { i ->
                    avatarViews[size + i].visibility = View.GONE
                }
            } ?: run {
                // A null or empty guest list hides all six slots.
                repeat(6) { i -> avatarViews[i].visibility = View.GONE }
            }
        }

        /**
         * Builds the exposure record from the last bound feed. Both times are divided by 1000,
         * which turns System.currentTimeMillis from milliseconds into whole seconds. A missing uid
         * becomes "", missing type and status become 0, and rec_from goes through
         * parseIntOrDefault with default 0.
         */
        fun buildReportItem(): ReportItemBean? {
            return this.feed?.let { safeFeed ->
                safeFeed.multi?.let { multi ->
                    ReportItemBean(
                        position,
                        getTimestamp2() / 1_000L,
                        System.currentTimeMillis() / 1_000L,
                        false,
                        ReportLiveBean(
                            multi.live_id,
                            multi.anchor_info?.uid ?: "",
                            multi.live_type ?: 0,
                            multi.status ?: 0,
                            NumberUtils.parseIntOrDefault(safeFeed.rec_from, 0),
                            multi.joined
                        )
                    )
                }
            }
        }
    }


    /**
     * Card for a LiveFeedBean; its data comes from miai, with cover_user filling the photo and
     * text and anchor_info filling the matchmaker line and avatar.
     */
    class LiveFeedViewHolder constructor(val binding: BlindDateFeedItemBinding) :
        BaseViewHolder(binding.root) {

        private var feed: LiveFeedBean? = null
        private var position = -1

        /**
         * Same square sizing as the other room cards, applied to headerLayout.
         */
        init {
            val screenWidth: Int = ScreenUtil.getScreenWidth(AppEnv.getContext())
            val width = (screenWidth - DisplayUtils.dp2px(40f)) / 2
            binding.headerLayout.layoutParams?.let {
                it.height = width
                it.width = width
            }
        }

        fun bind(feedInfoBean: LiveFeedBean, position: Int) {
            feed = feedInfoBean
            this.position = position
            // A missing cover_user or age is formatted as age 0 through the blind_date_age string.
            binding.titleText.text = StringUtils.getString2(R.string.blind_date_age, feedInfoBean.miai.cover_user?.age ?: 0)
            binding.priceText.text = feedInfoBean.miai.cover_user?.location
            val nickname = feedInfoBean.miai.cover_user?.nickname
            // Both null and empty nicknames set "", so a recycled holder never keeps the previous
            // row's name.
            if (!TextUtils.isEmpty(nickname)) {
                binding.tagText.text = nickname
            } else {
                binding.tagText.text = ""
            }
            // Gender is compared with the MALE enum ordinal; a missing cover_user or gender counts
            // as not male when choosing the placeholder.
            val isMaleFrame = feedInfoBean.miai.cover_user?.gender == Gender.MALE.ordinal
            FrescoImageLoader.getInstance()
                .loadUrlWithPlaceholder(
                    binding.frameImage,
                    resolveUrl(feedInfoBean.miai.cover_user?.avatar),
                    UserManager.getGenderIconResFor(isMaleFrame),
                    "feeds"
                )
            // The matchmaker title depends on the anchor's gender; a missing nickname leaves just
            // the title.
            val isMale = feedInfoBean.miai.anchor_info?.gender == Gender.MALE.ordinal
            binding.countText.text =
                UserManager.matchmakerTitle(isMale) + feedInfoBean.miai.anchor_info?.nickname.orEmpty()

            feedInfoBean.miai.anchor_info?.let {
                val avatarBean = UserAvatarBean(
                    normalizeUrl(it.avatar),
                    it.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    it.a_frame
                )
                binding.avatarView.setAvatarBean(avatarBean)
            }

            // Status is compared as an Int, with null treated as 0. Queuing shows the phone icon
            // without a subtitle, waiting and meeting each show their own subtitle, and any other
            // value hides infoLayout.
            if ((feedInfoBean.miai.status ?: 0) == MiaiStatusBean.MIAI_STATUS_QUEUING.value) {
                binding.infoLayout.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadResourceId(binding.iconImage, R.drawable.icon_phone_tag)
                binding.subtitleText.visibility = View.GONE
            } else if ((feedInfoBean.miai.status ?: 0) == MiaiStatusBean.MIAI_STATUS_WAITING.value) {
                binding.infoLayout.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadResourceId(binding.iconImage, R.drawable.icon_phone_tag)
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = "虚位以待"
            } else if ((feedInfoBean.miai.status ?: 0) == MiaiStatusBean.MIAI_STATUS_MEETING.value) {
                binding.infoLayout.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadResourceId(binding.iconImage, R.drawable.icon_phone_tag)
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = "相亲中"
            } else {
                binding.infoLayout.visibility = View.GONE
            }
            // An empty or null corner_icon hides coverImage and hands the badge to
            // setExclusiveTypeIcon with live_type. Otherwise the badge is hidden and the corner
            // icon is loaded into coverImage.
            if (TextUtils.isEmpty(feedInfoBean.miai.corner_icon)) {
                binding.coverImage.visibility = View.GONE
                setExclusiveTypeIcon(binding.badgeImage, feedInfoBean.miai.live_type)
            } else {
                binding.badgeImage.visibility = View.GONE
                binding.coverImage.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadUrl(binding.coverImage, feedInfoBean.miai.corner_icon, "")
            }
        }

        /**
         * Same record layout as the JiaoyouLiveFeedViewHolder version, with fields read from miai.
         */
        fun buildReportItem(): ReportItemBean? {
            return this.feed?.let { safeFeed ->
                safeFeed.miai?.let { miai ->
                    ReportItemBean(
                        position,
                        getTimestamp2() / 1_000L,
                        System.currentTimeMillis() / 1_000L,
                        false,
                        ReportLiveBean(
                            miai.live_id,
                            miai.anchor_info?.uid ?: "",
                            miai.live_type ?: 0,
                            miai.status ?: 0,
                            NumberUtils.parseIntOrDefault(safeFeed.rec_from, 0),
                            miai.joined
                        )
                    )
                }
            }
        }
    }

    /**
     * Card for a YuleFeedBean; every person field comes from dating.matchmaker_info.
     */
    class YuleFeedViewHolder constructor(val binding: YuleFeedItemBinding) :
        BaseViewHolder(binding.root) {

        private var feed: YuleFeedBean? = null
        private var position = -1

        /**
         * Same square sizing, applied to layoutPrimary.
         */
        init {
            val screenWidth = ScreenUtil.getScreenWidth(AppEnv.getContext())
            val width = (screenWidth - DisplayUtils.dp2px(40f)) / 2
            binding.layoutPrimary.layoutParams?.let {
                it.width = width
                it.height = width
            }
        }

        fun bind(feedInfoBean: YuleFeedBean, position: Int) {
            feed = feedInfoBean
            this.position = position
            binding.textFirst.text = StringUtils.getString2(R.string.blind_date_age, feedInfoBean.dating.matchmaker_info?.age ?: 0)
            // A null location leaves the TextView empty.
            binding.textSecond.text = feedInfoBean.dating?.location
            val nickname = feedInfoBean.dating.matchmaker_info?.nickname
            if (!TextUtils.isEmpty(nickname)) {
                binding.textFourth.text = nickname
            } else {
                binding.textFourth.text = ""
            }
            val isMaleFrame = feedInfoBean.dating.matchmaker_info?.gender == Gender.MALE.ordinal
            FrescoImageLoader.getInstance()
                .loadUrlWithPlaceholder(
                    binding.imageSecond,
                    resolveUrl(feedInfoBean.dating.matchmaker_info?.avatar),
                    UserManager.getGenderIconResFor(isMaleFrame),
                    "feeds"
                )
            binding.textThird.text = feedInfoBean.dating.matchmaker_info?.nickname.orEmpty()
            // Unlike the live card, this card shows layoutSecondary with the phone icon on every
            // bind, whatever the status.
            binding.layoutSecondary.visibility = View.VISIBLE
            FrescoImageLoader.getInstance()
                .loadResourceId(binding.imageThird, R.drawable.icon_phone_tag)

            feedInfoBean.dating.matchmaker_info?.let {
                val avatarBean = UserAvatarBean(
                    normalizeUrl(it.avatar),
                    it.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    it.a_frame
                )
                binding.avatarView.setAvatarBean(avatarBean)
            }
        }

        /**
         * Same record layout as the other holders, but the status field comes from miai_status and
         * the uid from matchmaker_info.
         */
        fun buildReportItem(): ReportItemBean? {
            return this.feed?.let { safeFeed ->
                safeFeed.dating?.let { dating ->
                    ReportItemBean(
                        position,
                        getTimestamp2() / 1_000L,
                        System.currentTimeMillis() / 1_000L,
                        false,
                        ReportLiveBean(
                            dating.live_id,
                            dating.matchmaker_info?.uid ?: "",
                            dating.live_type ?: 0,
                            dating.miai_status ?: 0,
                            NumberUtils.parseIntOrDefault(safeFeed.rec_from, 0),
                            dating.joined
                        )
                    )
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // updateTimestamp runs before reportBeanOf, so the record is built after the holder's
        // timestamp has been updated.
        holder.updateTimestamp()
        val bean = reportBeanOf(holder)
        if (bean != null) {
            // The report is posted to the view's queue, and reportTag is read when the runnable
            // runs; if the tag is null by then, the record is dropped. Holders that are not room
            // cards, or not yet bound, produce a null bean and post nothing.
            holder.view.post {
                reportTag?.let { tag ->
                    DisplayStaticRouter.addReportItem(tag, bean)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A new ReportItemBean is built here with the current time, not the one added on attach.
        // Only its content can link the two events.
        val bean = reportBeanOf(holder)
        if (bean != null) {
            holder.view.post {
                reportTag?.let { tag ->
                    DisplayStaticRouter.onItemDetached(tag, bean)
                }
            }
        }
    }

    /**
     * These calls take an explicit tag instead of reportTag, so they work even before setReportTag
     * has been called.
     */
    fun reportShow(tag: String, itemBean: ReportItemBean) {
        DisplayStaticRouter.addReportItem(tag, itemBean)
    }

    fun reportHide(tag: String, itemBean: ReportItemBean) {
        DisplayStaticRouter.onItemDetached(tag, itemBean)
    }

    fun resetReport(tag: String) {
        DisplayStaticRouter.finishReport(tag)
    }

    /**
     * Passes the selected value last given to setReportSelected, which is false if it has never
     * been called.
     */
    fun reportSelectState(tag: String) {
        DisplayStaticRouter.releaseReport(tag, this.selected)
    }

    /**
     * The router is told first, and then the local flag changes, which later affects
     * reportSelectState.
     */
    fun setReportSelected(tag: String, select: Boolean) {
        DisplayStaticRouter.setSelected(tag, select)
        this.selected = select
    }

    /**
     * Passing null stops click and exposure recording for this adapter.
     */
    fun setReportTag(tag: String?) {
        this.reportTag = tag
    }
}

/**
 * The exposure report of a room card of these feeds (null for other rows, or before a bind).
 */
fun reportBeanOf(holder: BaseViewHolder): ReportItemBean? = when (holder) {
    is BlindDateFeedAdapter.LiveFeedViewHolder -> holder.buildReportItem()
    is BlindDateFeedAdapter.JiaoyouLiveFeedViewHolder -> holder.buildReportItem()
    is BlindDateFeedAdapter.YuleFeedViewHolder -> holder.buildReportItem()
    else -> null
}
