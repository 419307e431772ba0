/*
 * Turns custom chat-message payloads into typed beans and builds the styled Android text that
 * shows them in rooms and chats. Raw bytes go through parseCustomC2CMsg or parseCustomMsg into a
 * BaseCustomMsgBean that holds the outer type, the timestamp and the inner "data" object as a JSON
 * string. parseBaseCustomMsg then maps that string onto a concrete bean class. buildMessage picks
 * a span builder by the bean's runtime subclass; the builders color nicknames by mystery flag or
 * gender, and the gift and crown builders attach ClickableSpans that report the tapped user to a
 * ClickUserListener. The element-list builders make two passes: the first appends each
 * TextElementBean's text and writes its start/end offsets back into the bean, and the second
 * applies color, size, bold or link spans at those offsets.
 */
package com.velmerio.matchmaking.message

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgAngelCrownBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmojiBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgJoinSingleHoodBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkSuccessBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkUserRejectBean
import com.velmerio.matchmaking.message.msgbean.MsgPartyEnterRoomBean
import com.velmerio.matchmaking.message.msgbean.MsgRedPackageBean
import com.velmerio.matchmaking.message.msgbean.MsgRoomFriendBean
import com.velmerio.matchmaking.message.msgbean.MsgSayHelloBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorPrivilegeBean
import com.velmerio.matchmaking.message.tencentim.face.FaceManager
import com.velmerio.matchmaking.notice.TextElementBean
import com.velmerio.matchmaking.span.LiveSpanArrayWrapperBuilder
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.velmerio.matchmaking.watch.bean.TCChatEntity
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.BitmapUtils
import com.dalrivex.utils.JSONUtils
import com.dalrivex.utils.LivingLog

import org.json.JSONObject

/**
 * A Kotlin object, so its property initializers run once, when the object is first accessed. The
 * color fields below read resources through AppEnv.getContext() at that moment, so the application
 * context must already be set up.
 */
object MsgUtil {
    /**
     * Fallback color in buildSpannableText when an element's color string cannot be parsed by
     * BitmapUtils.parseColor.
     */
    private val grayColor = Color.parseColor("#999999")
    /**
     * These resource colors are resolved once and reused by every builder: femaleColor and
     * maleColor for nicknames by gender, and mysteryColor for users flagged as mystery.
     */
    private val femaleColor = AppEnv.getContext().resources.getColor(R.color.group_buy_wechat_btn_bg)
    private val maleColor = AppEnv.getContext().resources.getColor(R.color.mine_order_cart_txt)
    private val mysteryColor = AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color)
    private val neutralColor = AppEnv.getContext().resources.getColor(R.color.invite_success_bg_end_color)

    private val TAG = MsgUtil::class.java.simpleName

    /**
     * A false argument yields femaleColor. Callers pass isMale() ?: false, so a null sender or
     * receiver is drawn in the female color, unlike the gender-Int builders further down, which
     * fall back to maleColor.
     */
    private fun genderColor(male: Boolean): Int = if (male) maleColor else femaleColor

    /**
     * Matched by isAdmin against a whole id string, with no prefix or case handling.
     */
    private val adminId = "administrator"
    val serviceUid = "1000"
    val assistantUid = "362"
    val operatorUid = "364"
    val operatorGroupId = "c2c_364"
    /**
     * Backs isServiceUid; it holds the same three uids that isAnyService compares one by one.
     */
    private val serviceUids = listOf(serviceUid, assistantUid, operatorUid)
    private val groupIds = listOf("c2c_360", "c2c_362")

    /**
     * adminId is non-null, so a null id always returns false.
     */
    fun isAdmin(id: String?) = adminId == id

    fun isService(uid: String?) = serviceUid == uid

    /**
     * Leaves out assistantUid; use isAnyService when all three service uids should match.
     */
    fun isServiceOrOperator(uid: String?) = serviceUid == uid || operatorUid == uid

    /**
     * Takes a non-null uid; for a nullable uid, isAnyService gives the same answer and returns
     * false on null.
     */
    fun isServiceUid(uid: String) = serviceUids.contains(uid)

    fun isAnyService(uid: String?) = serviceUid == uid || assistantUid == uid || operatorUid == uid


    /**
     * Returns null when the envelope's data string is null or empty. Otherwise JSONUtils.parseJson
     * maps that string onto tClass. type and timestamp are then copied from the envelope, because
     * parseCustomMsg and parseCustomC2CMsg read them from the outer JSON and keep only the inner
     * "data" object as the string.
     */
    fun <T : BaseCustomMsgBean?> parseBaseCustomMsg(
        baseCustomMsgBean: BaseCustomMsgBean,
        tClass: Class<T>?
    ): T? {
        if (TextUtils.isEmpty(baseCustomMsgBean.data)) return null
        val msgBean = JSONUtils.parseJson(tClass, baseCustomMsgBean.data)
        // Both run blocks are skipped when parseJson returns null, so a failed parse returns null
        // and the envelope fields are not copied.
        msgBean?.run {
            type = baseCustomMsgBean.type
        }
        msgBean?.run {
            timestamp = baseCustomMsgBean.timestamp
        }
        return msgBean
    }

    /**
     * Decodes the bytes as UTF-8 and reports the raw string through LogManager before parsing. A
     * missing "type" gives 0 and a missing "timestamp" gives 0L, through optInt and optLong. Any
     * exception, such as malformed JSON, is logged and turned into null. Example:
     * {"type":5,"timestamp":123,"data":{"a":1}} gives type 5, timestamp 123 and data {"a":1}.
     */
    fun parseCustomC2CMsg(data: ByteArray?): BaseCustomMsgBean? {
        return if (data != null) {
            try {
                val str = String(data, Charsets.UTF_8)
                LogManager.getInstance().report("wzt-msg","---parseCustomC2CMsg---str:$str")
                BaseCustomMsgBean().apply {
                    val jsonObject = JSONObject(str)
                    type = jsonObject.optInt("type")
                    timestamp = jsonObject.optLong("timestamp")
                    // data is set only when "data" is a JSON object; a string or array under that
                    // key leaves the bean's default. Inside run the receiver is the JSONObject, so
                    // toString() re-serializes the inner object, and this@apply points the
                    // assignment at the bean.
                    jsonObject.optJSONObject("data")?.run {
                        this@apply.data = toString()
                    }
                }
            } catch (ex: Exception) {
                LivingLog.logInfo("c2c_msg", "--parseCustomC2CMsg--parse json error" + ex.message)
                null
            }
        } else null
    }

    /**
     * Same parse as parseCustomC2CMsg without the LogManager report; a failure is logged under TAG
     * and returns null.
     */
    fun parseCustomMsg(data: ByteArray?): BaseCustomMsgBean? {
        return if (data != null) {
            try {
                val str = String(data, Charsets.UTF_8)
                val baseCustomMsgBean = BaseCustomMsgBean()
                val jsonObject = JSONObject(str)
                baseCustomMsgBean.type = jsonObject.optInt("type")
                baseCustomMsgBean.timestamp = jsonObject.optLong("timestamp")
                jsonObject.optJSONObject("data")?.run {
                    baseCustomMsgBean.data = toString()
                }
                baseCustomMsgBean
            } catch (ex: Exception) {
                LivingLog.logInfo(TAG, "--parseCustomMsg-nolog--parse json error" + ex.message)
                null
            }
        } else null
    }

    /**
     * A null list gives an empty string. The first pass writes cumulative offsets into each
     * element. For example, texts "Hi " and "Bob" get [0,3) and [3,6). Emoji handling then runs on
     * the assembled builder, and the second pass adds spans at the recorded offsets. The caller's
     * beans are mutated, so they carry these offsets afterwards.
     */
    fun buildSpannableText(content: List<TextElementBean>?): CharSequence {
        if (content == null) {
            return ""
        }
        val contentText = SpannableStringBuilder()
        content.forEach {
            it.start = contentText.length
            it.end = contentText.length + it.text.length
            contentText.append(it.text)
        }
        // Runs on the whole assembled text before any styling span is set. The offsets used below
        // were recorded before this call.
        FaceManager.handleEmojiText(contentText)
        content.forEach {
            // A non-empty schema makes the element's range clickable through TextClickSpan.
            if (!TextUtils.isEmpty(it.schema)) {
                val span = TextClickSpan(it.schema!!)
                contentText.setSpan(span, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            // Color strings that fail to parse fall back to grayColor instead of throwing.
            if (!TextUtils.isEmpty(it.color)) {
                val color = BitmapUtils.parseColor(it.color, grayColor)
                val foregroundColorSpan = ForegroundColorSpan(color)
                contentText.setSpan(
                    foregroundColorSpan,
                    it.start!!,
                    it.end!!,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // The true argument makes AbsoluteSizeSpan treat size as dip, not pixels.
            it.size?.let { size ->
                val span = AbsoluteSizeSpan(size, true)
                contentText.setSpan(span, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            // Only bold == true applies the BoldSpan text appearance; false and null leave the
            // weight unchanged.
            it.bold?.let { bold ->
                if (bold) {
                    val span = TextAppearanceSpan(AppEnv.getContext(), R.style.BoldSpan)
                    contentText.setSpan(span, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        }
        return contentText
    }

    /**
     * Two-pass build like buildSpannableText, but without emoji handling, click or bold spans, and
     * the color fallback is white. It also writes start/end into the passed elements. toChatEntity
     * uses it for matchmaker tips.
     */
    fun buildStyledText(elements: List<TextElementBean>): SpannableString {
        val builder = StringBuilder()
        elements.forEach {
            it.start = builder.length
            it.end = builder.length + it.text.length
            builder.append(it.text)
        }
        // Built from the finished string so that every offset recorded in the first pass is valid
        // in the SpannableString.
        val span = SpannableString(builder.toString())
        elements.forEach {
            if (!TextUtils.isEmpty(it.color)) {
                val colorSpan = ForegroundColorSpan(BitmapUtils.parseColor(it.color, Color.WHITE))
                span.setSpan(colorSpan, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            it.size?.let { size ->
                val span1 = AbsoluteSizeSpan(size, true)
                span.setSpan(span1, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return span
    }

    /**
     * A null mystery counts as false. When mystery is true, elements are not read or mutated, and
     * a fixed entrance line is returned whose first three characters, the mystery placeholder
     * name, get mysteryColor. Otherwise it does the same build as buildStyledText.
     */
    fun buildStyledTextOrMystery(
        elements: List<TextElementBean>,
        uid: String?,
        mystery: Boolean?
    ): SpannableString {
        if (mystery == true) {
            val text = "神秘人 闪亮登场"
            val spannable = SpannableString(text)
            val fireworkColorSpan = ForegroundColorSpan(mysteryColor)
            spannable.setSpan(
                fireworkColorSpan,
                0,
                3,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            return spannable
        } else {

            // Same offset pass as buildStyledText: each element's range starts where the previous
            // element ended.
            val builder = StringBuilder()
            elements.forEach {
                it.start = builder.length
                it.end = builder.length + it.text.length
                builder.append(it.text)
            }
            val span = SpannableString(builder.toString())
            elements.forEach {
                if (!TextUtils.isEmpty(it.color)) {
                    val colorSpan = ForegroundColorSpan(BitmapUtils.parseColor(it.color, Color.WHITE))
                    span.setSpan(colorSpan, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                it.size?.let { size ->
                    val span1 = AbsoluteSizeSpan(size, true)
                    span.setSpan(span1, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
            return span
        }

    }

    /**
     * The nickname is appended first, so element offsets start after it. For example, nickname
     * "Amy" with element " hi" gives the element [3,6). mystery changes only the nickname color,
     * not its text. A null gender, or any value other than Gender.FEMALE.ordinal, gets maleColor.
     */
    fun buildNicknameElements(
        nickname: String,
        gender: Int?,
        mystery: Boolean,
        elements: List<TextElementBean>
    ): SpannableString {
        val builder = StringBuilder().apply {
            append(nickname)
            elements.forEach {
                // length here is the StringBuilder's own length, because apply makes the builder
                // the receiver.
                it.start = length
                it.end = length + it.text.length
                append(it.text)
            }
        }
        val span = SpannableString(builder.toString())
        val nicknameColor = if (mystery) {
            mysteryColor
        } else if (gender != null && gender == Gender.FEMALE.ordinal) {
            femaleColor
        } else {
            maleColor
        }
        val nicknameColorSpan = ForegroundColorSpan(nicknameColor)
        // The nickname was prepended, so indexOf finds it at 0.
        val nameStart = builder.toString().indexOf(nickname)
        val nameEnd = nameStart + nickname.length
        span.setSpan(nicknameColorSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Element spans start after the nickname, so they never cover it; a color that fails to
        // parse falls back to white.
        elements.forEach {
            if (!TextUtils.isEmpty(it.color)) {
                val colorSpan = ForegroundColorSpan(BitmapUtils.parseColor(it.color, Color.WHITE))
                span.setSpan(colorSpan, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            it.size?.let { size ->
                val span1 = AbsoluteSizeSpan(size, true)
                span.setSpan(span1, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return span
    }

    /**
     * Same result as buildStyledText for the same list, including the start/end written back into
     * each element.
     */
    fun buildStyledElements(elements: List<TextElementBean>): SpannableString {
        val builder = StringBuilder()
        elements.forEach {
            it.start = builder.length
            it.end = builder.length + it.text.length
            builder.append(it.text)
        }
        val span = SpannableString(builder.toString())
        elements.forEach {
            if (!TextUtils.isEmpty(it.color)) {
                val colorSpan = ForegroundColorSpan(BitmapUtils.parseColor(it.color, Color.WHITE))
                span.setSpan(colorSpan, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            it.size?.let { size ->
                val span1 = AbsoluteSizeSpan(size, true)
                span.setSpan(span1, it.start!!, it.end!!, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return span
    }


    fun buildAtMessage(
        nickName: String,
        atName: String,
        content: String,
        gender: Int?,
        mystery: Boolean?,
        age: Int?
    ): SpannableString? {
        val s = nickName + content
        val span = SpannableString(s)
        val nicknameColor = if (mystery == true) {
            mysteryColor
        } else if (gender != null && gender == Gender.FEMALE.ordinal) {
            femaleColor
        } else {
            maleColor
        }
        val nicknameColorSpan = ForegroundColorSpan(nicknameColor)
        val nameStart = s.indexOf(nickName)
        val nameEnd = nameStart + nickName.length
        span.setSpan(nicknameColorSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        if (!TextUtils.isEmpty(atName)) {
            val atNameIndex = s.indexOf(atName)
            // An atName that does not appear in the text is skipped, so no span is set with a -1
            // start.
            if (atNameIndex > -1) {
                val nameEnd = atNameIndex + atName.length
                val atNameColorSpan = ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color))
                span.setSpan(atNameColorSpan, atNameIndex, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        return span
    }

    /**
     * Builds "sender becomes crown-name receiver's guardian" in a fixed phrase. A mystery sender
     * is shown as the placeholder name, and a null gift name falls back to a fixed word. Example:
     * sender "A", crown "X", receiver "B" gives sender [0,1), crown [5,6) and receiver [7,8),
     * because each fixed character is one UTF-16 unit. indexOf takes first matches, so two
     * identical names resolve to the same offset.
     */
    fun builderCrownNoticeSpannableString(
        msgGiftBean: MsgAngelCrownBean,
        clickUserListener: ClickUserListener
    ): SpannableString {
        val senderMystery = msgGiftBean.sender?.is_mystery == true
        val senderNickname = if (senderMystery) "神秘人" else msgGiftBean.sender?.nickname ?: ""
        val receiverNickname = msgGiftBean.receiver?.nickname ?: ""
        val crownName = msgGiftBean.gift_info?.name ?: "礼物"
        val showContent = "$senderNickname 成为 $crownName $receiverNickname 的守护者"
        val span = SpannableString(showContent)

        val senderNickColor = if (senderMystery) {
            mysteryColor
        } else {
            genderColor(msgGiftBean.sender?.isMale() ?: false)
        }
        val receiverNickColor = genderColor(msgGiftBean.receiver?.isMale() ?: false)

        val nameStart = showContent.indexOf(senderNickname)
        val receiverNameStrart = showContent.indexOf(receiverNickname)
        val crownNameStart = showContent.indexOf(crownName)
        // The crown name gets the same resource highlight color used for @mentions and content
        // highlights elsewhere in this object.
        val crownNameColorSpan = ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color))
        span.setSpan(crownNameColorSpan, crownNameStart, crownNameStart + crownName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // The uid is read from the bean when the span is clicked, not when it is built. A null
        // sender or uid makes the click do nothing. A mystery sender still reports its real uid,
        // together with its is_mystery flag.
        val senderClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.run {
                    clickUserListener.onUserClick(ClickUserBean(this, msgGiftBean.sender?.is_mystery))
                }
            }

            // Overriding updateDrawState replaces ClickableSpan's default link color and underline
            // with the plain gender or mystery nickname color.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderNickColor
                ds.isUnderlineText = false
            }
        }
        span.setSpan(
            senderClickSpan,
            nameStart,
            nameStart + senderNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val receiverClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.run {
                    // This receiver click passes the receiver's own mystery flag.
                    clickUserListener.onUserClick(ClickUserBean(this, msgGiftBean.receiver?.is_mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverNickColor
                ds.isUnderlineText = false
            }
        }
        span.setSpan(
            receiverClickSpan,
            receiverNameStrart,
            receiverNameStrart + receiverNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return span
    }


    /**
     * The sender's name, mystery state and color come from makerInfo, while the sender click span
     * still reports msgGiftBean.sender's uid. A null makerInfo gives an empty sender name and the
     * female color. The crown label is the gift name followed by a fixed suffix, and the whole
     * label is highlighted.
     */
    fun builderCrownSpannableString(
        makerInfo: MatchmakerInfoBean?,
        msgGiftBean: MsgAngelCrownBean,
        clickUserListener: ClickUserListener
    ): SpannableString {
        val senderMystery = makerInfo?.is_mystery == true
        val senderNickname = if (senderMystery) "神秘人" else makerInfo?.nickname ?: ""
        val receiverNickname = msgGiftBean.receiver?.nickname ?: ""
        val crownName = msgGiftBean.gift_info?.name + "守护之翼"
        val showContent = "$senderNickname 赠送了 $crownName 给 $receiverNickname"
        val span = SpannableString(showContent)

        val senderNickColor = if (senderMystery) {
            mysteryColor
        } else {
            // makerInfo exposes isMale as a property here, while the gift beans call isMale() as a
            // function.
            genderColor(makerInfo?.isMale ?: false)
        }
        val receiverNickColor = genderColor(msgGiftBean.receiver?.isMale() ?: false)

        val nameStart = showContent.indexOf(senderNickname)
        val receiverNameStrart = showContent.indexOf(receiverNickname)
        val crownNameStart = showContent.indexOf(crownName)
        val crownNameColorSpan = ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color))
        span.setSpan(crownNameColorSpan, crownNameStart, crownNameStart + crownName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        val senderClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.run {
                    clickUserListener.onUserClick(ClickUserBean(this, msgGiftBean.sender?.is_mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderNickColor
                ds.isUnderlineText = false
            }
        }
        span.setSpan(
            senderClickSpan,
            nameStart,
            nameStart + senderNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val receiverClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.run {
                    clickUserListener.onUserClick(ClickUserBean(this, msgGiftBean.receiver?.is_mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverNickColor
                ds.isUnderlineText = false
            }
        }
        span.setSpan(
            receiverClickSpan,
            receiverNameStrart,
            receiverNameStrart + receiverNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return span
    }

    /**
     * Text layout is "sender 送给 receiver giftName xN", with N from getRepeatNum(). For example, "A
     * 送给 B Rose x3" gives sender [0,1) and receiver [5,6). Only the two names get click spans; the
     * gift name and count keep the default style.
     */
    fun builderGiftSpannableString(msgGiftBean: MsgGiftBean, clickUserListener: ClickUserListener): SpannableString {
        val senderMystery = msgGiftBean.sender?.is_mystery == true
        val senderNickname = if (senderMystery) "神秘人" else msgGiftBean.sender?.nickname ?: ""
        val receiverNickname = msgGiftBean.receiver?.nickname ?: ""
        val giftName = msgGiftBean.gift_info?.name
        val showContent = "$senderNickname 送给 $receiverNickname $giftName x${msgGiftBean.getRepeatNum()}"
        val span = SpannableString(showContent)

        val senderNickColor = if (senderMystery) {
            mysteryColor
        } else {
            genderColor(msgGiftBean.sender?.isMale() ?: false)
        }
        val receiverNickColor = genderColor(msgGiftBean.receiver?.isMale() ?: false)

        val nameStart = showContent.indexOf(senderNickname)
        val receiverNameStrart = showContent.indexOf(receiverNickname)
        val senderClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.sender?.uid?.run {
                    clickUserListener.onUserClick(ClickUserBean(this, msgGiftBean.sender?.is_mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = senderNickColor
                ds.isUnderlineText = false
            }
        }
        span.setSpan(
            senderClickSpan,
            nameStart,
            nameStart + senderNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val receiverClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                msgGiftBean.receiver?.uid?.run {
                    clickUserListener.onUserClick(ClickUserBean(this, msgGiftBean.receiver?.is_mystery))
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = receiverNickColor
                ds.isUnderlineText = false
            }
        }
        span.setSpan(
            receiverClickSpan,
            receiverNameStrart,
            receiverNameStrart + receiverNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return span
    }
    

    /**
     * The receiver's displayed name is UserManager.matchmakerTitle(maleReceiver) followed by the
     * nickname, and the whole title-plus-name is colored by the receiver's gender. Both names are
     * colored only; there are no click spans here.
     */
    fun buildJoinSingleHoodMessage(msgBean: MsgJoinSingleHoodBean): SpannableString {
        val senderMystery = msgBean.sender?.is_mystery == true
        val maleReceiver = msgBean.receiver?.isMale() ?: false

        val senderNickname = if (senderMystery) "神秘人" else msgBean.sender?.nickname ?: ""
        val receiverNickname = msgBean.receiver?.nickname ?: ""

        var receiverName = UserManager.matchmakerTitle(maleReceiver) + receiverNickname
        val showContent = "$senderNickname 加入 $receiverName 单身团"
        val span = SpannableString(showContent)

        val senderNickColor = if (senderMystery) {
            mysteryColor
        } else {
            genderColor(msgBean.sender?.isMale() ?: false)
        }

        val receiverNickColor = genderColor(maleReceiver)

        val nameStart = showContent.indexOf(senderNickname)
        // Searched as the full title+nickname string so that the colored range covers the title as
        // well.
        val receiverNameStrart = showContent.indexOf(receiverName)

        span.setSpan(
            ForegroundColorSpan(senderNickColor),
            nameStart,
            nameStart + senderNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(receiverNickColor),
            receiverNameStrart,
            receiverNameStrart + receiverName.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return span
    }

    /**
     * Text is the sender name, a space, then msgBean.text as it stands; only the name range is
     * colored.
     */
    fun buildLinkSuccessMessage(
        msgBean: MsgLinkSuccessBean,
    ): SpannableString {
        val senderMystery = msgBean.sender?.is_mystery == true
        val senderNickname = if (senderMystery) "神秘人" else msgBean.sender?.nickname ?: ""

        val text = "$senderNickname ${msgBean.text}"
        val span = SpannableString(text)

        val senderNickColor = if (senderMystery) {
            mysteryColor
        } else {
            genderColor(msgBean.sender?.isMale() ?: false)
        }

        val nameStart = text.indexOf(senderNickname)

        span.setSpan(
            ForegroundColorSpan(senderNickColor),
            nameStart,
            nameStart + senderNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return span
    }

    /**
     * Text is "sender 和 receiver text"; each name is colored by its own mystery or gender rule and
     * nothing is clickable.
     */
    fun buildRoomFriendMessage(
        msgBean: MsgRoomFriendBean,
    ): SpannableString {
        val senderMystery = msgBean.sender?.is_mystery == true

        val senderNickname = if (senderMystery) "神秘人" else msgBean.sender?.nickname ?: ""
        val receiverNickname = msgBean.receiver?.nickname ?: ""

        val text = "$senderNickname 和 $receiverNickname ${msgBean.text}"
        val span = SpannableString(text)

        val senderNickColor = if (senderMystery) {
            mysteryColor
        } else {
            genderColor(msgBean.sender?.isMale() ?: false)
        }
        val receiverNickColor = genderColor(msgBean.receiver?.isMale() ?: false)

        val nameStart = text.indexOf(senderNickname)
        val receiverNameStart = text.indexOf(receiverNickname)

        span.setSpan(
            ForegroundColorSpan(senderNickColor),
            nameStart,
            nameStart + senderNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(receiverNickColor),
            receiverNameStart,
            receiverNameStart + receiverNickname.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return span
    }


    fun buildSayHelloMessage(
        nickName: String,
        receiver: String,
        content: String,
        gender: Int?,
        mystery: Boolean?,
        age: Int?
    ): SpannableString? {
        val s = nickName + receiver + content
        val span = SpannableString(s)
        val nicknameColor = if (mystery == true) {
            mysteryColor
        } else if (gender != null && gender == Gender.FEMALE.ordinal) {
            femaleColor
        } else {
            maleColor
        }
        val nicknameColorSpan = ForegroundColorSpan(nicknameColor)
        val nameStart = s.indexOf(nickName)
        val nameEnd = nameStart + nickName.length
        span.setSpan(nicknameColorSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        if (!TextUtils.isEmpty(receiver)) {
            val receiverStart = s.indexOf(receiver)
            val colorSpan =
                ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color))
            span.setSpan(
                colorSpan,
                receiverStart,
                receiverStart + receiver.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return span
    }

    /**
     * Picks a builder by the bean's runtime subclass. A null bean or any subclass not listed
     * returns null, so callers must handle a missing line.
     */
    fun buildMessage(baseCustomMsgBean: BaseCustomMsgBean?): SpannableString? {
        if (baseCustomMsgBean is MsgBarrageBean) {
            val mystery = baseCustomMsgBean.sender?.is_mystery == true
            // A known nickname gets a full-width colon, while the mystery title ends in an ASCII
            // colon; a null nickname gives an empty title, and buildAtMessage then colors an empty
            // range.
            val nickname =
                if (baseCustomMsgBean.sender?.nickname == null) "" else baseCustomMsgBean.sender?.nickname + "："
            val title = if (mystery) "神秘人:" else nickname

            var replyTo = ""
            // A reply target is shown only when the point has both a non-empty name and a
            // non-empty uid.
            if (baseCustomMsgBean.point != null && !TextUtils.isEmpty(baseCustomMsgBean.point?.point_name)
                && !TextUtils.isEmpty(baseCustomMsgBean.point?.point_uid)
            ) {
                replyTo = "@${baseCustomMsgBean.point?.point_name}"
            }

            // replyTo is passed as atName and is only highlighted if baseCustomMsgBean.text
            // already contains it.
            return buildAtMessage(
                title, replyTo, baseCustomMsgBean.text,
                baseCustomMsgBean.sender?.gender, mystery, baseCustomMsgBean.sender?.age
            )
        } else if (baseCustomMsgBean is MsgEmojiBarrageBean) {
            val mystery = baseCustomMsgBean.sender?.is_mystery == true
            val nickname =
                if (baseCustomMsgBean.sender?.nickname == null) "" else baseCustomMsgBean.sender?.nickname + "："
            val title = if (mystery) "神秘人:" else nickname
            // The emoji text is appended after the title, and only the title is colored.
            val emoji = baseCustomMsgBean.text ?: ""
            return buildNicknameMessage(
                title, emoji,
                baseCustomMsgBean.sender?.gender, mystery, baseCustomMsgBean.sender?.age
            )
        } else if (baseCustomMsgBean is MsgRedPackageBean) {
            // The name comes from operate_by rather than sender, and the content is empty, so the
            // line is just the colored name.
            val mystery = baseCustomMsgBean.operate_by?.is_mystery == true
            val nickname =
                if (baseCustomMsgBean.operate_by?.nickname == null) "" else baseCustomMsgBean.operate_by?.nickname + "："
            val title = if (mystery) "神秘人:" else nickname

            return buildNicknameMessage(
                title, "",
                baseCustomMsgBean.operate_by?.gender, mystery, baseCustomMsgBean.operate_by?.age
            )
        } else if (baseCustomMsgBean is MsgEnterRoomBean) {
            // Entry titles end with a space instead of a colon. A mystery sender returns the fixed
            // entrance line before any text is read.
            val mystery = baseCustomMsgBean.sender?.is_mystery == true
            val title =
                if (baseCustomMsgBean.sender?.nickname == null) "" else "${baseCustomMsgBean.sender?.nickname} "
            if (mystery) {
                val text = "神秘人 闪亮登场"
                val span = SpannableString(text)
                val colorSpan = ForegroundColorSpan(mysteryColor)
                span.setSpan(
                    colorSpan,
                    0,
                    3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                return span
            }

            // An empty or null text falls back to the fixed entry phrase; a non-empty text
            // replaces it entirely.
            val text = if (TextUtils.isEmpty(baseCustomMsgBean.text)) {
                "进入房间" + (baseCustomMsgBean.text ?: "")
            } else {
                baseCustomMsgBean.text ?: ""
            }
            return buildNicknameMessage(
                title, text,
                baseCustomMsgBean.sender?.gender, mystery, baseCustomMsgBean.sender?.age
            )
        } else if (baseCustomMsgBean is MsgPartyEnterRoomBean) {
            // Same handling as MsgEnterRoomBean, for the party room's entry bean.
            val mystery = baseCustomMsgBean.sender?.is_mystery == true
            val title =
                if (baseCustomMsgBean.sender?.nickname == null) "" else "${baseCustomMsgBean.sender?.nickname} "
            if (mystery) {
                val text = "神秘人 闪亮登场"
                val span = SpannableString(text)
                val colorSpan = ForegroundColorSpan(mysteryColor)
                span.setSpan(
                    colorSpan,
                    0,
                    3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                return span
            }

            val text = if (TextUtils.isEmpty(baseCustomMsgBean.text)) {
                "进入房间" + (baseCustomMsgBean.text ?: "")
            } else {
                baseCustomMsgBean.text ?: ""
            }
            return buildNicknameMessage(
                title, text,
                baseCustomMsgBean.sender?.gender, mystery, baseCustomMsgBean.sender?.age
            )
        } else if (baseCustomMsgBean is MsgSayHelloBean) {
            val mystery = baseCustomMsgBean.sender?.is_mystery == true
            var nickname =
                if (baseCustomMsgBean.sender?.nickname == null) "" else baseCustomMsgBean.sender?.nickname + "："
            val title = if (mystery) "神秘人:" else nickname

            // The receiver's mystery flag overrides its nickname, giving "@" plus the placeholder
            // even when the receiver nickname is null.
            val receiver = if (baseCustomMsgBean.receiver?.nickname != null) {
                "@${baseCustomMsgBean.receiver?.nickname} "
            } else {
                ""
            }
            val receiverMystery = baseCustomMsgBean.receiver?.is_mystery ?: false
            val to = if (receiverMystery) "@神秘人 " else receiver

            return buildSayHelloMessage(
                title, to, baseCustomMsgBean.text,
                baseCustomMsgBean.sender?.gender, mystery, baseCustomMsgBean.sender?.age
            )
        } else if (baseCustomMsgBean is MsgLinkUserRejectBean) {
            // Returns null unless both guest_info and text are present. The title "name: " is
            // followed by another space, and the whole title, colon included, is colored.
            if (baseCustomMsgBean.guest_info == null || baseCustomMsgBean.text == null) return null
            val mystery = baseCustomMsgBean.guest_info?.is_mystery == true
            val name = if (mystery) "神秘人" else baseCustomMsgBean.guest_info?.nickname ?: ""
            val title = "$name: "
            val text = "$title ${baseCustomMsgBean.text}"

            return buildNicknameHighlight(
                text,
                baseCustomMsgBean.guest_info?.isMale() ?: false,
                mystery,
                title
            )
        } else if (baseCustomMsgBean is MsgEmotionBean) {
            val mystery = baseCustomMsgBean.sender?.is_mystery == true
            val nickname =
                if (baseCustomMsgBean.sender?.nickname == null) "" else baseCustomMsgBean.sender?.nickname + "："
            val title = if (mystery) "神秘人:" else nickname

            // Emotion messages produce only the colored title; the content passed is empty.
            return buildNicknameMessage(
                title, "", baseCustomMsgBean.sender?.gender, mystery,
                baseCustomMsgBean.sender?.age
            )
        } else {
            return null
        }
    }

    /**
     * Colors nickName by the same rule as buildAtMessage: mystery first, then
     * Gender.FEMALE.ordinal for female, and maleColor for anything else, including null.
     */
    fun buildNicknameMessage(
        nickName: String,
        content: String,
        gender: Int?,
        mystery: Boolean?,
        age: Int?
    ): SpannableString? {
        val s = nickName + content
        val span = SpannableString(s)
        val nicknameColor = if (mystery == true) {
            mysteryColor
        } else if (gender != null && gender == Gender.FEMALE.ordinal) {
            femaleColor
        } else {
            maleColor
        }
        val nicknameColorSpan = ForegroundColorSpan(nicknameColor)
        val nameStart = s.indexOf(nickName)
        val nameEnd = nameStart + nickName.length
        span.setSpan(nicknameColorSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return span
    }

    /**
     * start and end must lie within 0..content.length with start <= end; SpannableString.setSpan
     * throws otherwise. Callers here compute them with indexOf.
     */
    fun buildColoredSpan(content: String, color: Int, start: Int, end: Int): SpannableString? {
        val spannable = SpannableString(content)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * The title ends in ": " and is colored in full through buildNicknameHighlight; a mystery user
     * shows the placeholder name instead of the nickname.
     */
    fun buildUserMessage(user: UserOperatorPrivilegeBean, content: String?): SpannableString? {
        val isMystery = user.is_mystery == true
        val title = if (isMystery) "神秘人: " else "${user.nickname}: "
        val text = "$title$content"
        return buildNicknameHighlight(text, user.isMale(), isMystery, title)
    }

    /**
     * Colors the whole content with the gray resource; an empty content gives an empty range at 0.
     */
    fun buildPlainMessage(content: String): SpannableString? {
        var spannable = SpannableString(content)

        spannable.setSpan(
            ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.gray_999999)),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * Text is "nickname content", with the nickname colored by mystery or gender and the content
     * highlighted. For example, "Amy" and "joined" give "Amy joined", with name [0,3) and content
     * [4,10). Both positions come from first matches of indexOf.
     */
    fun buildNicknameContentMessage(
        content: String,
        isMale: Boolean,
        mystery: Boolean,
        nickname: String
    ): SpannableString? {
        var message = "$nickname $content"
        val color: Int = if (mystery) mysteryColor else if (isMale) maleColor else femaleColor
        val start = message.indexOf(nickname)
        val end = start + nickname.length
        var spannable = buildColoredSpan(message, color, start, end)
        val contentStart = message.indexOf(content)
        spannable?.setSpan(
            ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color)),
            contentStart,
            contentStart + content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * Colors the first occurrence of nickName inside showContent; the caller must make sure it is
     * present, or the start is -1.
     */
    fun buildNicknameHighlight(
        showContent: String,
        isMale: Boolean,
        mystery: Boolean,
        nickName: String
    ): SpannableString? {
        val color: Int = if (mystery) mysteryColor else if (isMale) maleColor else femaleColor
        val start = showContent.indexOf(nickName)
        val end = start + nickName.length
        return buildColoredSpan(showContent, color, start, end)
    }

    /**
     * Applies the highlight resource color across the whole string.
     */
    fun buildHighlightText(content: String): SpannableString? {
        val spannable = SpannableString(content)
        spannable.setSpan(
            ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.top_up_selected_text_color)),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannable
    }

    /**
     * Returns an entry only for tip_type 1 with a non-empty matchmaker_tip list and a non-null
     * sender; otherwise it returns null. Content is built by buildStyledText, which also writes
     * offsets into the tip elements. A null sender gender is stored as 0, and the span wrapper is
     * built from the sender bean.
     */
    fun toChatEntity(enterBean: MsgEnterRoomBean): TCChatEntity? {
        if (enterBean.tip_type != null && enterBean.tip_type == 1 &&
            enterBean.matchmaker_tip != null &&
            enterBean.matchmaker_tip!!.size > 0 &&
            enterBean.sender != null
        ) {

            var tcChatEntity = TCChatEntity()
            tcChatEntity.setAvatar(enterBean.sender!!.avatar)
            tcChatEntity.setAvatarFrame(enterBean.sender!!.a_frame)
            tcChatEntity.setGender(enterBean.sender!!.gender ?: 0)
            tcChatEntity.setContent(buildStyledText(enterBean.matchmaker_tip!!))
            tcChatEntity.setSpanWrapper(LiveSpanArrayWrapperBuilder.buildSpanArrayWrapper(enterBean.sender!!))
            // -101: matchmaker tip entry
            tcChatEntity.setType(-101)
            tcChatEntity.setUserId(enterBean.sender!!.uid)
            tcChatEntity.setMystery(enterBean.sender!!.is_mystery == true)
            return tcChatEntity
        }
        return null
    }

}
