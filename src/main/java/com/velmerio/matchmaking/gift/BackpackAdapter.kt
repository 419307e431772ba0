/*
 * Shows one group of backpack items in a RecyclerView and tracks a single selected gift id. Each
 * bind compares that id with the item's gift_id and sets the row's selected state. The click
 * handler then reads that state: a first tap selects the row and tells selectListener, and a tap
 * on the already selected row sends the item through giftListener.
 */
package com.velmerio.matchmaking.gift

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.BackpackItemBean

class BackpackAdapter(
    private var position: Int,
    private var giftBeanList: MutableList<BackpackItemBean>,
    private var giftListener: GiftViewListener,
    private var selectGiftId: String?,
    private val selectListener: GiftViewSelectListener
) : RecyclerView.Adapter<BackpackViewHolder>(), GiftViewAdapterInterface {

    override fun onGiftIdSelected(giftId: String?) {
        selectGiftId = giftId
        notifyDataSetChanged()
    }

    /**
     * Clears the selection only when pos differs from the page position given at construction, so
     * leaving this page drops its highlight.
     */
    override fun onPositionChanged(pos: Int) {
        if (pos != position) {
            selectGiftId = null
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return giftBeanList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackpackViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_gift_backpack_item, parent, false)
        return BackpackViewHolder(itemView)
    }

    /**
     * Here position is the row index, which hides the page position field of the same name.
     */
    override fun onBindViewHolder(holder: BackpackViewHolder, position: Int) {
        val item = giftBeanList[position]
        holder.bind(TextUtils.equals(selectGiftId, item.gift_id), item)
        holder.itemView.setOnClickListener { onItemClick(holder, this, item, it) }
    }

    private fun onItemClick(
        holder: BackpackViewHolder,
        adapter: BackpackAdapter,
        backpackItem: BackpackItemBean,
        view: View
    ) {
        if (holder.itemView.isSelected) {
            val selectCount = adapter.selectListener.resolveSendCount(backpackItem.isRepeatGift)
            adapter.giftListener.onBackpackSend(backpackItem, selectCount)
        } else {
            adapter.selectListener.onBackpackSelected(backpackItem)
            adapter.selectGiftId = backpackItem.gift_id
            adapter.notifyDataSetChanged()
        }
    }

}
