/*
 * Renders a sent-gift chat item. initView inflates the gift layout, adds it to the base view's
 * content frame, sizes it and keeps the icon, name and amount views. bindGift then fills those
 * views from a GiftBean. bindGift expects initView to have run first: before that the fields are
 * null and the text updates are skipped by the safe calls.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.model.GiftBean
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ScreenUtil
import com.dalrivex.utils.StringUtils

class MessageItemGiftView : MessageItemView {
    private var giftIcon: SimpleDraweeView? = null
    private var nameText: TextView? = null
    private var amountText: TextView? = null

    constructor(context: Context) : super(context)

    override fun initView() {
        var context = context
        val view = LayoutInflater.from(context).inflate(R.layout.tx_item_send_gift, null, false)
        getBinding().contentFrame.addView(view)
        // The cast assumes addView gave the child FrameLayout params. The width is the screen
        // width minus 68dp on each side; for example, a 1080px screen at 3x density gives 1080 -
        // 2*204 = 672px.
        val lp = view.layoutParams
        (lp as FrameLayout.LayoutParams).width = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(68f) * 2
        giftIcon = view.findViewById(R.id.iv_gift)
        nameText = view.findViewById(R.id.tv_gift_name)
        amountText = view.findViewById(R.id.tv_money)
    }

    fun bindGift(isSelf: Boolean, giftBean: GiftBean) {
        FrescoImageLoader.getInstance().loadUrl(giftIcon, giftBean.icon, "im_gift")
        // The direction picks the string resource used to format the gift name: gift_str_0043 for
        // your own sends and gift_str_0042 otherwise.
        if (isSelf) {
            nameText?.text = StringUtils.getString2(R.string.gift_str_0043, giftBean.name)
        } else {
            nameText?.text = StringUtils.getString2(R.string.gift_str_0042, giftBean.name)
        }
        // The currency decides which format wraps the amount.
        if (giftBean.isDiamond()) {
            amountText?.text = StringUtils.getString2(R.string.gift_str_0028, giftBean.amount)
        } else {
            amountText?.text = StringUtils.getString2(R.string.gift_str_0030, giftBean.amount)
        }
    }

}
