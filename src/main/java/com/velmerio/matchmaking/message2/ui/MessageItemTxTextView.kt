/*
 * Renders a chat text bubble. initView inflates the message layout, caps the text width and adds
 * the layout to the content frame. bindText styles the bubble from the sending flag and takes its
 * text from the message's text element. Taps on the click area are forwarded to the listener's
 * bubble callback. The gift icon from the shared layout stays hidden in both states.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.input.EmojiTextView
import com.velmerio.matchmaking.message.tencentim.face.FaceManager
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.ScreenUtil

class MessageItemTxTextView : MessageItemView {
    private var messageText: EmojiTextView? = null
    private var giftIcon: SimpleDraweeView? = null

    constructor(context: Context) : super(context)

    private fun onTextClick(listener: MessageOnClickListener, info: MessageInfo, v: View?) {
        listener.onBubbleClick(info)
    }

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

    fun bindText(info: MessageInfo, clickListener: MessageOnClickListener) {
        // The sending state switches the text color and the nine-patch fallback to their selected
        // variants. The bubble image itself is loaded from info.remark.
        if (info.sending) {
            messageText?.setTextColor(selectedColor)
            FrescoImageLoader.getInstance().loadNinePatchBackground(
                info.remark,
                messageText,
                R.drawable.im_bubble_send_selected_2x
            )
            giftIcon?.visibility = GONE
        } else {
            messageText?.setTextColor(normalColor)
            FrescoImageLoader.getInstance().loadNinePatchBackground(
                info.remark,
                messageText,
                R.drawable.im_bubble_send_normal_2x
            )
            giftIcon?.visibility = GONE
        }
        // The text is set only when the message, its text element and the text are all present.
        // Otherwise the view keeps its current text.
        val message = info.message
        if (message != null) {
            val element = message.textElem
            if (element != null) {
                element.text?.also {
                    FaceManager.handleEmojiText(messageText, it, false)
                }
            }
        }
        // The clicked view is ignored; only the MessageInfo reaches onBubbleClick.
        getBinding().clickArea.setOnClickListener { v -> onTextClick(clickListener, info, v) }
    }
}
