/*
 * Feeds a two-column staggered party list with three kinds of rows (party cards, full-width
 * banners and mini banners), choosing each by the item's type value. createDataViewHolder builds a
 * holder for the type, and bindDataViewHolder binds an item only when the item class matches the
 * holder class. Tapping a party card enters that party through PartyEnterHelper. The adapter needs
 * an Activity context, and a FragmentActivity once a banner row is built.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.veltazo.matchmaking.checkImageUrl
import com.veltazo.matchmaking.resolveUrl
import com.velmerio.matchmaking.databinding.BlindDateBannerBinding
import com.velmerio.matchmaking.databinding.BlindDateMiniBannerBinding
import com.velmerio.matchmaking.databinding.PartyFeedItemBinding
import com.velmerio.matchmaking.home.ui.BlindDateFeedAdapter
import com.velmerio.matchmaking.home.ui.MiniBannerViewHolder
import com.velmerio.matchmaking.live.model.BannerFeedBean
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.MiniBannerFeedBean
import com.velmerio.matchmaking.live.model.PartyFeedBean
import com.velmerio.matchmaking.party.PartyEnterHelper
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil

class PartyListAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<FeedBean>(loadingClickListener, context) {

    /**
     * The cast throws at construction if the context is not an Activity.
     */
    private val enterHelper = PartyEnterHelper(context as Activity)

    /**
     * Enters the party with a fixed source label. The completion lambda is empty, so nothing else
     * happens after entry.
     */
    private fun openPrivateChat(groupId: String, view: View) {
        enterHelper.enterParty(groupId, "私聊列表") {
        }
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            FeedType.FEED_TYPE_PARTY.value -> {
                PartyFeedViewHolder(
                    PartyFeedItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            // Banner rows take 10dp on the left and 12dp on the right, and span both grid columns.
            // The inflated layout params are reused if they are already staggered-grid params;
            // otherwise new match-width params are created and set on the root.
            FeedType.FEED_TYPE_BANNER.value -> {
                val binding =
                    BlindDateBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val sideMargin = DisplayUtils.dp2px(10f)
                val endMargin = DisplayUtils.dp2px(12f)
                (binding.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { params -> binding.root.layoutParams = params }).apply {
                    leftMargin = sideMargin
                    rightMargin = endMargin
                    // Without full span the banner would fill only one of the two columns.
                    isFullSpan = true
                }
                // Needs a FragmentActivity context, or the cast throws when the first banner row
                // is created.
                BlindDateFeedAdapter.BannerViewHolder(
                    binding,
                    context as FragmentActivity,
                    from = "party"
                ).apply { clearTopMargin() }
            }

            FeedType.FEED_TYPE_MINI_BANNER.value -> {
                MiniBannerViewHolder(
                    BlindDateMiniBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    from = "party"
                )
            }

            else -> {
                // Any unrecognised type falls back to a party card, so a card holder may later
                // receive a bean that is not a PartyFeedBean.
                PartyFeedViewHolder(
                    PartyFeedItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun getDataViewType(position: Int): Int {
        // The type comes from the item itself and must match a FeedType value to get a dedicated
        // row.
        return (items[position] as FeedBean).type
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position] as FeedBean
        // Binding happens only when bean class and holder class agree; a mismatch leaves the
        // holder showing whatever it showed before.
        if (bean is PartyFeedBean && holder is PartyFeedViewHolder) {
            holder.bind(bean, position)
            val groupId = bean.chat.group_id
            // The listener is reset on every bind so it captures this item's group_id, not that of
            // a recycled row.
            holder.binding.root.setOnClickListener { openPrivateChat(groupId, it) }
        } else if (bean is BannerFeedBean && holder is BlindDateFeedAdapter.BannerViewHolder) {
            holder.bindBanner(bean)
        } else if (bean is MiniBannerFeedBean && holder is MiniBannerViewHolder) {
            holder.bind(bean)
        }
    }

    class PartyFeedViewHolder(val binding: PartyFeedItemBinding) : BaseViewHolder(binding.root) {

        /**
         * feed and position are only recorded by bind; nothing here reads them.
         */
        private var feed: PartyFeedBean? = null
        private var avatarViews = mutableListOf<SimpleDraweeView>()
        /**
         * Must equal the number of views added to avatarViews in init, since the loops index up to
         * this count.
         */
        private var maxAvatars = 5
        private var position = -1

        init {
            // Each card takes half the screen after 40dp of spacing, at a 168:140 width-to-height
            // ratio. For example, a 1080px screen where 40dp is 120px gives width 480 and height
            // 400.
            val width = (ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(40f)) / 2
            val height = width * 140f / 168
            binding.contentLayout.layoutParams?.apply {
                this.width = width
                this.height = height.toInt()
            }
            // These five image views serve as avatar slots in this order, including the ones named
            // gift, room, host and guest.
            avatarViews.add(binding.avatar)
            avatarViews.add(binding.giftImage)
            avatarViews.add(binding.roomImage)
            avatarViews.add(binding.hostImage)
            avatarViews.add(binding.guestImage)
        }

        fun bind(feedInfoBean: PartyFeedBean, pos: Int) {
            feed = feedInfoBean
            position = pos

            feedInfoBean.chat.cover?.let {
                FrescoImageLoader.getInstance()
                    .loadUrl(binding.coverImage, resolveUrl(it), "feeds")
            }

            // A null count is shown as 0, and anything over 99 becomes a capped label. For
            // example, 150 shows as 99+ and 42 shows as 42.
            val count = feedInfoBean.chat.guests_number ?: 0L
            val countLabel = if (count > 99L) "99+" else count.toString()
            binding.countText.setText("${countLabel}人在聊")
            binding.subtitleText.text = feedInfoBean.chat.group_name
            val isRedPacketVisible = feedInfoBean.chat.red_packet == true
            binding.badgeImage.visibility = if (isRedPacketVisible) View.VISIBLE else View.GONE
            // The icon image is shown only for a non-empty icon and hidden otherwise, so a reused
            // card does not keep an old icon.
            if (!TextUtils.isEmpty(feedInfoBean.chat.icon)) {
                binding.bannerImage.visibility = View.VISIBLE
                FrescoImageLoader.getInstance()
                    .loadUrl(binding.bannerImage, feedInfoBean.chat.icon, "")
            } else {
                binding.bannerImage.visibility = View.GONE
            }
            val memberAvatars = feedInfoBean.chat.member_avatar
            if (memberAvatars != null && memberAvatars.isNotEmpty()) {
                // Shows at most maxAvatars members and hides the unused slots. For example, 3
                // avatars fill slots 0 to 2 and hide 3 and 4, while 7 avatars fill all five slots
                // and drop the rest.
                var avatarCount = memberAvatars.size
                if (avatarCount > maxAvatars) avatarCount = maxAvatars
                for (i in 0 until avatarCount) {
                    avatarViews[i].visibility = View.VISIBLE
                    FrescoImageLoader.getInstance()
                        .loadUrl(avatarViews[i], checkImageUrl(memberAvatars[i]), "multi")
                }
                if (avatarCount < maxAvatars) {
                    for (i in avatarCount until maxAvatars) {
                        avatarViews[i].visibility = View.GONE
                    }
                }
            } else {
                // With no member list, or an empty one, every slot is hidden.
                for (i in 0 until maxAvatars) {
                    avatarViews[i].visibility = View.GONE
                }
            }
        }
    }

}
