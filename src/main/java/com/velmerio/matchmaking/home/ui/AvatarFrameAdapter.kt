/*
 * Lists equipment items, using a dedicated holder for avatar frames and a placeholder for any
 * other category. It tracks one selected position, passes it to each holder on bind, and reports
 * an item to the click listener whenever head data arrives.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ItemAvatarFrameBinding
import com.velmerio.matchmaking.databinding.UnknownFeedItemBinding
import com.velmerio.matchmaking.home.model.EquipmentCategory
import com.velmerio.matchmaking.home.model.EquipmentItemBean
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.ListAdapter
import com.dalrivex.baseui.views.adapter.BaseViewHolder

class AvatarFrameAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val effectListener: AvatarEffectClickListener
) : ListAdapter<EquipmentItemBean>(loadingClickListener, context) {


    /**
     * -1 means no position has been selected yet.
     */
    private var selectedPosition = -1

    override fun createDataViewHolder(parent: ViewGroup, type: Int): BaseViewHolder {
        return if (type == EquipmentCategory.CATEGORY_AVATAR_FRAME.getValue()) {
            AvatarFrameViewHolder(
                ItemAvatarFrameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), effectListener
            )
        } else {
            BaseViewHolder(UnknownFeedItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ).root)
        }
    }

    override fun updateHeadData(items: List<EquipmentItemBean>?, sucess: Boolean, more: Boolean) {
        super.updateHeadData(items, sucess, more)
        val size = items?.size ?: 0
        if (size > 0) {
            // A stored position outside the new list falls back to 0. With three items, a
            // selectedPosition of -1 or 5 reports item 0, while a selectedPosition of 2 reports
            // item 2.
            val pos = if (selectedPosition in 0 until size) selectedPosition else 0
            effectListener.onEffectClicked(items?.get(pos) as EquipmentItemBean, pos)
        }
    }

    fun selectPosition(pos: Int) {
        selectedPosition = pos
        // Rebinds every row so that each holder redraws with the new selectedPosition; this method
        // does not call the listener.
        notifyDataSetChanged()
    }

    override fun getDataViewType(position: Int): Int {
        // The view type is the item's category, which createDataViewHolder compares with the
        // avatar frame category value.
        return (items[position] as EquipmentItemBean).category
    }

    override fun bindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val data = items[position] as EquipmentItemBean
        if (holder is AvatarFrameViewHolder) {
            holder.bind(data, position, selectedPosition)
        }
    }
}
