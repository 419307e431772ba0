/*
 * Shared base for chat item holders: subclasses implement bind and call applyBackground and
 * bindContent on their own views. The background step pads the bubble, then sets a mystery
 * drawable or a nine-patch loaded from bgUrl and bgRes.
 */
package com.velmerio.matchmaking.party.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.input.EmojiTextView
import com.velmerio.matchmaking.span.DrawSpanController
import com.velmerio.matchmaking.span.base.wrapper.SpanArrayWrapper
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

/**
 * 统一处理 padding、背景、span、emoji 等公共逻辑
 */
abstract class BaseChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Converted once per holder from 8dp to pixels and applied to all four sides.
     */
    private val padding = DisplayUtils.dp2px(8f)

    /**
     * 子类需要实现的具体绑定逻辑
     */
    abstract fun bind(chatBean: ChatMsgBean)

    /**
     * 设置气泡背景
     */
    fun applyBackground(chatBean: ChatMsgBean, rootView: View) {
        rootView.setPadding(padding, padding, padding, padding)
        // Only an explicit true picks the mystery drawable; null or false load the bubble image.
        if (chatBean.mystery == true) {
            rootView.setBackgroundResource(R.drawable.bg_mystery_msg)
        } else {
            FrescoImageLoader.getInstance()
                .loadNinePatchBackground(chatBean.bgUrl, rootView, chatBean.bgRes)
        }
    }

    /**
     * 设置消息内容（带 Span 或普通 Emoji）
     */
    fun bindContent(chatBean: ChatMsgBean, emojiView: EmojiTextView, tagId: Int) {
        // Mystery messages skip spans even when preSpan is set; the cast throws unless preSpan is
        // a SpanArrayWrapper.
        if (null != chatBean.preSpan && chatBean.mystery != true) {
            DrawSpanController.drawSpans(
                emojiView,
                chatBean.preSpan as SpanArrayWrapper,
                chatBean.content,
                tagId
            )
        } else {
            emojiView.setEmojiText(chatBean.content)
        }
    }
}
