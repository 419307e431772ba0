/*
 * Binds one backpack item into a grid cell: name, count badge, price, expiry and icon. The
 * selected flag swaps the normal texts for the selected amount and label, and the item's type
 * decides the badge style and price text. Views are looked up once in init and used through safe
 * calls, so a missing id just skips that field.
 */
package com.velmerio.matchmaking.gift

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

class BackpackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var iconView: SimpleDraweeView?
    private var nameView: TextView?
    private var countView: TextView?
    private var amountView : TextView?
    private var expireView: TextView?
    private var selectedAmountView : TextView?
    private var selectedLabelView : TextView?
    private val freeTextColor : Int

    init {
        // Resolved once per holder from the application context and shared by both free badge
        // styles.
        freeTextColor = AppEnv.getContext().resources.getColor(R.color.color_ffff5c5c)
        iconView = itemView.findViewById(R.id.iv_gift) as SimpleDraweeView?
        nameView = itemView.findViewById(R.id.tv_name)
        amountView = itemView.findViewById(R.id.tv_amount)
        countView = itemView.findViewById(R.id.tv_count)
        expireView = itemView.findViewById(R.id.tv_expire)
        selectedAmountView = itemView.findViewById(R.id.selected_amount)
        selectedLabelView = itemView.findViewById(R.id.selected_label)
    }

    fun bind(select : Boolean, giftBean: BackpackItemBean) {
        itemView.setSelected(select)
        // INVISIBLE rather than GONE keeps each view's space, so toggling selection does not shift
        // the cell's layout.
        if (select){
            amountView?.visibility = View.INVISIBLE
            nameView?.visibility = View.INVISIBLE
            expireView?.visibility = View.INVISIBLE

            selectedAmountView?.visibility = View.VISIBLE
            selectedLabelView?.visibility = View.VISIBLE
        } else{
            amountView?.visibility = View.VISIBLE
            nameView?.visibility = View.VISIBLE
            expireView?.visibility = View.VISIBLE

            selectedAmountView?.visibility = View.INVISIBLE
            selectedLabelView?.visibility = View.INVISIBLE
        }

        nameView?.text = giftBean.name

        // Caps the badge text: a count of 150 shows 99+, while 99 shows 99.
        val countText = if(giftBean.count > 99L){
            "99+"
        }else{
            giftBean.count.toString()
        }
        val amountText : String;
        // Each known type sets the badge visible again because holders are recycled, and a cell
        // hidden for another type must reappear when rebound.
        if(giftBean.type == BackpackItemType.BACKPACK_ITEM_USER_CONSUME.value){
            amountText = giftBean.amount.toString()
            countView?.visibility = View.VISIBLE
            countView?.text = countText
            countView?.setTextColor(Color.WHITE)
            countView?.setBackgroundResource(R.drawable.bg_solid_round_corner_bl_f599f6_tr_fb3088)
        }else if(giftBean.type == BackpackItemType.BACKPACK_ITEM_FREE_GIFT.value){
            amountText = "0"
            countView?.visibility = View.VISIBLE
            countView?.text = "免费$countText"
            countView?.setTextColor(freeTextColor)
            countView?.setBackgroundResource(R.drawable.bg_free_gift)
        }else if(giftBean.type == BackpackItemType.BACKPACK_ITEM_SYSTEM_CONSUME.value){
            amountText = "系统付" + giftBean.amount
            countView?.visibility = View.VISIBLE
            countView?.text = "免费$countText"
            countView?.setTextColor(freeTextColor)
            countView?.setBackgroundResource(R.drawable.bg_free_gift)
        }else{
            amountText = giftBean.amount.toString()
            countView?.visibility = View.GONE
}
        // An expire of 0 marks a permanent item; otherwise expire is taken as seconds and
        // multiplied by 1000 into milliseconds before formatting.
        if (giftBean.expire == 0L){
            expireView?.text = "【永久】"
        }else{
            val time = giftBean.expire * 1000
            expireView?.text = TimeUtils.formatDate(time,"M.d HH:mm") + "到期"
        }
        // The same text goes to both amount views, so the price matches whether the cell is
        // selected or not.
        amountView?.text = amountText
        selectedAmountView?.text = amountText
        FrescoImageLoader.getInstance().loadUrl(iconView, giftBean.icon, "Backpack")
    }
}
