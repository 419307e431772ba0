/*
 * Shows one page of gifts in a RecyclerView and keeps a single selected gift by its id. Each bind
 * compares the item's gift_id with selectedGiftId to choose its selected look. A tap on an
 * unselected item reports the selection, stores its id and rebinds the whole list. A tap on an
 * item whose view is already selected reports a click instead. setSelectedGiftId lets outside code
 * replace the selection.
 */
package com.velmerio.matchmaking.message.im.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.GiftBean

class GiftAdapter(
    private var position: Int,
    private var gifts: List<GiftBean>,
    private var selectedGiftId: String?,
    private var listener: ImGiftViewListener,
    private var selectListener: ImGiftViewSelectListener
) : RecyclerView.Adapter<ImGiftViewHolder>(), ImGiftViewAdapterInterface {

    override fun setSelectedGiftId(giftId: String?) {
        selectedGiftId = giftId
        notifyDataSetChanged()
    }

    /**
     * Does nothing here, so this adapter keeps its selection whatever position is reported; the
     * backpack adapter clears its own in that case.
     */
    override fun setSelectedPosition(pos: Int) {}

    override fun getItemCount(): Int {
        return gifts.size
    }

    override fun onBindViewHolder(holder: ImGiftViewHolder, position: Int) {
        val giftBean = gifts[position]
        val result = TextUtils.equals(selectedGiftId, giftBean.gift_id)


        holder.bindGift(result, giftBean)
        // The first tap on an item selects it, and a later tap while its view is selected goes to
        // onGiftClick.
        holder.itemView.setOnClickListener { view ->
            if (view.isSelected) {
                listener.onGiftClick(giftBean)
            } else {
                selectListener.onGiftSelected(giftBean)
                selectedGiftId = giftBean.gift_id
                notifyDataSetChanged()
            }
        }

        }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImGiftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_gift_pager, parent, false)
        return ImGiftViewHolder(view)
    }
}
