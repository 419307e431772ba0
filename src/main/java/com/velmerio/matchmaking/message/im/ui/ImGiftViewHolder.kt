/*
 * Binds one gift into a grid cell: its name, its price with a diamond or beans icon, its icon
 * image and an optional tag image. A selected cell hides the name and normal price and shows a
 * selected price and label instead, using INVISIBLE so the cell keeps its size. Views are looked
 * up once and may be null, so every update is null-safe.
 */
package com.velmerio.matchmaking.message.im.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.GiftBean
import com.dalrivex.imageloader.FrescoImageLoader

class ImGiftViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    /**
     * findViewById returns null when the layout lacks that id, so every later use goes through a
     * safe call.
     */
    private var iconView: SimpleDraweeView? = itemView.findViewById(R.id.gift_icon)
    private var tagView: SimpleDraweeView? = itemView.findViewById(R.id.gift_tag)
    private var nameView: TextView? = itemView.findViewById(R.id.gift_name_text)
    private var priceView: TextView? = itemView.findViewById(R.id.gift_price_text)
    private var priceSelectedView: TextView? = itemView.findViewById(R.id.gift_price_selected_text)
    private var selectedLabel: TextView? = itemView.findViewById(R.id.selected_label)

    fun bindGift(select: Boolean, giftBean: GiftBean) {
        itemView.isSelected = select
        nameView?.text = giftBean.name
        priceView?.text = java.lang.String.valueOf(giftBean.amount)
        priceSelectedView?.text = java.lang.String.valueOf(giftBean.amount)
        // Both branches set the same icon on both price views, so switching selection needs no
        // icon change.
        if (giftBean.isDiamond()) {
            priceView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_diamond_unselect, 0)
            priceSelectedView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_diamond_unselect, 0)
        } else {
            priceView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_beans, 0)
            priceSelectedView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_beans, 0)
        }
        if (select) {
            priceView?.setVisibility(View.INVISIBLE)
            nameView?.setVisibility(View.INVISIBLE)
            priceSelectedView?.setVisibility(View.VISIBLE)
            selectedLabel?.setVisibility(View.VISIBLE)
        } else {
            priceView?.setVisibility(View.VISIBLE)
            nameView?.setVisibility(View.VISIBLE)
            priceSelectedView?.setVisibility(View.INVISIBLE)
            selectedLabel?.setVisibility(View.INVISIBLE)
        }
        FrescoImageLoader.getInstance().loadUrl(iconView, giftBean.icon, "Gift")
        // A null or empty tag hides the tag view; otherwise the tag is shown and loaded, so a
        // reused holder never keeps a stale tag.
        tagView?.let {
            if (TextUtils.isEmpty(giftBean.tag)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadUrl(tagView, giftBean.tag, "GiftTag")
            }
        }
    }
}
