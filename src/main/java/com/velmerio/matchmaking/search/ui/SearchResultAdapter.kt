/*
 * Shows user search results in a refreshable list backed by one items list: addFootData appends to
 * it and addHeadData replaces it. Each row binds one SearchUserItemBean, showing avatar, nickname,
 * ID, levels and a join button, and forwards row and join taps to SearchResultListener. The
 * current user's uid, read once at construction, hides the join button on that user's own row.
 */
package com.velmerio.matchmaking.search.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veltazo.matchmaking.normalizeUrl
import com.velmerio.matchmaking.avatar.UserAvatarBean
import com.velmerio.matchmaking.constants.isValidLiveId
import com.velmerio.matchmaking.databinding.LayoutSearchResultItemBinding
import com.velmerio.matchmaking.search.model.SearchUserItemBean
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.AccountOnlineStatus
import com.velmerio.matchmaking.user.model.Gender
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.RecyclerListViewWrapper
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.utils.UserUtils

class SearchResultAdapter(loadingListener: AdapterLoadingView.Listener, private val searchListener: SearchResultListener, context: Context) : RecyclerListViewWrapper.RefreshAdapter<List<SearchUserItemBean>, List<SearchUserItemBean>>(loadingListener, context) {
    private val items = ArrayList<SearchUserItemBean>()
    /**
     * Captured once when the adapter is created and not re-read on each bind.
     */
    private val myUid = UserUtils.getUid()

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SearchResultViewHolder(LayoutSearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun addFootData(data: List<SearchUserItemBean>?) {
        appendData(data)
    }

    /**
     * Unlike addFootData, this clears first, so a null list empties the results.
     */
    override fun addHeadData(list: List<SearchUserItemBean>?) {
        replaceItems(list)
    }

    protected fun appendData(list: List<SearchUserItemBean>?) {
        // A null list leaves items unchanged and skips the refresh notification.
        list?.let {
            items.addAll(it)
            notifyDataSetChanged()
        }
    }

    protected fun replaceItems(list: List<SearchUserItemBean>?) {
        items.clear()
        list?.let {
            items.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getDataViewType(position: Int): Int {
        // All data rows share one view type.
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is SearchResultViewHolder) {
            val bean = items[position]
            holder.bind(bean, myUid, searchListener)
        }
    }

    inner class SearchResultViewHolder(private val binding: LayoutSearchResultItemBinding) : BaseViewHolder(binding.root) {
        /**
         * Updated on each bind so the click handlers, which read it at tap time, act on the bean
         * this recycled holder currently shows.
         */
        private var item: SearchUserItemBean? = null

        private fun onItemClicked(searchListener: SearchResultListener, view: View?) {
            item?.let { searchListener.onItemClick(it) }
        }

        private fun onJoinClicked(searchListener: SearchResultListener, view: View?) {
            item?.let {
                searchListener.onJoinClick(it)
                // Sets the flag on the bean stored in items, so rebinding after scrolling keeps
                // the button disabled. This happens right after the listener call, without waiting
                // for any result from it.
                it.group_joined = true
                binding.signText.isEnabled = false
                binding.signText.text = "已加团"
            }
        }

        fun bind(bean: SearchUserItemBean, myUid: String, searchListener: SearchResultListener) {
            item = bean
            // Male and online are derived by comparing raw ints with enum ordinals; for example, a
            // gender equal to Gender.MALE.ordinal gives true. A null live_type becomes 0.
            binding.avatar.setAvatarBean(
                UserAvatarBean(
                    normalizeUrl(bean.avatar),
                    bean.gender == Gender.MALE.ordinal,
                    isValidLiveId(bean.live_id),
                    bean.live_type ?: 0,
                    bean.online == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal,
                    bean.a_frame
                )
            )
            binding.distanceText.text = bean.nickname
            // Shows the uid with an ID: prefix; for example, uid 1234 becomes "ID:1234".
            binding.nameText.text = "ID:${bean.uid}"
            binding.nobleLevel.loadImage(bean.nobility_info?.badge)
            binding.userLevel.updateLevel(bean.userLevelBean)
            binding.sexAgeText.setGenderAge(bean.gender, bean.age?.toString())
            // A null anchor_lv counts as 0, so the badge divider is hidden.
            if ((bean.anchor_lv ?: 0) > 0) {
                binding.divider.visibility = View.VISIBLE
                binding.divider.setBackgroundResource(UserManager.levelBadgeRes(bean.anchor_lv))
            } else {
                binding.divider.visibility = View.GONE
            }
            // The user's own row gets no join button. Both branches set visibility and enabled
            // state explicitly because a recycled holder keeps the previous bean's state.
            if (TextUtils.equals(myUid, bean.uid)) {
                binding.signText.visibility = View.GONE
            } else {
                binding.signText.visibility = View.VISIBLE
                // A null group_joined is treated as not joined.
                if (true == bean.group_joined) {
                    binding.signText.isEnabled = false
                    binding.signText.text = "已加团"
                } else {
                    binding.signText.isEnabled = true
                    binding.signText.text = "加团"
                }
            }
            binding.root.setOnClickListener { v -> onItemClicked(searchListener, v) }
            binding.signText.setOnClickListener { v -> onJoinClicked(searchListener, v) }
        }
    }
}
