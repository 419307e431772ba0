/*
 * Adapts a list of user items for a room's user list, with one row layout handled by
 * ProomUsersViewHolder. Each bind passes the row the live flags, the shared colour list and a rank
 * label derived from setLiveInfo, so setLiveInfo should run before rows are bound. Row taps go to
 * clickUserListener, while invite actions go through the RoomInviteListener handed to every
 * holder. After an invite succeeds, markInvited sets that user's flag and redraws the list.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv

class ProomUsersAdapter(loadingClickListener: AdapterLoadingView.Listener,
                        context: Context,
                        private val clickUserListener: ClickUserListener?,
                        private val inviteListener: RoomInviteListener) : ListAdapter<UserItemBean> (loadingClickListener, context) {

    /**
     * Four colours are read once from app resources and the same list is given to every row.
     */
    private val colors: ArrayList<Int>
    private var liveId: String? = null
    private var isLive = false
    private var isAngel = false
    /**
     * setLiveInfo changes this to the alternate label only for the angel live type.
     */
    private var rankName = "玫瑰"

    init {
        colors = ArrayList<Int>()
        colors.add(AppEnv.getContext().resources.getColor(R.color.message_color_one))
        colors.add(AppEnv.getContext().resources.getColor(R.color.message_color_two))
        colors.add(AppEnv.getContext().resources.getColor(R.color.message_color_three))
        colors.add(AppEnv.getContext().resources.getColor(R.color.message_color_four))
    }

    private fun onItemClick(userItem: UserItemBean){
        clickUserListener?.onUserClick(ClickUserBean(userItem.uid, userItem.is_mystery))
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        //绑布局viewholder处理每项item的逻辑
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.proom_users_list_item, parent, false)
        return ProomUsersViewHolder(view,inviteListener)
    }

    /**
     * Scans the items in order, skips null entries and updates only the first item whose uid
     * matches. A null uid matches only an item with a null uid. The whole list is refreshed only
     * when a match was found.
     */
    fun markInvited(uid: String?){
        var updated = false
        for (item in items){
            if (item == null){
                continue
            }
            if (TextUtils.equals(uid, item.uid)){
                updated = true
                item.invite_status = true
                break
            }
        }
        if (updated){
            notifyDataSetChanged()
        }
    }

    fun setLiveInfo(liveId: String?, isLive: Boolean, liveType: Int) {
        this.liveId = liveId
        this.isLive = isLive

        if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value){
            this.isAngel = true
        }else{
            this.isAngel = false
        }

        if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value){
            rankName = "钻石"
        }
    }

    /**
     * Every data row uses the same view type, so one holder class covers all rows.
     */
    override fun getDataViewType(idx: Int): Int {
        return 1
    }

    //绑定数据
    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int){
        // The bind returns without binding when the item list or the item at this position is
        // null.
        val item = items?.get(position)?:return

        val viewholder = holder as ProomUsersViewHolder
        viewholder.bind(position, isLive, isAngel, item, colors, rankName)

        // The listener is set again on every bind, so a recycled row always reports the item it
        // currently shows.
        viewholder.itemView.setOnClickListener{
            onItemClick(item)
        }
    }

}
