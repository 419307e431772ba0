/*
 * Backs the new-user recommendation list on ListAdapter. Every data row is a
 * UserRecommendViewHolder bound to one UserItemBean, and the adapter itself is the holders' click
 * listener. Row taps open the user's profile and log an event tagged with from, while action taps
 * go to adapterListener unchanged.
 */
package com.velmerio.matchmaking.message.ui.half

import android.content.Context
import android.view.ViewGroup
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * 新人推荐列表：点整项打开个人页，点“打招呼/消息”交给 adapterListener（打开半屏聊天）。
 */
class UserRecommendAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val from: String,
    private val adapterListener: UserRecommendAdapterListener
) : ListAdapter<UserItemBean>(loadingClickListener, context), UserRecommendClickListener {

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Passing this wires each holder's clicks back to onItemClick and onUserAction below.
        return UserRecommendViewHolder.create(parent, this)
    }

    override fun getDataViewType(position: Int): Int = 0

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as? UserRecommendViewHolder)?.bindData(items[position])
    }

    override fun onItemClick(feedBean: UserItemBean?) {
        feedBean ?: return
        UserProfileActivity.start(context, feedBean.uid)
        // The event value is the from given at construction, so each screen using this adapter
        // reports its own source.
        EventManager.sendEventWithValue("enter_personal", from)
    }

    override fun onUserAction(userTarget: UserOperatorBean) {
        adapterListener.onUserAction(userTarget)
    }
}
