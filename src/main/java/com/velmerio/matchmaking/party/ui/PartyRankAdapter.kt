package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.PartyRankItemBinding
import com.velmerio.matchmaking.party.model.PartyRankItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * Rows of the party ranking; a tap on a row goes to the listener.
 */
class PartyRankAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val clickListener: OnPartyRankClickListener,
) : ListAdapter<PartyRankItemBean>(loadingClickListener, context) {

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return PartyRankViewHolder(PartyRankItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getDataViewType(position: Int): Int = 1

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        val rankHolder = holder as PartyRankViewHolder
        rankHolder.bind(item, position)
        rankHolder.getBinding().root.setOnClickListener { clickListener.onRankItemClick(item) }
    }
}
