/*
 * Adapts a paged list of link applies for a RecyclerView, giving each row a LinkApplyViewHolder
 * with the opt-click and user-click callbacks. updateApplies replaces the whole list.
 * markInviteAccepted and markInviteRejected change the status of matching items in place, and
 * redraw only when something matched. The holder reads status values 1 and 2 to choose which
 * action views show.
 */
package com.velmerio.matchmaking.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ItemLinkApplyBinding
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.baseui.views.adapter.BaseViewHolder
import com.dalrivex.baseui.views.adapter.LoadMoreAdapter

class LinkAppliesAdapter(
    private val optClickCallback: LinkApplyOptClickCallback,
    context: Context,
    private val clickUserListener: ClickUserListener?
) : LoadMoreAdapter<LinkAppliesItemBean>(context) {
    init {
        // Set in the constructor because RecyclerView throws if stable ids change after observers
        // are registered.
        setHasStableIds(true)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val items: List<LinkAppliesItemBean>? = getItems()
        // When no list is set, nothing is bound and a recycled holder keeps its previous row.
        if (items != null) {
            (holder as LinkApplyViewHolder).bind(items[position])
        }
    }

    fun updateApplies(applies: MutableList<LinkAppliesItemBean>) {
        setItems(applies)
        notifyDataSetChanged()
    }

    fun markInviteAccepted(inviteBean: LinkInviteResultBean) {
        var refresh = false
        val items: List<LinkAppliesItemBean>? = getItems()
        if (items != null) {
            // There is no break, so every item with the same ticket_id is updated, and
            // TextUtils.equals also matches two null ids; e.g. ids a, b, a with ticket a mark rows
            // 0 and 2 as accepted and refresh once.
            for (itemBean in items) {
                if (TextUtils.equals(inviteBean.ticket_id, itemBean.ticket_id)) {
                    refresh = true
                    // 1: accepted
                    itemBean.status = 1
                }
            }
        }
        if (refresh) {
            notifyDataSetChanged()
        }
    }

    fun markInviteRejected(ticketId: String) {
        var refresh = false
        val items: List<LinkAppliesItemBean>? = getItems()
        if (items != null) {
            for (itemBean in items) {
                if (TextUtils.equals(ticketId, itemBean.ticket_id)) {
                    // 2: rejected
                    itemBean.status = 2
                    refresh = true
                }
            }
        }
        if (refresh) {
            notifyDataSetChanged()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LinkApplyViewHolder(
            ItemLinkApplyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), optClickCallback, clickUserListener
        )
    }
}
