package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.message.MsgUtil
import com.dalrivex.utils.ThreadUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Unread counts of the one-to-one conversations (分会话未读数与总未读数), worked out with
 * WDConversationManager: the total goes to every MessageUnreadListener on the main thread.
 */
object WDConversationUnreadManager {

    private const val PAGE_SIZE = 100

    /** Unread count per conversation ID. */
    private val unreadMap = HashMap<String, Int>()

    private val listeners = ArrayList<MessageUnreadListener>()

    private var totalUnread = 0L

    /** Unread count of the interaction notices (the operator conversation). */
    var interactUnread = 0
        private set

    fun getTotalUnread(): Long = totalUnread

    fun addUnreadListener(listener: MessageUnreadListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeUnreadListener(listener: MessageUnreadListener) {
        listeners.remove(listener)
    }

    /**
     * Counts again the unread messages of every one-to-one conversation, page by page.
     */
    fun loadUnreadTotal() {
        val counts = HashMap<String, Int>()
        loadPage(0, counts) {
            synchronized(unreadMap) {
                unreadMap.clear()
                unreadMap.putAll(counts)
            }
            updateTotal()
        }
    }

    /**
     * Reads the unread count of the interaction notices conversation.
     */
    fun loadUnreadInteract() {
        loadPage(0, HashMap()) { counts ->
            interactUnread = counts[MsgUtil.operatorGroupId] ?: 0
        }
    }

    /**
     * Takes the unread counts of conversations that just changed.
     */
    fun accumulateUnread(infos: List<WDConversationInfo>) {
        synchronized(unreadMap) {
            for (info in infos) {
                unreadMap[info.conversationId] = info.unreadCount
            }
        }
        updateTotal()
    }

    fun reset() {
        synchronized(unreadMap) {
            unreadMap.clear()
        }
        interactUnread = 0
        updateTotal()
    }

    private fun loadPage(seq: Long, counts: HashMap<String, Int>, onDone: (Map<String, Int>) -> Unit) {
        V2TIMManager.getConversationManager().getConversationList(seq, PAGE_SIZE,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult?) {
                    result?.conversationList?.forEach { conversation ->
                        if (conversation.type == V2TIMConversation.V2TIM_C2C) {
                            counts[conversation.conversationID] = conversation.unreadCount
                        }
                    }
                    if (result == null || result.isFinished) {
                        onDone(counts)
                    } else {
                        loadPage(result.nextSeq, counts, onDone)
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    onDone(counts)
                }
            })
    }

    private fun updateTotal() {
        val total = synchronized(unreadMap) { unreadMap.values.sumOf { it.toLong() } }
        ThreadUtils.runOnMainThread {
            totalUnread = total
            for (listener in ArrayList(listeners)) {
                listener.onTotalUnreadChanged(total)
            }
        }
    }
}
