/*
 * Lists kicked users for a party room, one UserItemBean per row, each row bound by a
 * PartyKickedUsersViewHolder that reports remove-button taps to the kick listener. Tapping
 * elsewhere on a row opens the user through the click listener and then dismisses the dialog.
 * removeUser drops a single entry after an un-kick succeeds and redraws the whole list.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.env.AppEnv

/**
 * Party kicked users adapter.
 */
class PartyKickedUsersAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickUserListener: ClickUserListener?,
    private val kickListener: PartyKickedListener,
    private val dismissListener: DialogDismissListener?,
) : ListAdapter<UserItemBean>(loadingClickListener, context) {
    private var liveId: String? = null

    /**
     * Rank colours in index order: entries 0 to 2 colour the top three ranks and entry 3 is the
     * default, so the view holder needs this order and at least four entries.
     */
    private val numColors = arrayListOf(
        AppEnv.getContext().resources.getColor(R.color.party_apply_num_color1),
        AppEnv.getContext().resources.getColor(R.color.party_apply_num_color2),
        AppEnv.getContext().resources.getColor(R.color.party_apply_num_color),
        AppEnv.getContext().resources.getColor(R.color.party_apply_num_def_color),
    )

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_party_room_user, parent, false)
        return PartyKickedUsersViewHolder(view, kickListener)
    }

    override fun getDataViewType(position: Int): Int {
        // Every row shares one view type, so createDataViewHolder never branches.
        return 1
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        // A missing item list or a null entry at this position returns before binding, so the
        // holder keeps whatever it showed before.
        val list = items ?: return
        val user = list[position] ?: return
        val localHolder = holder as PartyKickedUsersViewHolder
        localHolder.bind(position, user, numColors)
        // The click listener is set on every bind so it captures this row's current user; either
        // listener may be null, and the dismiss runs after the user click.
        localHolder.itemView.setOnClickListener {
            clickUserListener?.onUserClick(ClickUserBean(user.uid, user.is_mystery))
            dismissListener?.onDismiss()
        }
    }

    /**
     * Linear search for the first entry whose uid matches, where TextUtils.equals treats two nulls
     * as equal; with no match, the list and the display are left unchanged.
     */
    fun removeUser(uid: String?) {
        var removeUser: UserItemBean? = null
        for (user in items) {
            if (user != null && TextUtils.equals(uid, user.uid)) {
                removeUser = user
                break
            }
        }
        if (removeUser != null) {
            // Builds a new list without the first occurrence only, for example removing uid 42
            // from 7, 42, 42 leaves 7, 42, and redraws every row so the ranks below it shift up by
            // one.
            items = items - removeUser
            notifyDataSetChanged()
        }
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

}
