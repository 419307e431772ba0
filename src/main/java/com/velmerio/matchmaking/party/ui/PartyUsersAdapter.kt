/*
 * Lists ChatVipBean users of a party with a single row type. It inflates party_users_item into a
 * PartyUsersViewHolder and hands it the position, the canInvite flag and four colours read from
 * resources at construction. setLiveInfo stores the invite flag for later binds, and markInvited
 * flips one user's invite_status and redraws the list. A row tap reports the user's uid and
 * mystery flag to the click listener, then calls the dismiss listener.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv

/**
 * PartyUsersAdapter
 */
class PartyUsersAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickUserListener: ClickUserListener?,
    private val inviteLisenter: PartyInviteListener,
    private val dismissListener: DialogDismissListener?
) : ListAdapter<ChatVipBean>(loadingClickListener, context) {
    /** 直播间ID*/
    private var liveId: String? = null
    /** 是否可邀请*/
    private var canInvite = false

    /** 排名颜色*/
    private val rankColors: ArrayList<Int> = arrayListOf(
        AppEnv.getContext().getResources().getColor(R.color.rank_color_first),
        AppEnv.getContext().getResources().getColor(R.color.rank_color_second),
        AppEnv.getContext().getResources().getColor(R.color.rank_color_third),
        AppEnv.getContext().getResources().getColor(R.color.rank_color_other)
    )

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.party_users_item, parent, false)
        return PartyUsersViewHolder(view, inviteLisenter)
    }

    override fun getDataViewType(position: Int): Int {
        return 1
    }

    /**
     * A new click listener is set on every bind, so it captures the bean currently at that
     * position.
     */
    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        //当前位置的列表数据
        val userItem = getItems()[position]
        //用户视图持有者
        val vh = holder as PartyUsersViewHolder
        //绑定用户数据
        vh.bind(position, canInvite, userItem, rankColors)

        //点击事件
        vh.view.setOnClickListener { v: View? ->
            this.onUserItemClick(userItem, v)
        }
    }

    /**
     * 标识用户是「已邀请」状态
     */
    fun markInvited(uid: String?) {
        // Only the first bean with an equal uid is marked. A null uid matches a bean whose uid is
        // also null.
        var found = false
        for (bean in getItems()) {
            if (bean != null && TextUtils.equals(uid, bean.uid)) {
                bean.invite_status = true
                found = true
                break
            }
        }
        if (found) {
            // The whole list is redrawn, and only when a bean was changed.
            notifyDataSetChanged()
        }
    }

    /**
     * 设置直播间ID及是否可邀请
     */
    fun setLiveInfo(liveId: String?, canInvite: Boolean) {
        // No redraw happens here, so rows that are already bound keep the previous canInvite until
        // they are bound again.
        this.liveId = liveId
        this.canInvite = canInvite
    }

    /**
     * 用户点击事件
     */
    private fun onUserItemClick(userItem: ChatVipBean, v: View?) {
        // The dismiss listener runs only after the click has been reported, and either listener
        // may be absent.
        clickUserListener?.onUserClick(ClickUserBean(userItem.uid, userItem.nobility_info?.mystery))
        dismissListener?.onDismiss()
    }
}
