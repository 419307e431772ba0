/*
 * Converts each kind of incoming room message bean into a ChatMsgBean for the party chat list.
 * Every converter constructs ChatMsgBean from the bean's type and the bean itself, sets content,
 * and may also set msg_id, a background (drawable bgRes or bgUrl from the user's barrage box), a
 * prefix span built from the user, the uid and the mystery flag. Content comes from MsgUtil
 * helpers, and a non-empty styled text_element list is used in place of plain text wherever both
 * exist. Several converters return null when the user object they read is missing, so callers must
 * handle null. The object holds no state, but the enter-room and welcome converters write back
 * into the bean they are given.
 */
package com.velmerio.matchmaking.party

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmojiBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgGroupFreeMicBean
import com.velmerio.matchmaking.message.msgbean.MsgGroupSilenceBean
import com.velmerio.matchmaking.message.msgbean.MsgKickOutBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserCancelBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgPartyEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgRedPackageBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSelfSilenceBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.message.msgbean.MsgWelcomeBean
import com.velmerio.matchmaking.party.ui.ChatMsgBean
import com.velmerio.matchmaking.span.LiveSpanArrayWrapperBuilder
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.UserUtils

/**
 * msgBean 转 ChatMsgBean
 * 不同消息返回的消息体也不一致, 在这里统一创建
 */
object ChatMsgUtil {

    /**
     * 进房消息 bg_type 对应的背景资源
     */
    private fun bgResForType(type: Int): Int {
        // Maps levels 1 to 3 to their level drawables; every other value, including 0, falls
        // through to the translucent rounded default. For example, 2 gives bg_chat_level_2, and 0
        // or 7 give the default shape.
        return when (type) {
            1 -> R.drawable.bg_chat_level_1
            2 -> R.drawable.bg_chat_level_2
            3 -> R.drawable.bg_chat_level_3
            else -> R.drawable.shape_corner_8_blackalpha20
        }
    }

    /**
     * 被踢出房间消息
     */
    fun toKickOutChatMsg(msgBean: MsgKickOutBean): ChatMsgBean {
        // Kick-out notices get msg_id and the fixed default background, but no prefix span, uid or
        // mystery flag, because no user is read from the bean.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.bgRes = R.drawable.shape_corner_8_blackalpha20
        val textElement = msgBean.text_element
        // The styled path is taken only when text_element is non-null and has at least one entry;
        // otherwise the raw text is used as is, and it may itself be null.
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 弹幕消息
     */
    fun toBarrageChatMsg(msgBean: MsgBarrageBean): ChatMsgBean? {
        val sender = msgBean.sender
        // The sender supplies the prefix span, uid, mystery flag and background URL, so a barrage
        // without a sender is dropped by returning null.
        if (sender == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        chatMsgBean.uid = sender.uid
        chatMsgBean.mystery = sender.is_mystery
        // bgUrl stays null when the sender has no barrage box.
        chatMsgBean.bgUrl = sender.barrage_box?.uri
        chatMsgBean.content = MsgUtil.buildMessage(msgBean)
        return chatMsgBean
    }

    /**
     * 房间贴纸消息
     */
    fun toEmojiBarrageChatMsg(msgBean: MsgEmojiBarrageBean): ChatMsgBean? {
        // The steps match the barrage converter exactly; only the bean handed to
        // MsgUtil.buildMessage differs.
        val sender = msgBean.sender
        if (sender == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        chatMsgBean.uid = sender.uid
        chatMsgBean.mystery = sender.is_mystery
        chatMsgBean.bgUrl = sender.barrage_box?.uri
        chatMsgBean.content = MsgUtil.buildMessage(msgBean)
        return chatMsgBean
    }

    /**
     * 表情消息
     */
    fun toEmotionChatMsg(msgBean: MsgEmotionBean): ChatMsgBean? {
        // Same sender check and field filling as the barrage and sticker converters.
        val sender = msgBean.sender
        if (sender == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        chatMsgBean.uid = sender.uid
        chatMsgBean.mystery = sender.is_mystery
        chatMsgBean.bgUrl = sender.barrage_box?.uri
        chatMsgBean.content = MsgUtil.buildMessage(msgBean)
        return chatMsgBean
    }

    /**
     * 送礼消息
     */
    fun toGiftChatMsg(msgBean: MsgGiftBean, clickUserListener: ClickUserListener): ChatMsgBean {
        // Gift messages have no sender check and set neither uid nor mystery; the listener is
        // passed through so the built gift text can react to taps on a user.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.content = MsgUtil.builderGiftSpannableString(msgBean, clickUserListener)
        chatMsgBean.bgUrl = msgBean.sender?.barrage_box?.uri
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(msgBean.sender)
        return chatMsgBean
    }

    /**
     * 小黑屋消息
     */
    fun toGroupSilenceChatMsg(msgBean: MsgGroupSilenceBean): ChatMsgBean {
        // Same pattern as the kick-out converter: msg_id, fixed background, styled or plain
        // content.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.bgRes = R.drawable.shape_corner_8_blackalpha20
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 连麦申请消息
     */
    fun toLinkApplyChatMsg(msgBean: MsgLinkApplyBean): ChatMsgBean {
        // Only content is filled here; msg_id and background keep whatever ChatMsgBean assigns by
        // default.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 自由上麦消息
     */
    fun toGroupFreeMicChatMsg(msgBean: MsgGroupFreeMicBean): ChatMsgBean {
        // Same content-only conversion as the link-apply converter.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 连麦成功消息
     */
    fun toLinkSuccessChatMsg(msgBean: MsgLinkSuccessBean): ChatMsgBean {
        // Same content-only conversion as the link-apply converter.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 用户取消连麦消息
     */
    fun toLinkUserCancelChatMsg(msgBean: MsgLinkUserCancelBean): ChatMsgBean? {
        // guest_info is only checked for presence: a bean without it yields null, and a bean with
        // it is converted without guest_info being read.
        if (msgBean.guest_info == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 用户拒绝连麦消息
     */
    fun toLinkUserRejectChatMsg(msgBean: MsgLinkUserRejectBean): ChatMsgBean? {
        // Same presence filter on guest_info as the cancel converter.
        if (msgBean.guest_info == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 用户进入房间消息
     */
    fun toPartyEnterRoomChatMsg(msgBean: MsgPartyEnterRoomBean): ChatMsgBean? {
        val sender = msgBean.sender
        if (sender == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)

        // A missing bg_type counts as 0.
        val bgType = msgBean.bg_type ?: 0
        // Values outside 0..3 are forced to 0, so bg_type 5 ends up as 0 and the default shape,
        // while 3 keeps bg_chat_level_3.
        val safeBgType =
            if (bgType > 3 || bgType < 0) {
                0
            } else {
                bgType
            }
        chatMsgBean.bgRes = bgResForType(safeBgType)
        chatMsgBean.uid = sender.uid
        chatMsgBean.mystery = sender.is_mystery
        val textElement = msgBean.text_element
        chatMsgBean.content =
            if (textElement.isNullOrEmpty()) {
                MsgUtil.buildMessage(msgBean)
            } else {
                MsgUtil
                    .buildStyledTextOrMystery(textElement, sender.uid, sender.is_mystery)
            }
        chatMsgBean.bgUrl = sender.barrage_box?.uri
        // When the entering user is the current user, the incoming bean itself is flagged as
        // welcomed. TextUtils.equals also returns true when both uids are null.
        if (TextUtils.equals(sender.uid, UserUtils.getUid())) {
            // self entered room
            msgBean.welcomed = true
        }
        return chatMsgBean
    }

    /**
     * 房间红包消息
     */
    fun toRedPackageChatMsg(msgBean: MsgRedPackageBean): ChatMsgBean? {
        // Red packets are keyed on operate_by rather than a sender; without it the message is
        // dropped.
        val operateBy = msgBean.operate_by
        if (operateBy == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(operateBy)
        chatMsgBean.uid = operateBy.uid
        chatMsgBean.mystery = operateBy.is_mystery
        chatMsgBean.msg_id = msgBean.msg_id
        chatMsgBean.bgUrl = operateBy.barrage_box?.uri
        chatMsgBean.content = MsgUtil.buildMessage(msgBean)
        return chatMsgBean
    }

    /**
     * 房间加好友消息
     */
    fun toRoomFriendChatMsg(msgBean: MsgRoomFriendBean): ChatMsgBean {
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        // Unlike most converters, there is no early sender check here, and content is built before
        // the sender is read.
        chatMsgBean.content = MsgUtil.buildRoomFriendMessage(msgBean)
        chatMsgBean.bgUrl = msgBean.sender?.barrage_box?.uri
        // The sender is asserted non-null, so a bean without a sender throws NullPointerException
        // at this point instead of returning null.
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(msgBean.sender!!)
        chatMsgBean.uid = msgBean.sender?.uid
        chatMsgBean.mystery = msgBean.sender?.is_mystery
        return chatMsgBean
    }

    /**
     * 房间分享消息
     */
    fun toRoomShareChatMsg(msgBean: MsgRoomShareBean): ChatMsgBean? {
        val sender = msgBean.sender
        if (sender == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        // Room shares use only the plain text with the sender; text_element is not consulted.
        chatMsgBean.content = MsgUtil.buildUserMessage(sender, msgBean.text)
        chatMsgBean.bgUrl = sender.barrage_box?.uri
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        chatMsgBean.uid = sender.uid
        chatMsgBean.mystery = sender.is_mystery
        return chatMsgBean
    }

    /**
     * 自己被禁言消息
     */
    fun toSelfSilenceChatMsg(msgBean: MsgSelfSilenceBean): ChatMsgBean {
        // Same as the kick-out pattern, except that msg_id is not copied.
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.bgRes = R.drawable.shape_corner_8_blackalpha20
        val textElement = msgBean.text_element
        chatMsgBean.content = if (!textElement.isNullOrEmpty()) MsgUtil
            .buildStyledElements(textElement) else msgBean.text
        return chatMsgBean
    }

    /**
     * 系统消息
     */
    fun toSystemChatMsg(msgBean: MsgSystemBean): ChatMsgBean? {
        // System messages build their spans locally instead of through MsgUtil, and the method
        // returns null when there are no styled elements at all.
        val textElement = msgBean.text_element
        if (!textElement.isNullOrEmpty()) {
            val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
            val builder = SpannableStringBuilder()
            val defaultSize = DisplayUtils.dp2px(14f)
            // index is the start offset in builder for the next appended segment, so each span
            // covers exactly its own element's text.
            var index = 0
            msgBean.text_element?.forEach { it ->
                if (!TextUtils.isEmpty(it.text)) {
                    val text = it.text!!
                    builder.append(text)
                    val endIndex = index + text.length
                    // An element's size is read in dp and converted to pixels; without a size,
                    // 14dp is used.
                    val textSize = if (it.size != null) DisplayUtils.dp2px(it.size!!.toFloat()) else defaultSize
                    builder.setSpan(AbsoluteSizeSpan(textSize), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    // White is passed as the fallback color to parseColor.
                    builder.setSpan(ForegroundColorSpan(BitmapUtils.parseColor(it.color, Color.WHITE)), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    // Bold is applied only when the flag is exactly true; null and false both
                    // leave normal weight.
                    if (it.bold == true) {
                        builder.setSpan(StyleSpan(Typeface.BOLD), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    index = endIndex
                }
            }
            chatMsgBean.content = builder
            return chatMsgBean
        }
        return null
    }

    /**
     * 欢迎消息
     */
    fun toWelcomeChatMsg(msgBean: MsgWelcomeBean): ChatMsgBean? {
        val sender = msgBean.sender
        if (sender == null) {
            return null
        }
        val chatMsgBean = ChatMsgBean(msgBean.type, msgBean)
        chatMsgBean.uid = sender.uid
        chatMsgBean.mystery = sender.is_mystery
        chatMsgBean.preSpan = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        chatMsgBean.bgRes = R.drawable.shape_corner_8_blackalpha20
        // A null is_mystery counts as not mystery.
        val isMystery = sender.is_mystery == true
        // Mystery senders get the fixed mystery label in place of their name, a missing nickname
        // gives an empty prefix, and otherwise the nickname is followed by a colon.
        val displayName = when {
            isMystery -> "神秘人:"
            sender.nickname == null -> ""
            else -> sender.nickname + "："
        }

        val textElement = msgBean.text_element

        chatMsgBean.content = if (!textElement.isNullOrEmpty()) {
            // For a mystery receiver, every case-sensitive occurrence of the receiver's nickname
            // in the first element's text is replaced with the mystery label, editing the bean's
            // elements in place before textElement is passed on. Later elements are not touched,
            // so "Welcome Ann" becomes "Welcome 神秘人" only in element 0.
            msgBean.receiver?.let { receiver ->
                if (receiver.is_mystery == true) {
                    msgBean.text_element?.let { elements ->
                        val receiverName = receiver.nickname
                        if (elements.isNotEmpty() && !TextUtils.isEmpty(receiverName)) {
                            elements[0].let { it.text = it.text.replace(receiverName!!, "神秘人", false) }
                        }
                    }
                }
            }
            MsgUtil
                .buildNicknameElements(displayName, sender.gender, isMystery, textElement)
        } else {
            // The plain-text path does the same replacement, but writes the result back into
            // msgBean.text, so the bean keeps the hidden name afterwards.
            msgBean.receiver?.let { receiver ->
                if (receiver.is_mystery == true) {
                    msgBean.text?.let {
                        val receiverName = receiver.nickname
                        if (!TextUtils.isEmpty(receiverName)) {
                            msgBean.text = it.replace(receiverName!!, "神秘人", false)
                        }
                    }

                }
            }
            // A null text becomes an empty string; this path also passes the sender's age, which
            // the styled path does not.
            MsgUtil.buildNicknameMessage(displayName, msgBean.text ?: "", sender.gender, isMystery, sender.age)
        }

        // The background URL is set last and stays null when the sender has no barrage box.
        chatMsgBean.bgUrl = sender.barrage_box?.uri
        return chatMsgBean
    }
}
