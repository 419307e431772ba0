/*
 * Feeds the related list by turning each FeedBean's type into a view holder for a user card,
 * title, live card or one of two empty states. Each holder is then bound only when its class
 * matches the feed's class. Clicks are handled here as well. A user card's watch action opens a
 * live room or a profile, and a live card enters its room. The empty state with a jump button
 * fetches a recommended live and enters it. When a loaded list ends with a RelateEmptyFeedBean,
 * loading more is switched off.
 */
package com.velmerio.matchmaking.home.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.BlindDateFeedItemBinding
import com.velmerio.matchmaking.home.model.RecommendLiveService
import com.velmerio.matchmaking.home.model.RelateEmptyFeedBean
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.LiveFeedBean
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.velmerio.matchmaking.live.model.UserFeedBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.watch.EnterLiveHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class RelatedAdapter(loadingClickListener: AdapterLoadingView.Listener,
                     context: Context)
    : ListAdapter<FeedBean>(loadingClickListener, context), RelatedClickListener {

    /**
     * The context is cast to Activity, so building this adapter with any other kind of context
     * throws at construction.
     */
    private val enterLiveHelper = EnterLiveHelper(context as Activity)
    private val recommendLiveService = RecommendLiveService()
    companion object {
        // Shared list of eight parsed colors, built once when the companion object loads.
        val colors: ArrayList<Int> = arrayListOf(
            Color.parseColor("#FDF6E5"),
            Color.parseColor("#E8F9FE"),
            Color.parseColor("#F0ECFC"),
            Color.parseColor("#FFEDED"),
            Color.parseColor("#FCEFFD"),
            Color.parseColor("#EBF2FD"),
            Color.parseColor("#FFF4F4"),
            Color.parseColor("#FEF6E8"),)
    }

    override fun createDataViewHolder(parent: ViewGroup,
                                      viewType: Int): BaseViewHolder {
        // viewType is the FeedBean.type value returned by getDataViewType, and an unknown type
        // falls back to the empty holder created with false.
        if (viewType == FeedType.FEED_TYPE_USER.value) {
            return SuitItemViewHolder.create(parent, this)
        } else if (viewType == FeedType.FEED_TYPE_TITLE.value) {
            return RelateTitleViewHolder.create(parent)
        } else if (viewType == FeedType.FEED_TYPE_LIVE.value) {
            val binding =
                BlindDateFeedItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            return BlindDateFeedAdapter.LiveFeedViewHolder(binding)
        } else if (viewType == FeedType.FEED_TYPE_SUIT_EMPTY.value) {
            // The two empty feed types share one holder class and differ only in the flag passed
            // to create.
            return SuitEmptyViewHolder.create(parent, true)
        } else if (viewType == FeedType.FEED_TYPE_RELATE_EMPTY.value) {
            return SuitEmptyViewHolder.create(parent, false)
        }
        return SuitEmptyViewHolder.create(parent, false)
    }

    override fun updateHeadData(list: List<FeedBean>?,
                           sucess: Boolean,
                           more: Boolean) {
        // A null list counts as size 0. For example, a list of two users followed by a
        // RelateEmptyFeedBean disables loading more before the base class takes the list.
        if (list?.size?: 0 > 0) {
            if (list?.get(list.size - 1) is RelateEmptyFeedBean) {
                setLoadMoreEnabled(false)
            }
        }
        super.updateHeadData(list, sucess, more)
    }

    override fun onWatchClick(feedBean: UserFeedBean) {
        // The event is sent before choosing between the live room and the profile.
        EventManager.sendEventWithValue("home_suit_watch_click", "suit")
        val userInfoBean = feedBean.user
        // With a valid live_id, the user's live room is entered with their live_type, uid and a
        // fixed source tag. Otherwise their profile page opens.
        if (isValidLiveId(userInfoBean.live_id)) {
            enterLiveHelper.checkAndEnterLiveWithUid(userInfoBean.live_id!!, userInfoBean.live_type, "shiheni_list_live", userInfoBean.uid)
        } else {
            UserProfileActivity.start(context, userInfoBean.uid)
        }
    }

    override fun getDataViewType(position: Int): Int {
        // The type stored on each item drives createDataViewHolder, so it must match one of the
        // FeedType values checked there.
        return getItems()[position].type
    }

    override fun bindDataViewHolder(holder: BaseViewHolder,
                                      position: Int) {
        val feed = getItems()[position]
        // Both the holder and the feed must have the expected classes, and a mismatched pair is
        // left unbound.
        if (holder is SuitItemViewHolder && feed is UserFeedBean) {
            (holder as SuitItemViewHolder).bind(feed)
        } else if (holder is RelateTitleViewHolder && feed is TitleFeedBean) {
            (holder as RelateTitleViewHolder).bind(feed)
        } else if (holder is BlindDateFeedAdapter.LiveFeedViewHolder && feed is LiveFeedBean) {
            (holder as BlindDateFeedAdapter.LiveFeedViewHolder).binding.root.setOnClickListener {
                // The listener is set again on every bind so it captures this position's feed. The
                // anchor uid may be null.
                enterLiveHelper.checkAndEnterLiveWithUid((feed as LiveFeedBean).miai.live_id,
                (feed as LiveFeedBean).miai.live_type,
                "shiheni_list_live",
                (feed as LiveFeedBean).miai.anchor_info?.uid)
            }
            (holder as BlindDateFeedAdapter.LiveFeedViewHolder).bind(feed, position)
        } else if (holder is SuitEmptyViewHolder) {
            // Only holders flagged isShowJump get the message text and the clickable jump button,
            // and other empty holders keep their layout's defaults.
            if ((holder as SuitEmptyViewHolder).isShowJump) {
                (holder as SuitEmptyViewHolder).binding.titleView.text = "暂无好友在麦，快去结识新朋友吧～"
                (holder as SuitEmptyViewHolder).binding.messageView.visibility = View.VISIBLE
                (holder as SuitEmptyViewHolder).binding.messageView.setOnClickListener {
                    EventManager.sendEventWithValue("home_suit_match_click", "suit")
                    // A recommendation is requested on every tap, and the room is entered from
                    // inside the callback with the returned live_id and live_type.
                    recommendLiveService.loadRecommendLive {recommendLiveResponse ->
                        enterLiveHelper.checkAndEnterLive(recommendLiveResponse.live_id!!,
                            recommendLiveResponse.live_type, "shiheni_list_live")
                    }
                }
            }
        }
    }
}
