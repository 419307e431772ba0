/*
 * Shows one page of backpack items and keeps a single selected item by gift_id. Binding marks an
 * item selected when its gift_id equals selectedGiftId. A tap on an unselected item calls
 * onBackpackSelected, records its id and rebinds everything. A tap on an already selected item
 * calls onBackpackClick.
 */
package com.velmerio.matchmaking.message.im.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.BackpackItemBean

class ImBackpackAdapter(
    private var position: Int,
    private var items: List<BackpackItemBean>,
    private var selectedGiftId: String?,
    private var listener: ImGiftViewListener,
    private var selectListener: ImGiftViewSelectListener
) : RecyclerView.Adapter<ImBackpackViewHolder>(), ImGiftViewAdapterInterface {

    override fun setSelectedGiftId(giftId: String?) {
        selectedGiftId = giftId
        notifyDataSetChanged()
    }

    /**
     * position is the page index given at construction, so a mismatched pos clears this page's
     * selection. For example, page 0 told pos 2 clears it, while pos 0 leaves it.
     */
    override fun setSelectedPosition(pos: Int) {
        if (pos != position) {
            selectedGiftId = null
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImBackpackViewHolder, position: Int) {
        val giftBean = items[position]
        // TextUtils.equals treats two nulls as equal, so an item with a null gift_id shows as
        // selected while nothing is selected.
        val result = TextUtils.equals(selectedGiftId, giftBean.gift_id)
        holder.bind(result, giftBean)
        holder.itemView.setOnClickListener { view ->
            if (view.isSelected) {
                listener.onBackpackClick(giftBean)
            } else {
                selectListener.onBackpackSelected(giftBean)
                selectedGiftId = giftBean.gift_id
                notifyDataSetChanged()
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImBackpackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_backpack_gift, parent, false)
        return ImBackpackViewHolder(view)
    }
}
