/*
 * Converts room message beans into TCChatEntity rows for the chat list. Each builder fills the
 * rendered content, a type code, the user's uid and mystery flag, a bubble URI and a span wrapper
 * from LiveSpanArrayWrapperBuilder. Text comes from MsgUtil helpers, except in buildSystemEntity,
 * which styles text fragments itself. Builders returning a nullable entity give null when the user
 * they need is missing, or when system text is null or empty. Angel-crown, gift, single-hood,
 * friend and say-hello builders still return an entity with null user fields when there is no
 * sender. Type codes are either copied from the bean or fixed at 81, 83, 101 or 141.
 */
package com.velmerio.matchmaking.message

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.velmerio.matchmaking.emotion.ui.EmotionChatBean
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgJoinSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkApplyBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomShareBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.MsgSystemBean
import com.velmerio.matchmaking.span.LiveSpanArrayWrapperBuilder
import com.velmerio.matchmaking.user.model.CpLevel
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.DisplayUtils

/**
 * ChatEntity 构造工具
 *
 * 将各类房间消息 Bean 转换为聊天列表展示用的 TCChatEntity。
 */
object ChatEntityUtil {

    /**
     * 天使皇冠消息（带红娘信息）
     */
    fun buildAngelCrownEntityWithMaker(
        msgBean: MsgAngelCrownBean,
        makerInfo: MatchmakerInfoBean?,
        clickUserListener: ClickUserListener
    ): TCChatEntity {
        val chatEntity = TCChatEntity()
        val chatMsg = MsgUtil.builderCrownSpannableString(makerInfo, msgBean, clickUserListener)
        chatEntity.content = chatMsg
        // Both angel-crown builders use type 141.
        chatEntity.type = 141
        chatEntity.userId = msgBean.sender?.uid
        chatEntity.isMystery = msgBean.sender?.is_mystery == true
        chatEntity.giftInfo = msgBean.gift_info
        // The span wrapper is built from the matchmaker's privilege operator, not from the sender,
        // so a null makerInfo passes null to the builder.
        chatEntity.spanWrapper =
            LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(makerInfo?.toPrivilegeOperator())
        return chatEntity
    }

    /**
     * 天使皇冠消息
     */
    fun buildAngelCrownEntity(
        msgBean: MsgAngelCrownBean,
        clickUserListener: ClickUserListener
    ): TCChatEntity {
        val chatEntity = TCChatEntity()
        val chatMsg = MsgUtil.builderCrownNoticeSpannableString(msgBean, clickUserListener)
        val giftInfo = msgBean.gift_info
        chatEntity.content = chatMsg
        chatEntity.type = 141
        chatEntity.userId = msgBean.sender?.uid
        chatEntity.isMystery = msgBean.sender?.is_mystery == true
        chatEntity.giftInfo = giftInfo
        // Unlike the matchmaker variant, the span wrapper here comes from the sender.
        chatEntity.spanWrapper =
            LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(msgBean.sender)
        return chatEntity
    }

    /**
     * 弹幕消息
     */
    fun buildBarrageEntity(msgBean: MsgBarrageBean): TCChatEntity? {
        // Without a sender there is nothing to attribute the barrage to, so no row is produced.
        val sender = msgBean.sender ?: return null
        val entity = TCChatEntity()
        entity.avatar = sender.avatar
        entity.avatarFrame = sender.a_frame
        entity.gender = sender.gender ?: 0
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        // Diamond-level lovers get box type 4; any other level, or null lovers, gets 0. The
        // comparison is against the enum ordinal, so reordering CpLevel changes which level
        // matches.
        entity.boxType = if (sender.lovers?.level == CpLevel.CP_LEVEL_DIAMOND.ordinal) 4 else 0
        entity.bubbleUri = sender.barrage_box?.uri
        entity.content = MsgUtil.buildMessage(msgBean)
        entity.type = msgBean.type
        entity.userId = sender.uid
        entity.isMystery = sender.is_mystery == true
        return entity
    }

    /**
     * 表情消息
     */
    fun buildEmotionEntity(emotionChatBean: EmotionChatBean): TCChatEntity {
        val operator = emotionChatBean.operator
        val isMystery = operator.is_mystery == true
        // A mystery operator is shown with the fixed name "神秘人" in place of the real nickname, and
        // a null nickname becomes "". is_mystery counts only when it is exactly true, so null
        // means not mystery.
        val nickname = if (isMystery) "神秘人" else operator.nickname ?: ""
        val text = emotionChatBean.text
        val emotionEntity = TCChatEntity()
        emotionEntity.content = MsgUtil.buildNicknameContentMessage(
            text,
            operator.isMale(),
            isMystery,
            nickname
        )
        emotionEntity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(operator)
        emotionEntity.avatar = operator.avatar
        emotionEntity.avatarFrame = operator.a_frame
        emotionEntity.bubbleUri = operator.barrage_box?.uri
        // Emotion, say-hello and enter-room rows all share type 81.
        emotionEntity.type = 81
        emotionEntity.userId = operator.uid
        emotionEntity.isMystery = isMystery
        return emotionEntity
    }

    /**
     * 礼物消息
     */
    fun buildGiftEntity(it: MsgGiftBean, clickUserListener: ClickUserListener): TCChatEntity {
        val chatEntity = TCChatEntity()
        val chatMsg = MsgUtil.builderGiftSpannableString(it, clickUserListener)
        chatEntity.content = chatMsg
        // Gift rows use the fixed type 83, and the gift info is kept on the entity alongside the
        // rendered text.
        chatEntity.type = 83
        chatEntity.bubbleUri = it.sender?.barrage_box?.uri
        chatEntity.userId = it.sender?.uid
        chatEntity.isMystery = it.sender?.is_mystery == true
        chatEntity.giftInfo = it.gift_info
        chatEntity.spanWrapper =
            LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(it.sender)
        return chatEntity
    }

    /**
     * 入单群消息
     */
    fun buildJoinSingleHoodEntity(msgBean: MsgJoinSingleHoodBean): TCChatEntity {
        val chatEntity = TCChatEntity()
        val chatMsg = MsgUtil.buildJoinSingleHoodMessage(msgBean)
        chatEntity.content = chatMsg
        chatEntity.type = msgBean.type
        chatEntity.bubbleUri = msgBean.sender?.barrage_box?.uri
        chatEntity.userId = msgBean.sender?.uid
        chatEntity.isMystery = msgBean.sender?.is_mystery == true
        chatEntity.spanWrapper =
            LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(msgBean.sender)
        return chatEntity
    }

    /**
     * 连麦申请消息
     */
    fun buildLinkApplyEntity(it: MsgLinkApplyBean): TCChatEntity? {
        val guest = it.guest_info ?: return null
        val mystery = guest.is_mystery == true
        // The prefix ends with a colon and is passed separately as the part to highlight. For
        // example, nickname "Ann" and text "hi" give msgText "Ann: hi", with "Ann:" highlighted.
        val infoText = if (mystery) {
            "神秘人:"
        } else {
            guest.nickname + ":"
        }
        val msgText = "$infoText ${it.text}"
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildNicknameHighlight(
            msgText,
            guest.isMale(),
            mystery,
            infoText
        )
        entity.type = 101
        entity.userId = guest.uid
        entity.isMystery = guest.is_mystery == true
        entity.bubbleUri = guest.barrage_box?.uri
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(guest)
        return entity
    }

    /**
     * Renders through buildUserMessage(guest, text). The notice variant below renders through
     * buildMessage(msgBean) instead, and both return null without guest_info.
     */
    fun buildLinkUserRejectEntity(msgBean: MsgLinkUserRejectBean): TCChatEntity? {
        val guest = msgBean.guest_info ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildUserMessage(guest, msgBean.text)
        entity.type = msgBean.type
        entity.bubbleUri = guest.barrage_box?.uri
        entity.userId = guest.uid
        entity.isMystery = guest.is_mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(guest)
        return entity
    }


    fun buildLinkUserRejectNoticeEntity(msgBean: MsgLinkUserRejectBean): TCChatEntity? {
        val guest = msgBean.guest_info ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildMessage(msgBean)
        entity.bubbleUri = guest.barrage_box?.uri
        entity.type = msgBean.type
        entity.userId = guest.uid
        entity.isMystery = guest.is_mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(guest)
        return entity
    }

    /**
     * 连麦成功消息，发送者与接收者都存在时才构造
     */
    fun buildLinkSuccessEntity(msgBean: MsgLinkSuccessBean): TCChatEntity? {
        val sender = msgBean.sender ?: return null
        // The receiver is only checked for presence here. Its data reaches the row only through
        // buildLinkSuccessMessage, while every user field comes from the sender.
        msgBean.receiver ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildLinkSuccessMessage(msgBean)
        entity.type = msgBean.type
        entity.bubbleUri = sender.barrage_box?.uri
        entity.userId = sender.uid
        entity.isMystery = sender.is_mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        return entity
    }

    /**
     * 房间好友消息
     */
    fun buildRoomFriendEntity(msgBean: MsgRoomFriendBean): TCChatEntity {
        val chatEntity = TCChatEntity()
        val chatMsg = MsgUtil.buildRoomFriendMessage(msgBean)
        chatEntity.content = chatMsg
        chatEntity.type = msgBean.type
        chatEntity.bubbleUri = msgBean.sender?.barrage_box?.uri
        chatEntity.userId = msgBean.sender?.uid
        chatEntity.isMystery = msgBean.sender?.is_mystery == true
        // Like the other fields, a sender-less friend message leaves the span wrapper at its
        // default.
        msgBean.sender?.let { chatEntity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(it) }
        return chatEntity
    }

    /**
     * 房间分享消息
     */
    fun buildRoomShareEntity(msgBean: MsgRoomShareBean): TCChatEntity? {
        val sender = msgBean.sender ?: return null
        val entity = TCChatEntity()
        entity.content = MsgUtil.buildUserMessage(sender, msgBean.text)
        entity.type = msgBean.type
        entity.bubbleUri = sender.barrage_box?.uri
        entity.userId = sender.uid
        entity.isMystery = sender.is_mystery == true
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        return entity
    }

    /**
     * 打招呼消息
     */
    fun buildSayHelloEntity(it: MsgSayHelloBean): TCChatEntity {
        val chatEntity = TCChatEntity()
        // Avatar, frame, gender and span wrapper are set only when there is a sender; otherwise
        // they keep the entity's defaults. The message text is still built either way.
        it.sender?.let { sender ->
            chatEntity.avatar = sender.avatar
            chatEntity.avatarFrame = sender.a_frame
            chatEntity.gender = sender.gender ?: 0
            chatEntity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        }
        chatEntity.content = MsgUtil.buildMessage(it)
        chatEntity.type = 81
        chatEntity.userId = it.sender?.uid
        chatEntity.isMystery = it.sender?.is_mystery == true
        chatEntity.bubbleUri = it.sender?.barrage_box?.uri
        return chatEntity
    }


    /**
     * 系统消息，按文本片段分别设置字号、颜色与粗体
     */
    fun buildSystemEntity(
        msgBean: MsgSystemBean,
    ): TCChatEntity? {
        // A null or empty fragment list returns null, so no blank system row is added.
        val content = msgBean.text_element ?: return null
        if (content.isEmpty()) return null
        val chat = TCChatEntity()
        val builder = SpannableStringBuilder()
        // start always equals the builder's current length, because only non-empty fragments are
        // appended and advance it. For example, fragments "Hi", "" and "there" give spans [0,2)
        // and [2,7), and the empty one is skipped.
        var start = 0
        val defaultFont = DisplayUtils.dp2px(14f)
        for (textElementBean in content) {
            val text = textElementBean.text.orEmpty()
            if (!TextUtils.isEmpty(text)) {
                builder.append(text)
                val end = text.length + start
                // Fragment sizes are in dp and converted to pixels. A null size falls back to
                // 14dp.
                val fontSize = textElementBean.size?.let {
                    DisplayUtils.dp2px(it.toFloat())
                } ?: defaultFont
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a fragment's end joins that
                // fragment's span. Appending the next fragment before setting its own spans keeps
                // each range exact.
                builder.setSpan(
                    AbsoluteSizeSpan(fontSize),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                builder.setSpan(
                    ForegroundColorSpan(BitmapUtils.parseColor(textElementBean.color, Color.WHITE)),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // Bold is applied only when the flag is exactly true; null or false leaves the
                // fragment regular.
                if (textElementBean.bold == true) {
                    builder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                start = end
            }
        }
        // If every fragment's text was empty, the entity is still returned with empty content.
        chat.content = builder
        // System rows carry no user id, avatar, bubble or span wrapper, only the styled text and
        // the bean's type.
        chat.type = msgBean.type
        return chat
    }

    /**
     * 进场消息
     */
    fun buildEnterRoomEntity(
        msgBean: MsgEnterRoomBean,
    ): TCChatEntity? {
        val sender = msgBean.sender ?: return null
        val entity = TCChatEntity()
        entity.avatar = sender.avatar
        entity.avatarFrame = sender.a_frame
        entity.gender = sender.gender ?: 0
        entity.spanWrapper = LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(sender)
        val bgType = msgBean.bg_type ?: 0
        // A null or out-of-range bg_type falls back to box type 0. For example, 2 stays 2 and 5
        // becomes 0.
        entity.boxType = if(bgType in 0..3) bgType else 0
        // Non-empty text_element goes to the styled builder with the sender's uid and raw nullable
        // is_mystery flag. Otherwise the plain buildMessage text is used.
        if (!msgBean.text_element.isNullOrEmpty()) {
            entity.content = MsgUtil.buildStyledTextOrMystery(
                msgBean.text_element,
                sender.uid,
                msgBean.sender?.is_mystery,
            )
        } else {
            entity.content = MsgUtil.buildMessage(msgBean)
        }
        entity.bubbleUri = sender.barrage_box?.uri
        entity.type = 81
        entity.userId = sender.uid
        entity.isMystery = sender.is_mystery == true
        return entity
    }
}
