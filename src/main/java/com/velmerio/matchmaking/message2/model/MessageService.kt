/*
 * Loads one-to-one chat history and incoming messages from the Tencent IM SDK and turns each
 * V2TIMMessage into MessageInfo rows for display. Both history loaders request a page, then pass
 * it to processHistoryMsgs, which reverses it and feeds each message to convertMessage while
 * threading a running timestamp seed. convertMessage filters and classifies each message, and
 * appendMessage puts a TIME divider row before any message whose timestamp is more than 7200 past
 * the seed, then returns that timestamp as the next seed. handleNewMessage does the same for one
 * live message, seeding from the list already shown, and getIMUserInfo reads the IMBox profile
 * field for a pair of users.
 */
package com.velmerio.matchmaking.message2.model

import android.text.TextUtils
import android.util.SparseBooleanArray
import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.MsgIMGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgIMImageBean
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.message2.mapImTypeToMsgType
import com.velmerio.matchmaking.video.DurationUtil
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.util.concurrent.atomic.AtomicBoolean

class MessageService {

    /**
     * Guards against overlapping C2C history requests. It is cleared in both callbacks before
     * onResult runs, so the next page can be requested from inside onResult.
     */
    private val c2cHistoryLoading = AtomicBoolean(false)
    /**
     * Same guard for loadHistoryMessages; the two loaders have separate flags, so one of each may
     * run at the same time.
     */
    private val historyLoading = AtomicBoolean(false)
    /**
     * Read once when the service is built; isSelfOperator and getPointStr compare against this
     * value, not a fresh lookup.
     */
    private var myUid = UserUtils.getUid()
    private val readFlags = SparseBooleanArray()

    fun loadC2CHistoryMessages(
        userId: String,
        lastMessage: V2TIMMessage?,
        onResult: (Boolean, Boolean, List<MessageInfo>?) -> Unit
    ) {
        // A call made while a request is pending returns at once and its onResult is never
        // invoked.
        if (c2cHistoryLoading.get()) return
        c2cHistoryLoading.set(true)
        DurationUtil.markStart()
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            userId,
            HISTORY_NET_MSG_COUNT,
            lastMessage,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    DurationUtil.logElapsed("c2cHistory")
                    DurationUtil.markStart()
                    // The anchor message's timestamp seeds the divider check, so the first
                    // converted message gets a divider only if it is more than 7200 away from the
                    // anchor; with no anchor the seed is 0.
                    val result = processHistoryMsgs(userId, msgs, lastMessage?.timestamp ?: 0L, true)
                    DurationUtil.logElapsed("parseResult")
                    c2cHistoryLoading.set(false)
                    // The second flag means more pages may exist: it is true when a full page of
                    // 20 came back, false when, say, 13 did.
                    onResult(true, (msgs?.size ?: 0) >= HISTORY_NET_MSG_COUNT, result)
                }

                override fun onError(code: Int, desc: String) {
                    c2cHistoryLoading.set(false)
                    onResult(false, false, null)
                    LogManager.getInstance().report(
                        "ChatHelper",
                        "loadChatMessages getC2CHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }
            }
        )
    }

    /**
     * Unlike the C2C loader this has no anchor message, starts the divider seed at 0 and does not
     * mark the conversation as read.
     */
    fun loadHistoryMessages(userId: String, onResult: (Boolean, Boolean, List<MessageInfo>?) -> Unit) {
        if (historyLoading.get()) return
        historyLoading.set(true)
        DurationUtil.markStart()
        val option = V2TIMMessageListGetOption()
        option.userID = userId
        option.count = HISTORY_NET_MSG_COUNT
        option.getType = 3
        V2TIMManager.getMessageManager()
            .getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>?> {
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    val durationUtil = DurationUtil
                    durationUtil.logElapsed("history")
                    durationUtil.markStart()
                    val parsed = processHistoryMsgs(userId, msgs, 0L, false)
                    durationUtil.logElapsed("parseHistoryResult")
                    historyLoading.set(false)
                    onResult(true, (msgs?.size ?: 0) >= HISTORY_NET_MSG_COUNT, parsed)
                }

                override fun onError(code: Int, desc: String) {
                    historyLoading.set(false)
                    onResult(false, false, null)
                    LogManager.getInstance().report(
                        "ChatHelper",
                        "loadChatMessages getHistoryMessageList failed, code = $code, desc = $desc"
                    )
                }
            })
    }

    fun handleNewMessage(
        timMessage: V2TIMMessage,
        oldList: ArrayList<MessageInfo>,
        userId: String
    ): List<MessageInfo> {
        val result = ArrayList<MessageInfo>()
        var timeSeed = 0L
        var lastMsgType = 0
        // Scans backwards for an entry that carries an SDK message and a positive timestamp; once
        // one is found, the seed is taken from the final element of oldList. With no such entry
        // the seed stays 0.
        for (index in oldList.indices.reversed()) {
            val item = oldList[index]
            if (item.message != null && item.timestamp > 0L) {
                timeSeed = oldList[oldList.size - 1].timestamp
                lastMsgType = oldList[oldList.size - 1].msgType
                break
            }
        }

        // Every incoming message marks the whole conversation with userId as read; the outcome is
        // only logged and does not affect the returned rows.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {
                LogManager.getInstance().report("ChatHelper", "addMessage() markC2CMessageAsRead success")
            }

            override fun onError(code: Int, desc: String) {
                LogManager.getInstance().report(
                    "ChatHelper",
                    "addMessage() markC2CMessageAsRead failed, code = $code, desc = $desc, userId:$userId"
                )
            }
        })
        // The returned list holds zero rows if the message is filtered out, one if it is added
        // without a divider, or two when a TIME divider comes first.
        convertMessage(timMessage, result, timeSeed)
        return result
    }

    /**
     * uids must be non-empty with the caller's own uid first, since uids[0] decides which profile
     * fills the self slot.
     */
    fun getIMUserInfo(uids: List<String>, onResult: (IMBoxBean) -> Unit) {
        V2TIMManager.getInstance().getUsersInfo(uids, object : V2TIMValueCallback<List<V2TIMUserFullInfo>?> {
            override fun onSuccess(list: List<V2TIMUserFullInfo>?) {
                var selfIMBox: String? = null
                var peerIMBox: String? = null
                // Every profile other than uids[0] writes the peer slot, so if several come back
                // the last one wins; an absent or empty IMBox leaves the slot null.
                list?.forEach { profile ->
                    if (TextUtils.equals(uids[0], profile.userID)) {
                        val bytes = profile.customInfo?.get("IMBox")
                        bytes?.let {
                            // The IMBox bytes are decoded with the platform default charset.
                            val json = String(it)
                            if (!TextUtils.isEmpty(json)) {
                                selfIMBox = json
                            }
                        }
                    } else {
                        val bytes = profile.customInfo?.get("IMBox")
                        bytes?.let {
                            val json = String(it)
                            if (!TextUtils.isEmpty(json)) {
                                peerIMBox = json
                            }
                        }
                    }
                }
                onResult(IMBoxBean(selfIMBox, peerIMBox))
            }

            // On failure onResult is not called, so the caller gets no IMBoxBean at all.
            override fun onError(code: Int, desc: String?) {
                LogManager.getInstance().report("chat_msg", "error， code:$code, desc:$desc")
            }
        })
    }

    private fun processHistoryMsgs(
        userId: String,
        msgs: List<V2TIMMessage>?,
        lastTime: Long,
        markRead: Boolean
    ): List<MessageInfo> {
        // Only the C2C loader passes true here, so paging through older C2C history also marks the
        // conversation read.
        if (markRead) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
                override fun onSuccess() {
                    LogManager.getInstance().report("ChatHelper", "processHistoryMsgs setReadMessage success")
                }

                override fun onError(code: Int, desc: String) {
                    LogManager.getInstance().report(
                        "ChatHelper",
                        "processHistoryMsgs setReadMessage failed, code = $code, desc = $desc"
                    )
                }
            })
        }

        val output = ArrayList<MessageInfo>()
        val copy = ArrayList<V2TIMMessage>()
        var timeSeed = lastTime
        if (msgs != null) {
            copy.addAll(msgs)
            // Messages are converted in the reverse of the order the SDK returned them, and each
            // call's return value becomes the seed for the next, so a divider reflects the gap
            // between neighbouring rows.
            copy.reverse()
            for (message in copy) {
                timeSeed = convertMessage(message, output, timeSeed)
            }
        }
        return output
    }

    /**
     * Returns the seed for the next message: the appended message's timestamp, or lastTime
     * unchanged when the message is dropped or added without a divider.
     */
    private fun convertMessage(
        timMessage: V2TIMMessage?,
        msgInfoList: ArrayList<MessageInfo>,
        lastTime: Long
    ): Long {
        // Null messages, status 4 and element type 0 are dropped and the seed passes through
        // untouched.
        if (timMessage == null || timMessage.status == 4 || timMessage.elemType == 0) {
            return lastTime
        }

        val elementType = timMessage.elemType
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val custom = timMessage.customElem
            try {
                val customMsgBean = MsgUtil.parseCustomMsg(custom.getData())
                // A null parse result or a type below 194 other than -10 drops the message
                // silently.
                if (customMsgBean != null && (customMsgBean.type >= 194 || customMsgBean.type == -10)) {
                    val message = MessageInfo()
                    message.msgId = timMessage.msgID
                    message.timestamp = timMessage.timestamp
                    message.message = timMessage
                    message.msgType = customMsgBean.type
                    when (customMsgBean.type) {
                        194 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMTextBean::class.java)
                            message.msgBean = msgBean
                            // For these custom types, ownership comes from the operator uid inside
                            // the payload, not from the SDK's isSelf flag.
                            message.sending = isSelfOperator(msgBean?.operate_by)
                            message.remark = msgBean?.operate_by?.im_bubble_box?.uri
                            if (message.sending) {
                                message.success = true
                                // Only the sender's own rows record success and the peer-read
                                // flag.
                                message.needRefresh = timMessage.isPeerRead
                            }
                            message.ext = msgBean?.getPointStr(myUid)
                        }
                        195 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMTextBean::class.java)
                            message.msgBean = msgBean
                            message.sending = isSelfOperator(msgBean?.operate_by)
                            if (message.sending) {
                                // Types 195 and 196 are shown only when someone else operated; the
                                // caller's own copy is dropped without moving the seed.
                                return lastTime
                            }
                        }
                        196 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMTextBean::class.java)
                            message.msgBean = msgBean
                            message.sending = isSelfOperator(msgBean?.operate_by)
                            if (message.sending) {
                                return lastTime
                            }
                        }
                        197 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMTextBean::class.java)
                            message.msgBean = msgBean
                            message.sending = isSelfOperator(msgBean?.operate_by)
                        }
                        201 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMTextBean::class.java)
                            message.msgBean = msgBean
                            message.sending = isSelfOperator(msgBean?.operate_by)
                            if (message.sending) {
                                message.success = true
                                message.needRefresh = timMessage.isPeerRead
                            }
                            message.remark = msgBean?.operate_by?.im_bubble_box?.uri
                        }
                        202 -> {
                            // Gift messages take ownership from the SDK's isSelf flag instead of
                            // the operator uid.
                            message.msgBean = MsgIMGiftBean.parseFromCustomMsg(customMsgBean)
                            message.sending = timMessage.isSelf
                        }
                        203 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMImageBean::class.java)
                            message.msgBean = msgBean
                            message.sending = isSelfOperator(msgBean?.operate_by)
                            if (message.sending) {
                                message.success = true
                                message.needRefresh = timMessage.isPeerRead
                            }
                            if (TextUtils.isEmpty(msgBean?.image)) {
                                // An image message with a null or empty image field is dropped
                                // after its fields were filled, and the seed stays put.
                                return lastTime
                            }
                        }
                        -10 -> {
                            val msgBean = MsgUtil.parseBaseCustomMsg(customMsgBean, MsgIMSystemBean::class.java)
                            message.msgBean = msgBean
                            // The system bean may override the row type; when the bean did not
                            // parse, the type stays -10.
                            message.msgType = msgBean?.getMsgType() ?: customMsgBean.type
                            return appendMessage(message, lastTime, msgInfoList)
                        }
                        else -> {
                            // other subtypes are added without a time divider
                            msgInfoList.add(message)
                            return lastTime
                        }
                    }
                    // Types 194, 197, 201, 202, 203 and the non-own 195 and 196 reach this point
                    // and get a divider check.
                    return appendMessage(message, lastTime, msgInfoList)
                }
            } catch (ex: Exception) {
                // Any exception while parsing drops this message only; conversion of the rest of
                // the page continues.
                ex.printStackTrace()
            }
            return lastTime
        }

        // element types other than text, image and sound
        if (elementType != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT &&
            elementType != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE &&
            elementType != V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
        ) {
            val message = MessageInfo()
            message.msgId = timMessage.msgID
            message.timestamp = timMessage.timestamp
            message.message = timMessage
            // Element types other than custom, text, image and sound all become one generic row
            // type -5, still with a divider check.
            message.msgType = -5
            return appendMessage(message, lastTime, msgInfoList)
        }

        val message = MessageInfo()
        message.msgId = timMessage.msgID
        message.timestamp = timMessage.timestamp
        message.message = timMessage
        // Text from a service account is shown as a system row carrying only the text, with no
        // sending or success state.
        if (MsgUtil.isService(timMessage.userID) && elementType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            message.msgType = -10
            val msgBean = MsgIMSystemBean(timMessage.textElem?.text, null, null, null, null, null)
            message.msgBean = msgBean
        } else {
            message.msgType = mapImTypeToMsgType(elementType)
            message.prepareImage()
            message.sending = timMessage.isSelf
            if (timMessage.isSelf) {
                message.success = true
                message.needRefresh = timMessage.isPeerRead
            }

            // This relies on MessageStatus keeping the SDK's order: Failed.ordinal is 3, so an SDK
            // status of 3 marks the row failed.
            if (timMessage.status == MessageStatus.Failed.ordinal) {
                message.status = MessageStatus.Failed.ordinal
                message.success = false
            }
        }
        return appendMessage(message, lastTime, msgInfoList)
    }

    /**
     * The divider must be added before the message so it sits above it in the list.
     */
    private fun appendMessage(msg: MessageInfo, lastTime: Long, msgInfoList: ArrayList<MessageInfo>): Long {
        addTimeDivider(msg, lastTime, msgInfoList)
        msgInfoList.add(msg)
        return msg.timestamp
    }

    /**
     * A null operator matches only when myUid is also null.
     */
    private fun isSelfOperator(operator: UserOperatorBean?): Boolean {
        return TextUtils.equals(operator?.uid, myUid)
    }

    private fun addTimeDivider(msg: MessageInfo, lastTime: Long, msgInfoList: ArrayList<MessageInfo>) {
        val timeInterval = 7200

        // Example: seed 1000 and message timestamp 8300 give a gap of 7300, which exceeds 7200, so
        // a divider is added; 8100 gives 7100 and none. With a seed of 0, any timestamp above 7200
        // gets a divider.
        if (msg.timestamp - lastTime > timeInterval) {
            val timeMsg = MessageInfo()
            // The divider copies the message's id and timestamp, so it carries the same id as the
            // row it precedes.
            timeMsg.msgId = msg.msgId
            timeMsg.msgType = MessageSubType.TIME.value
            timeMsg.timestamp = msg.timestamp
            msgInfoList.add(timeMsg)
        }
    }

    companion object {
        /**
         * Page size for both history requests and the threshold for the more-pages flag.
         */
        private const val HISTORY_NET_MSG_COUNT = 20
    }
}
