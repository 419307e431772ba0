/*
 * Global receiver for incoming IM messages. On first access the object registers itself with the
 * SDK's message manager, so calling prepare, which only logs, forces that setup early.
 * Custom-element messages are parsed with MsgUtil, and when parsing yields a bean it goes to the
 * single custom listener. Text, sound and image messages go only to the list of chat listeners.
 */
package com.velmerio.matchmaking.message.im

import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.tencentim.IIMCustomMsgListener
import com.dalrivex.manager.LogManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 全局IM消息监听器，包括系统消息、聊天消息，
 */
object IMManager : V2TIMAdvancedMsgListener() {

    private var customMsgListener: IIMCustomMsgListener? = null

    init {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this)
    }

    /**
     * The copy-on-write list lets listeners be added or removed while a message is being
     * dispatched. Add ignores duplicates and remove ignores entries that are not present.
     */
    private var chatListeners = CopyOnWriteArrayList<ChatMessageListener>()

    fun addChatListener(listener: ChatMessageListener) {
        if (chatListeners.contains(listener).not()) {
            chatListeners.add(listener)
        }
    }

    private fun dispatchChatMessage(msg: V2TIMMessage) {
        chatListeners.forEach {
            it.onChatMessage(msg)
        }
    }

    fun prepare() {
        LogManager.getInstance().report("wzt-msg", "-----IMManager prepare----")
    }

    fun removeChatListener(listener: ChatMessageListener) {
        if (chatListeners.contains(listener)) {
            chatListeners.remove(listener)
        }
    }

    /**
     * Only one custom listener is kept; a later call replaces the earlier one.
     */
    fun setCustomMsgListener(listener: IIMCustomMsgListener) {
        customMsgListener = listener
    }

    override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        super.onRecvC2CReadReceipt(receiptList)
    }

    override fun onRecvMessageRevoked(msgID: String?) {
        super.onRecvMessageRevoked(msgID)
    }

    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        // A null message matches neither branch and is ignored.
        if (msg?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val data = msg.customElem?.data
            // If parsing returns null, the message is dropped without notice.
            val msgBean = MsgUtil.parseCustomC2CMsg(data)
            if (msgBean != null) {
                // For the types listed here, the raw message first goes to the chat listeners and
                // then the parsed bean goes to the custom listener. Every other type, including
                // the second listed group, reaches only the custom listener.
                if (msgBean?.type == 196
                        || msgBean?.type == 197
                        || msgBean?.type == 201
                        || msgBean?.type == 202
                        || msgBean?.type == 203
                        || msgBean?.type == 253
                        || msgBean?.type == 254
                        || msgBean?.type == -10

                        || msgBean?.type == 162
                        || msgBean?.type == 165

                        || msgBean?.type == 168
                ) {
                    dispatchChatMessage(msg)
                    customMsgListener?.onCustomMsg(msgBean)
                } else if (msgBean?.type == 161
                        || msgBean?.type == 164
                        || msgBean?.type == 167
                        || msgBean?.type == 188
                        || msgBean?.type == 189
                ) {
                    customMsgListener?.onCustomMsg(msgBean)
                } else {
                    customMsgListener?.onCustomMsg(msgBean)
                }
            }
        } else if (msg?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                || msg?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
                || msg?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            //普通消息
            dispatchChatMessage(msg)
        }
    }


}
