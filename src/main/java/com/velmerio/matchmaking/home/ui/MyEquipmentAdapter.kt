/*
 * Adapts a list of equipment items. Each item's category is used as its view type: three
 * categories get MyEquipmentViewHolder, and any other shows a placeholder row. selectedPosition is
 * handed to each holder when it binds. Each head-data update reports a selected item back to the
 * listener.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.velmerio.matchmaking.databinding.ItemMyEquipmentBinding
import com.velmerio.matchmaking.databinding.UnknownFeedItemBinding
import com.velmerio.matchmaking.home.model.EquipmentCategory
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class MyEquipmentAdapter constructor(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val listener: MyEquipmentClickListener,
) : ListAdapter<EquipmentItemBean>(loadingClickListener, context) {

    /**
     * -1 means nothing chosen yet; updateHeadData then falls back to index 0.
     */
    private var selectedPosition = -1

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == EquipmentCategory.CATEGORY_AVATAR_FRAME.getValue()
            || viewType == EquipmentCategory.CATEGORY_ROOM_EFFECT.getValue()
            || viewType == EquipmentCategory.CATEGORY_NAMEPLATE.getValue()
        ) {
            return MyEquipmentViewHolder(ItemMyEquipmentBinding.inflate(inflater, parent, false), listener)
        }
        return BaseViewHolder(UnknownFeedItemBinding.inflate(inflater, parent, false).root)
    }

    /**
     * Example: with selectedPosition 5 and three new items, index 0 is reported. An empty or null
     * list reports nothing. The field itself is not changed here.
     */
    override fun updateHeadData(items: List<EquipmentItemBean>?, sucess: Boolean, more: Boolean) {
        super.updateHeadData(items, sucess, more)
        val size = items?.size ?: 0
        selectedPosition.also { pos ->
            if (size > 0) {
                val index = if (pos in 0 until size) {
                    pos
                } else {
                    0
                }
                val itemBean: EquipmentItemBean = items!![index]
                listener.onItemSelected(itemBean, index)
            }
        }
    }

    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        // Redraws every row so both the old and the new selection update.
        notifyDataSetChanged()
    }

    override fun getDataViewType(position: Int): Int {
        val item: EquipmentItemBean = getItems()[position]
        // The category value is used directly as the view type checked in createDataViewHolder.
        return item.category
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val item: EquipmentItemBean = getItems()[position]
        if (holder is MyEquipmentViewHolder) {
            holder.bind(item, position, selectedPosition)
        }
    }
}
