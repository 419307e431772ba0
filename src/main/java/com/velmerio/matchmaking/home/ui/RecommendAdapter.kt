/*
 * Adapter for a recommendation feed that mixes user cards and several banner kinds in a staggered
 * grid. The first page goes through addHeadData, which may put a CPMatchBannerBean in front and
 * re-reads the phone-permission flag used when binding user cards. Later pages go through
 * addFootData, which drops users already present before appending. Each FeedBean's type picks the
 * view holder in createDataViewHolder, and bindDataViewHolder casts that holder by the bean's
 * class, so type values and bean classes must stay paired. User-card clicks come back through
 * onFeedClick and either enter a live room or open a profile.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.velmerio.matchmaking.databinding.BlindDateBannerBinding
import com.velmerio.matchmaking.databinding.BlindDateCpBannerBinding
import com.velmerio.matchmaking.databinding.BlindDateMiniBannerBinding
import com.velmerio.matchmaking.live.model.BannerFeedBean
import com.velmerio.matchmaking.live.model.CPMatchBannerBean
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.MiniBannerFeedBean
import com.velmerio.matchmaking.live.model.UserFeedBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.ProfileListManager
import com.velmerio.matchmaking.user.ProfileType
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.permission.PermissionManager
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.UserUtils

class RecommendAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val from: String?,
    private val hasCPMatch: Boolean,
    private val hasGroup: Boolean,
    private val isCity: Boolean
) :
    ListAdapter<FeedBean>(loadingClickListener, context), RecommendClickListener {
    /**
     * The cast throws ClassCastException if the adapter is built with a context that is not an
     * Activity.
     */
    private var enterLiveHelper = EnterLiveHelper(context as Activity)

    private val permissionManager = PermissionManager()
    /**
     * This is only refreshed in addHeadData, so a permission granted later shows on user cards
     * after the next first-page load.
     */
    private var permissionGranted: Boolean = false


    /**
     * Null input is ignored. Only the inserted range is notified. For example, with 20 items held
     * and a 10-item page holding 3 known users, 27 remain and notifyItemRangeInserted(20, 7) runs.
     */
    override fun addFootData(f: List<FeedBean>?) {
        if (f == null) {
            return
        }
        val filterList = removeDuplicateFeeds(getItems(), f)
        val prevSize = getItems().size
        setItems(getItems() + filterList)
        notifyItemRangeInserted(prevSize, filterList.size)
    }


    /**
     * Collects the uids of held UserFeedBeans and keeps each incoming feed whose uid is not among
     * them. Non-user feeds and users with an empty uid are always kept. Repeats inside the
     * incoming page itself are not removed, since the set holds only existing uids. A null
     * mDataList throws at the `!!`.
     */
    private fun removeDuplicateFeeds(
        mDataList: List<FeedBean>?,
        blindDateFeeds: List<FeedBean>
    ): List<FeedBean> {
        val existUidSet = kotlin.collections.HashSet<String>()
        for (item in mDataList!!) {
            if (item is UserFeedBean) {
                item.user.uid?.let { existUidSet.add(it) }
            }
        }
        val tempList = mutableListOf<FeedBean>()
        blindDateFeeds.forEach {
            if (it is UserFeedBean && !TextUtils.isEmpty(it.user.uid)) {
                if (!existUidSet.contains(it.user.uid)) {
                    tempList.add(it)
                }
            } else {
                tempList.add(it)
            }
        }
        return tempList
    }

    /**
     * The banner is only added when the page is non-empty. A null or empty first page is passed
     * through unchanged, with no banner.
     */
    override fun addHeadData(h: List<FeedBean>?) {
        permissionGranted = permissionManager.hasPhonePermission(AppEnv.getContext())
        // Put the CP match / group banner in front of a non-empty first page
        if (hasCPMatch || hasGroup) {
            val newDatas = mutableListOf<FeedBean>()
            newDatas.add(CPMatchBannerBean(hasCPMatch, hasGroup))
            if (h != null && h.size > 0) {
                newDatas.addAll(h)
                super.addHeadData(newDatas)
            } else {
                super.addHeadData(h)
            }
        } else {
            super.addHeadData(h)
        }
    }

    /**
     * Live users enter the room, and a null live_id throws at the `!!`. Clicking your own uid
     * opens your profile plainly. Other users open with the extra flag and set up
     * ProfileListManager with the local or general recommend type, passed as its ordinal. The
     * enter_personal event is only sent on the profile paths.
     */
    override fun onFeedClick(feedBean: UserFeedBean?) {
        val userBean = feedBean?.user
        if (userBean != null) {
            if (userBean.isLiving()) {
                enterLiveHelper.checkAndEnterLiveWithUid(
                    userBean.live_id!!,
                    liveType = userBean.live_type,
                    from = from,
                    uid = userBean.uid,)
            } else {
                if (TextUtils.equals(userBean.uid, UserUtils.getUid())) {
                    UserProfileActivity.start(context, userBean.uid)
                } else {
                    UserProfileActivity.start(context, userBean.uid, true)
                    if (isCity) {
                        ProfileListManager.initList(
                            ProfileType.SLIDING_TYPE_RECOMMEND_USER_LOCAL.ordinal,
                            userBean.uid)
                    } else {
                        ProfileListManager.initList(
                            ProfileType.SLIDING_TYPE_RECOMMEND_USER.ordinal,
                            userBean.uid)
                    }
                }
                EventManager.sendEventWithValue("enter_personal", from)
            }
        }
    }

    /**
     * viewType is compared with FeedType values. An unmatched type gets a bare BaseViewHolder.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == FeedType.FEED_TYPE_USER.value) {
            RecommendViewHolder.create(parent, this)
        } else if (viewType == FeedType.FEED_TYPE_BANNER.value) {

            val binding =
                BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The left margin comes from 10dp and the right margin from 12dp, both converted to
            // pixels.
            val paddingLR = 10
            val paddingStart = DisplayUtils.dp2px(paddingLR.toFloat())
            val paddingTopLR = 12
            val paddingStartLR = DisplayUtils.dp2px(paddingTopLR.toFloat())
            // Existing staggered-grid params are reused. Otherwise new MATCH_PARENT by
            // WRAP_CONTENT params are attached to the root, so the margins and full span below
            // take effect.
            val layoutParam =
                if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    binding.root.layoutParams as (StaggeredGridLayoutManager.LayoutParams)
                } else {
                    StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also { binding.root.layoutParams = it }
                }
            layoutParam.leftMargin = paddingStart
            layoutParam.rightMargin = paddingStartLR
            // Full span makes the banner cross every column of the staggered grid.
            layoutParam.isFullSpan = true
            // The adapter's context must also be a FragmentActivity here, or the cast throws.
            BlindDateFeedAdapter.BannerViewHolder(
                binding,
                activity = this@RecommendAdapter.context as FragmentActivity,
                from = from
            )
        } else if (viewType == FeedType.FEED_TYPE_MINI_BANNER.value) {
            val binding =
                BlindDateMiniBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MiniBannerViewHolder(binding, from)
        } else if (viewType == FeedType.FEED_TYPE_CP_MATCH_BANNER.value) {
            val binding =
                BlindDateCpBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CPMatchBannerViewHolder(binding)
        } else {
            BaseViewHolder(parent)
        }
    }

    override fun getDataViewType(position: Int): Int {
        // The item's type field feeds createDataViewHolder, tying each bean to its holder class.
        return getItems()[position].type
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        // Each branch casts the holder to the class its bean's type produced. A bean whose type
        // does not match its class throws ClassCastException here. Unknown beans are left unbound.
        val bean = getItems()?.get(position)
        if (bean != null) {
            when (bean) {
                is UserFeedBean -> {
                    (holder as RecommendViewHolder).update(
                        bean,
                        this.permissionGranted,
                        isCity
                    )
                }
                is BannerFeedBean -> {
                    (holder as BlindDateFeedAdapter.BannerViewHolder).bindBanner(bean)
                }
                is MiniBannerFeedBean -> {
                    (holder as MiniBannerViewHolder).bind(bean)
                }
                is CPMatchBannerBean -> {
                    (holder as CPMatchBannerViewHolder).bind(bean)
                }
                else -> {
                }
            }
        }
    }
}
