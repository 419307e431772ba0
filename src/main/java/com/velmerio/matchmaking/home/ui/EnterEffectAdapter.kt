/*
 * Extends ListAdapter over EquipmentItemBean, using each item's category as its view type.
 * Room-effect items get an EnterEffectViewHolder wired to the listener, and any other category
 * gets a placeholder view. selectedPosition decides how cells draw, and after each head page the
 * adapter tells the listener which item counts as selected.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ItemEnterEffectBinding
import com.velmerio.matchmaking.databinding.UnknownFeedItemBinding
import com.velmerio.matchmaking.home.model.EquipmentCategory
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

/**
 * Grid of enter effects with one selected cell; each loaded page reports the kept selection (or the
 * first item) to the listener.
 */
class EnterEffectAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val listener: EnterEffectClickListener
) : ListAdapter<EquipmentItemBean>(loadingClickListener, context) {

    /**
     * -1 means nothing has been chosen yet; only setSelectedPosition changes it.
     */
    private var selectedPosition = -1

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == EquipmentCategory.CATEGORY_ROOM_EFFECT.getValue()) {
            return EnterEffectViewHolder(ItemEnterEffectBinding.inflate(inflater, parent, false), listener)
        }
        return BaseViewHolder(UnknownFeedItemBinding.inflate(inflater, parent, false).root)
    }

    override fun updateHeadData(obj: List<EquipmentItemBean>?, hasMoreData: Boolean, hasMoreHead: Boolean) {
        super.updateHeadData(obj, hasMoreData, hasMoreHead)
        val size = obj?.size ?: 0
        if (size > 0) {
            // A stored selection is kept only if it lies within the new page, so 5 with 3 items,
            // or -1, both give 0. The stored value itself is not updated here.
            val pos = if (selectedPosition in 0 until size) selectedPosition else 0
            // size > 0 means obj is non-null at this point.
            listener.onItemSelected(obj!![pos], pos)
        }
    }

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        // Every cell is redrawn, since both the old and the new selected cells change how they
        // look.
        notifyDataSetChanged()
    }

    override fun getDataViewType(position: Int): Int = items[position].category

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        // Placeholder holders for other categories are left unbound.
        if (holder is EnterEffectViewHolder) {
            holder.bind(items[position], position, selectedPosition)
        }
    }
}
