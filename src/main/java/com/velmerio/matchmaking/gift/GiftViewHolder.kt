/*
 * Binds one gift cell in a RecyclerView from a GiftBean. It fills in the name and price and
 * switches the cell between a normal look and a selected look. It picks a diamond or coin icon for
 * the price and loads the gift image plus an optional tag image through FrescoImageLoader. Holders
 * are reused, so bind sets every view's state each time.
 */
package com.velmerio.matchmaking.gift

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.GiftBean
import com.dalrivex.imageloader.FrescoImageLoader

class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These lookups may return null if the inflated layout has no such id. For that reason bind
     * reaches most of them through ?.
     */
    private val iconView = itemView.findViewById<SimpleDraweeView>(R.id.icon)
    private val tagView = itemView.findViewById<SimpleDraweeView>(R.id.tag)
    private val nameView = itemView.findViewById<TextView>(R.id.name)
    private val amountView = itemView.findViewById<TextView>(R.id.amount)
    private val selectedAmountView = itemView.findViewById<TextView>(R.id.selected_amount)
    private val selectedMarkView = itemView.findViewById<TextView>(R.id.selected_num_mark)

    fun bind(select: Boolean, giftBean: GiftBean) {
        // Marking the item view selected lets state-based drawables on the cell show the choice.
        itemView.isSelected = select
        nameView?.text = giftBean.name
        amountView?.text = giftBean.amount.toString()
        // Both amount views get the same text, so a change in selection only swaps which one is
        // visible.
        selectedAmountView?.text = giftBean.amount.toString()
        // Selected hides the name and plain amount and shows the selected amount and mark.
        // Unselected does the reverse. INVISIBLE keeps the space the view takes, so the cell size
        // stays the same.
        if (select) {
            amountView?.visibility = View.INVISIBLE
            nameView?.visibility = View.INVISIBLE
            selectedAmountView?.visibility = View.VISIBLE
            selectedMarkView?.visibility = View.VISIBLE
        } else {
            amountView?.visibility = View.VISIBLE
            nameView?.visibility = View.VISIBLE
            selectedAmountView?.visibility = View.INVISIBLE
            selectedMarkView?.visibility = View.INVISIBLE
        }
        // The currency icon sits at the end of the text on both amount views.
        if (giftBean.isDiamond()) {
            amountView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_diamond, 0)
            selectedAmountView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_diamond, 0)
        } else {
            amountView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coin, 0)
            selectedAmountView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coin, 0)
        }
        FrescoImageLoader.getInstance().loadUrl(iconView, giftBean.icon, "Gift")
        tagView?.let {
            // A null or empty tag hides the tag view with GONE. Both branches set visibility, so a
            // recycled cell never keeps an old tag.
            if (TextUtils.isEmpty(giftBean.tag)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(tagView, giftBean.tag, "GiftTag")
            }
        }
    }
}
