/*
 * Shows one group of gifts in a RecyclerView and tracks the selected gift id. Each bind marks a
 * row selected when its gift_id equals that id, with TextUtils.equals treating two nulls as equal.
 * Clicks read that selected state to choose between selecting and sending.
 */
package com.velmerio.matchmaking.gift

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.GiftBean

class GiftAdapter(
    private var position: Int,
    private var giftBeanList: MutableList<GiftBean>,
    private var giftListener: GiftViewListener,
    private var giftId: String?,
    private val selectListener: GiftViewSelectListener
) : RecyclerView.Adapter<GiftViewHolder>(), GiftViewAdapterInterface {

    override fun onGiftIdSelected(giftId: String?) {
        this.giftId = giftId
        notifyDataSetChanged()
    }

    /**
     * Does nothing, so unlike the backpack adapter the selected gift id survives page changes.
     */
    override fun onPositionChanged(pos: Int) {

    }

    override fun getItemCount(): Int {
        return giftBeanList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_gift_item, parent, false)
        return GiftViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val item = giftBeanList[position]
        holder.bind(TextUtils.equals(giftId, item.gift_id), item)
        holder.itemView.setOnClickListener { onItemClick(holder, this, item, it) }
    }

    private fun onItemClick(
        holder: GiftViewHolder,
        adapter: GiftAdapter,
        giftBean: GiftBean,
        view: View
    ) {
        // bind set isSelected from giftId, so a tap on the highlighted row sends the gift with a
        // count from selectListener. Any other tap only moves the highlight and redraws all rows.
        if (holder.itemView.isSelected) {
            val selectCount = adapter.selectListener.resolveSendCount(giftBean.isRepeatGift())
            adapter.giftListener.onGiftSend(giftBean, selectCount)
        } else {
            adapter.selectListener.onGiftSelected(giftBean)
            adapter.giftId = giftBean.gift_id
            adapter.notifyDataSetChanged()
        }
    }
}
