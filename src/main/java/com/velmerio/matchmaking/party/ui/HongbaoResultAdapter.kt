/*
 * Feeds the red-packet result list, which mixes four row kinds in one list of HongbaoBaseBean.
 * Each item's type field serves as the view type. createDataViewHolder turns that number into a
 * holder by comparing it with HongbaoResultType ordinals. bindDataViewHolder hands the bean over
 * only when the holder class and the bean class pair up as expected. Any type value other than the
 * ordinals of TOP_USER, MY_RESULT and HAD_GOT is inflated as a normal claim-record row.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ItemHongbaoHadGotBinding
import com.velmerio.matchmaking.databinding.ItemHongbaoMyResultBinding
import com.velmerio.matchmaking.databinding.ItemHongbaoNormalBinding
import com.velmerio.matchmaking.databinding.ItemHongbaoTopuserBinding
import com.velmerio.matchmaking.party.model.HongbaoBaseBean
import com.velmerio.matchmaking.party.model.HongbaoGOTBean
import com.velmerio.matchmaking.party.model.HongbaoMyResultBean
import com.velmerio.matchmaking.party.model.HongbaoResultType
import com.velmerio.matchmaking.party.model.HongbaoUserBean
import com.velmerio.matchmaking.party.model.RedPacketOpenInfoBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * Both constructor arguments go straight to ListAdapter.
 */
class HongbaoResultAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context) :
    ListAdapter<HongbaoBaseBean>(loadingClickListener, context) {

    /**
     * Checks are made in order TOP_USER, MY_RESULT, HAD_GOT; the final else catches every other
     * value, including unknown ones.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == HongbaoResultType.TOP_USER.ordinal) {
            HongbaoTopHolder(
                ItemHongbaoTopuserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else if (viewType == HongbaoResultType.MY_RESULT.ordinal) {
            HongbaoMyResultHolder(
                ItemHongbaoMyResultBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HongbaoResultType.HAD_GOT.ordinal) {
            HongbaoGotHolder(
                ItemHongbaoHadGotBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
            )
        } else {
            HongbaoNormalHolder(
                ItemHongbaoNormalBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
            )
        }
    }

    /**
     * An item's type must equal the ordinal of its HongbaoResultType, or it falls to the
     * normal-row holder in createDataViewHolder.
     */
    override fun getDataViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Both the holder and the bean are type-checked. A pair that matches none of the four branches
     * leaves the holder unbound, for example a normal holder paired with a
     * non-RedPacketOpenInfoBean item.
     */
    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        if (holder is HongbaoTopHolder && bean is HongbaoUserBean) {
            holder.bind(bean)
        } else if (holder is HongbaoMyResultHolder && bean is HongbaoMyResultBean) {
            holder.bind(bean)
        } else if (holder is HongbaoGotHolder && bean is HongbaoGOTBean) {
            holder.bind(bean)
        } else if (holder is HongbaoNormalHolder && bean is RedPacketOpenInfoBean) {
            holder.bind(bean)
        }
    }
}
