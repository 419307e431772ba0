/*
 * Renders one backpack item cell, switching between a normal layout and a selected layout. The
 * count badge, price text and expiry are set from the item's type, count, amount and expire
 * fields. Views are looked up once in init and kept nullable, so each write is skipped when an id
 * is absent from the layout.
 */
package com.velmerio.matchmaking.message.im.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.BackpackItemBean
import com.velmerio.matchmaking.gift.model.BackpackItemType
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.TimeUtils

class ImBackpackViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var iconView: SimpleDraweeView? = null
    private var nameView: TextView? = null
    private var amountView: TextView? = null

    private var badgeView: TextView? = null
    private var expireView: TextView? = null
    private var selectedAmountView: TextView? = null
    private var selectedLabelView: TextView? = null

    /**
     * Resolved once per holder and used for the badge text of free and system-paid items.
     */
    private val freeTextColor: Int = AppEnv.getContext().getResources().getColor(R.color.eed698)

    init {
        iconView = itemView.findViewById(R.id.sdv_gift_pic)
        nameView = itemView.findViewById(R.id.tv_gift_name)
        amountView = itemView.findViewById(R.id.tv_gift_price)
        badgeView = itemView.findViewById(R.id.tv_gift_give)
        expireView = itemView.findViewById(R.id.tv_gift_expire_time)
        selectedAmountView = itemView.findViewById(R.id.tv_gift_price_selected)
        selectedLabelView = itemView.findViewById(R.id.tv_gift_selected)
    }

    fun bind(select: Boolean, giftBean: BackpackItemBean) {
        // The adapters' click handlers read this selected state to tell a selecting tap from a
        // click.
        itemView.setSelected(select)
        // Selected cells hide the name, price and expiry and show the selected price and label.
        // INVISIBLE keeps the layout space, so the cell size does not change.
        if (select) {
            amountView?.visibility = View.INVISIBLE
            nameView?.visibility = View.INVISIBLE
            expireView?.visibility = View.INVISIBLE
            selectedAmountView?.visibility = View.VISIBLE
            selectedLabelView?.visibility = View.VISIBLE
        } else {
            amountView?.visibility = View.VISIBLE
            nameView?.visibility = View.VISIBLE
            expireView?.visibility = View.VISIBLE
            selectedAmountView?.visibility = View.INVISIBLE
            selectedLabelView?.visibility = View.INVISIBLE
        }
        nameView?.text = giftBean.name
        // Counts above 99 are capped for display: 150 shows "99+", while 42 shows "42".
        val totalCount = if (giftBean.count > 99L) "99+" else "" + giftBean.count
        var amountStr: String

        if (giftBean.type == BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value) {
            amountStr = giftBean.amount.toString()
            badgeView?.visibility = View.VISIBLE
            badgeView?.text = totalCount
            badgeView?.setTextColor(Color.WHITE)
            badgeView?.setBackgroundResource(R.drawable.ic_bag_count_diamond_bg)
        } else if (giftBean.type == BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value) {
            //免费
            badgeView?.visibility = View.VISIBLE
            badgeView?.text = "免费$totalCount"
            badgeView?.setTextColor(freeTextColor)
            badgeView?.setBackgroundResource(R.drawable.ic_bag_count_tag_bg)
            // Free gifts show a price of zero whatever their amount is.
            amountStr = "0"
        } else if (giftBean.type == BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value) {
            //系统代支付
            amountStr = "系统付" + giftBean.amount
            // System-paid items reuse the free badge style and color, while their price text keeps
            // the amount behind a prefix.
            badgeView?.visibility = View.VISIBLE
            badgeView?.text = "免费$totalCount"
            badgeView?.setTextColor(freeTextColor)
            badgeView?.setBackgroundResource(R.drawable.ic_bag_count_tag_bg)
        } else {
            // Any other type shows the plain amount and removes the badge with GONE.
            amountStr = giftBean.amount.toString()
            badgeView?.visibility = View.GONE
        }
        // Both price views get the same text, so changing the selection needs no new text.
        amountView?.text = amountStr
        selectedAmountView?.text = amountStr
        if (giftBean.expire == 0L) { // 0 表示永久
            expireView?.text = "【永久】"
        } else {
            // expire is multiplied by 1000 to get milliseconds for formatDate, so 90 becomes
            // 90000.
            val milliSec = giftBean.expire * 1000L
            val dateKey =
                TimeUtils.formatDate(milliSec, "M.d HH:mm") + "到期"
            expireView?.text = dateKey
        }
        // Loaded on every bind, so a recycled holder replaces the previous item's icon.
        FrescoImageLoader.getInstance().loadUrl(iconView, giftBean.icon, "Backpack")
    }
}
