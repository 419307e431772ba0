/*
 * Shows an image chat item. initView inflates the image layout with the application context, adds
 * it to the content frame and keeps the image view, but no method in this class binds data to it.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.view.LayoutInflater
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv

class MessageItemImageView : MessageItemView {
    private var image: SimpleDraweeView? = null

    constructor(context: Context) : super(context)

    override fun initView() {
        val context = AppEnv.getContext()
        val view = LayoutInflater.from(context).inflate(R.layout.tx_item_send_image, null, false)
        getBinding().contentFrame.addView(view)
        image = view.findViewById(R.id.iv_image)
    }

}
