/*
 * Renders a greeting text bubble. initView inflates the message layout, caps the text width and
 * adds the layout to the content frame. bindMessage then styles the bubble from MessageInfo and
 * fills it from a MsgIMTextBean. The bubble background is loaded from info.remark as a nine-patch,
 * with a local drawable passed alongside it. The gift icon appears only in the non-sending state,
 * and only when the bean carries an icon URL.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.input.EmojiTextView
import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean
import com.velmerio.matchmaking.message.tencentim.face.FaceManager
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil

class MessageItemSayHelloView : MessageItemView {
    private var messageText: EmojiTextView? = null
    private var giftIcon: SimpleDraweeView? = null

    constructor(context: Context) : super(context)

    override fun initView() {
        val context = context
        val view = LayoutInflater.from(context).inflate(R.layout.tx_item_send_message, null, false)
        messageText = view.findViewById(R.id.tv_message)
        giftIcon = view.findViewById(R.id.iv_gift)
        // The cap leaves 138dp of the screen width for the surrounding chat layout.
        messageText?.maxWidth =
            ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dp2px(138.0f)
        getBinding().contentFrame.addView(view)
    }

    fun bindMessage(bean: MsgIMTextBean, info: MessageInfo) {
        // The sending state switches both the text color and the fallback bubble drawable to their
        // selected variants.
        if (info.sending) {
            messageText?.setTextColor(selectedColor)
            FrescoImageLoader.getInstance().loadNinePatchBackground(
                info.remark,
                messageText,
                R.drawable.im_bubble_send_selected_2x
            )
        } else {
            messageText?.setTextColor(normalColor)
            FrescoImageLoader.getInstance().loadNinePatchBackground(
                info.remark,
                messageText,
                R.drawable.im_bubble_send_normal_2x
            )
        }
        // A null text leaves whatever the view already shows.
        bean.text?.also {
            FaceManager.handleEmojiText(messageText, it, false)
        }
        // Sending messages never show the gift icon. The icon is also hidden when the URL is null
        // or empty, so a stale icon cannot stay visible.
        if (info.sending || TextUtils.isEmpty(bean.gift_icon)) {
            giftIcon?.visibility = GONE
        } else {
            giftIcon?.let {
                it.visibility = VISIBLE
                FrescoImageLoader.getInstance().loadUrl(it, bean.gift_icon, "")
            }
        }
    }

}
