/*
 * Keeps the message list for one chat with the user in peerId and reports changes through
 * LiveData. Local and remote history loads go through MessageService callbacks and insert each
 * batch at index 0, so older messages come before the ones already held. Incoming messages from
 * the peer are added at the end. peerId must be set before any load or receive call; otherwise
 * those calls do nothing.
 */
package com.velmerio.matchmaking.message2.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 消息列表ViewModel
 */
class MessageViewModel : ViewModel() {

    private val messageService = MessageService()
    
    // UI状态 
    val messages = ArrayList<MessageInfo>() 
    /**
     * Both load methods set this to false right after they start the service call, without waiting
     * for the callback.
     */
    val loadingState = MutableLiveData<Boolean>()
    val newMessageEvent = MutableLiveData<Boolean>()
    val localMessages = ArrayList<MessageInfo>()
    val loadCompletedEvent = MutableLiveData<Boolean>()
    val userInfoLiveData = MutableLiveData<IMBoxBean>() 
    private val giftFlow = MutableSharedFlow<MsgGiftBean>()
    
    // 对话相关
    var peerId: String? = null
    var hasMoreHistory = true
    var hasMoreLocal = true

    /**
     * 获取第一条消息，用于分页加载
     */
    private fun getFirstMessage(): V2TIMMessage? {
        // Scans from the head and returns the first entry that has a V2TIMMessage, skipping
        // entries without one. An empty list gives null, which loadMessages passes as the paging
        // anchor.
        if (messages.size > 0) {
            for (message in messages) {
                if (message.message != null) {
                    return message.message
                }
            }
        }
        return null
    }

    /**
     * 加载本地消息
     */
    fun loadLocalMessages() {
        peerId?.let { userId ->
            messageService.loadHistoryMessages(userId) { hasLocal, hasMore, localMsgs ->
                hasMoreHistory = hasMore
                if (hasLocal) {
                    if (localMsgs != null && !localMsgs.isEmpty()) {
                        // True only when this batch lands in an empty list. For example, a first
                        // batch of 20 into an empty list sets it to true, and a second batch sets
                        // it to false.
                        hasMoreLocal = localMessages.size <= 0
                        localMessages.addAll(0, localMsgs)
                    }
                    newMessageEvent.value = true
                } else {
                    hasMoreLocal = false
                }
                loadCompletedEvent.value = true
            }
             loadingState.value = false

        }
    }

    /**
     * 加载远程消息
     */
    fun loadMessages() {
        peerId?.let { userId ->
            messageService.loadC2CHistoryMessages(userId, getFirstMessage()) { success, hasMore, remoteMsgs ->
                hasMoreHistory = hasMore
                if (success) {
                    if (remoteMsgs != null && !remoteMsgs.isEmpty()) {
                        // Same rule as loadLocalMessages, but based on the size of messages.
                        hasMoreLocal = messages.size <= 0
                        messages.addAll(0, remoteMsgs)
                    }
                    newMessageEvent.value = true
                } else {
                    hasMoreLocal = false
                }
            }
         
            loadingState.value = false

        }
    }

    /**
     * 处理新收到的消息
     */
    fun onMessageReceived(msg: V2TIMMessage) {
        peerId?.let { userId ->
            if (TextUtils.equals(msg.userID, userId)) {
                // The current list and the peer id go to handleNewMessage. What it returns is
                // appended after everything already held.
                val newMessages = messageService.handleNewMessage(msg, messages, userId)
                 messages.addAll(newMessages)
                hasMoreLocal = true
                newMessageEvent.value = true
            }
        }
    }

    /**
     * 添加接收到的消息（返回需要添加的消息列表）
     */
    fun addIncomingMessages(msg: V2TIMMessage): List<MessageInfo> {
        // Returns an empty list when peerId is null or the sender is someone else.
        peerId?.let { userId ->
            if (TextUtils.equals(msg.userID, userId)) {
                val newMessages = messageService.handleNewMessage(msg, messages, userId)
                messages.addAll(newMessages)
                return newMessages
            }
        }
        return ArrayList()
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo() {
        val userIds = ArrayList<String>()
        // The current user's uid comes first, then the peer's id if one is set.
        userIds.add(UserUtils.getUid())
        peerId?.let { userIds.add(it) }
        
        messageService.getIMUserInfo(userIds) { userInfo ->
            userInfoLiveData.value = userInfo 
        }
    }


}
