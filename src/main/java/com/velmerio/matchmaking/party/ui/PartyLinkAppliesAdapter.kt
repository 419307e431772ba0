/*
 * Fills the base ListAdapter with pending LinkAppliesItemBean applications. Every data row is a
 * PartyLinkApplyViewHolder that receives the apply, click-user and dismiss listeners given to the
 * adapter. removeApply drops a handled application by its ticket id and redraws the list.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ItemPartyLinkApplyBinding
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * The pending mic seat applications of a party, each with agree and reject.
 */
class PartyLinkAppliesAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickUserListener: ClickUserListener?,
    private val applyListener: PartyLinkApplyListener,
    private val dismissListener: DialogDismissListener?,
) : ListAdapter<LinkAppliesItemBean>(loadingClickListener, context) {

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemPartyLinkApplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartyLinkApplyViewHolder(binding, applyListener, clickUserListener, dismissListener)
    }

    /**
     * Every data row has the same view type, so one holder kind serves all positions.
     */
    override fun getDataViewType(position: Int): Int = 1

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as PartyLinkApplyViewHolder).bind(items[position])
    }

    /**
     * Takes the application with this ticket off the list once it was agreed to or rejected.
     */
    fun removeApply(ticketId: String?) {
        // TextUtils.equals counts two nulls as equal, so a null ticketId matches the first item
        // whose ticket_id is also null. When nothing matches, the list is left as it is, and only
        // the first match is ever removed.
        val target = items.firstOrNull { TextUtils.equals(it.ticket_id, ticketId) } ?: return
        // Builds a new list without the item rather than editing in place, then redraws every row.
        items = items - target
        notifyDataSetChanged()
    }
}
