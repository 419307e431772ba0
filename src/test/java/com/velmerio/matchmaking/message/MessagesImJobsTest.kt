package com.velmerio.matchmaking.message

import com.velmerio.matchmaking.message.im.ChatMessageListener
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message.model.ChatViewModel
import com.velmerio.matchmaking.message.model.ChatViewModelListener
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.tencentim.IIMCustomMsgListener
import com.velmerio.matchmaking.message.tencentim.conversation2.ConversationGetListener
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationInfo
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationManager
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager
import com.velmerio.matchmaking.message2.model.MessageStatus
import com.velmerio.matchmaking.message2.createImageMessage2
import com.velmerio.matchmaking.message2.createTextMessage2
import com.velmerio.matchmaking.message2.model.MessageViewModel
import com.velmerio.matchmaking.message.model.InteractMessageViewModel
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean
import com.dalrivex.baseui.feed.rlw.PageListType
import android.graphics.Bitmap
import java.io.File
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.tencent.imsdk.v2.ServerMessages
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * D01, D02, D03, D06, D07, D10 on the in-process IM: conversations with unread counts, sending a
 * text and a picture, interaction notices, system messages, routing custom messages.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesImJobsTest {
    private val api = ApiServer()
    private val im = V2TIMManager.getInstance()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        im.initSDK(RuntimeEnvironment.getApplication(), 1, null, null)
    }

    @After
    fun stop() {
        im.logout(null)
        api.stop()
    }

    private fun login(uid: String) = im.login(uid, "", null)

    private fun sendText(to: String, text: String) =
        V2TIMManager.getMessageManager().sendMessage(
            V2TIMManager.getMessageManager().createTextMessage(text), to, null, 0, false, null, null
        )

    /** D01: two texts from one user show as one conversation with two unread, counted in the total. */
    @Test
    fun conversationsShowUnreadCounts() {
        login("d01-peer")
        sendText("d01-me", "hi")
        sendText("d01-me", "there")
        login("d01-me")
        var got: List<WDConversationInfo> = emptyList()
        WDConversationManager.preloadConversation()
        WDConversationManager.addGetListener(object : ConversationGetListener {
            override fun onConversationsGet(infos: List<WDConversationInfo>) {
                got = infos
            }
        })
        api.await { got.isNotEmpty() }
        val conversation = got.single { it.conversationId.contains("d01-peer") }
        assertEquals(2, conversation.unreadCount)

        WDConversationUnreadManager.loadUnreadTotal()
        api.await { WDConversationUnreadManager.getTotalUnread() == 2L }
        assertEquals(2L, WDConversationUnreadManager.getTotalUnread())
    }

    /** D02: a text sent from the chat reaches the other user's conversation and reads as sent. */
    @Test
    fun chatSendsText() {
        assertEquals(MessageStatus.Success.ordinal, sendFromChat("d02-me", "d02-peer", createTextMessage2("你好")).status)
        assertEquals("你好", history("d02-peer", "d02-me").single().textElem.text)
    }

    /**
     * D10: custom messages the chat shows (201) go to the open chat and the custom listener, others
     * (161) only to the custom listener; plain texts only to the chat.
     */
    @Test
    fun customMessagesAreRouted() {
        login("d10-me")
        val chat = ArrayList<V2TIMMessage>()
        val custom = ArrayList<Int>()
        val chatListener = object : ChatMessageListener {
            override fun onChatMessage(msg: V2TIMMessage) {
                chat.add(msg)
            }
        }
        IMManager.addChatListener(chatListener)
        IMManager.setCustomMsgListener(object : IIMCustomMsgListener {
            override fun onCustomMsg(baseMsg: BaseCustomMsgBean) {
                custom.add(baseMsg.type)
            }
        })
        val messages = V2TIMManager.getMessageManager()
        messages.sendMessage(ServerMessages.custom("{\"type\":201,\"data\":{\"text\":\"a\"}}"), "d10-me", null, 0, false, null, null)
        messages.sendMessage(ServerMessages.custom("{\"type\":161,\"data\":{}}"), "d10-me", null, 0, false, null, null)
        sendText("d10-me", "plain")
        api.await { chat.size == 2 && custom.size == 2 }
        IMManager.removeChatListener(chatListener)
        assertEquals(listOf(201, 161), custom)
        assertEquals(listOf(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, V2TIMMessage.V2TIM_ELEM_TYPE_TEXT), chat.map { it.elemType })
    }

    private fun history(me: String, peer: String): List<V2TIMMessage> {
        login(me)
        var history: List<V2TIMMessage>? = null
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(t: List<V2TIMMessage>?) {
                    history = t
                }

                override fun onError(code: Int, desc: String?) {}
            })
        api.await { history != null }
        return history!!
    }

    /** Sends a message from me's chat with peer; the chat's answer for it (sends answer through onMessageFailed). */
    private fun sendFromChat(me: String, peer: String, message: MessageInfo): MessageInfo {
        login(me)
        val model = ChatViewModel()
        model.uid = peer
        val answered = ArrayList<MessageInfo>()
        model.setListener(object : ChatViewModelListener {
            override fun onMessageSent(next: MessageInfo) {}
            override fun onAudioStateChanged() {}
            override fun onMessageFailed(message: MessageInfo) {
                answered.add(message)
            }
        })
        model.sendMessage(message, false, false)
        api.await { answered.isNotEmpty() }
        return answered.single()
    }

    private fun sendCustom(to: String, json: String) =
        V2TIMManager.getMessageManager().sendMessage(ServerMessages.custom(json), to, null, 0, false, null, null)

    /** D03: a picture sent from the chat reaches the peer with its size. */
    @Test
    fun chatSendsPicture() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "d03.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val sent = sendFromChat("d03-me", "d03-peer", createImageMessage2(file.path, 40, 30))
        assertEquals(MessageStatus.Success.ordinal, sent.status)
        val image = history("d03-peer", "d03-me").single().imageElem.imageList[0]
        assertEquals(40, image.width)
        assertEquals(30, image.height)
    }

    /** D06: the operator's comment and like notices are listed; other messages from it are not. */
    @Test
    fun interactionNoticesAreListed() {
        login("364")
        sendCustom("d06-me", "{\"type\":253,\"data\":{\"feed_id\":\"f1\"}}")
        sendCustom("d06-me", "{\"type\":201,\"data\":{\"text\":\"x\"}}")
        sendCustom("d06-me", "{\"type\":251,\"data\":{\"feed_id\":\"f2\"}}")
        login("d06-me")
        val model = InteractMessageViewModel(RuntimeEnvironment.getApplication())
        model.loadInteractMessages("364", null, PageListType.REFRESH)
        api.await { model.items.isNotEmpty() }
        assertEquals(listOf(253, 251), model.items.map { it.imBean.type }.sortedDescending())
    }

    /** D07: texts from the service account are shown as system items. */
    @Test
    fun systemMessagesAreShown() {
        login("1000")
        sendText("d07-me", "欢迎")
        login("d07-me")
        val model = MessageViewModel()
        model.peerId = "1000"
        model.loadMessages()
        api.await { model.newMessageEvent.value == true }
        val system = model.messages.mapNotNull { it.msgBean as? MsgIMSystemBean }.single()
        assertEquals("欢迎", system.text)
    }
}
