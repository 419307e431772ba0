package com.velmerio.matchmaking.message

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.message.ui.ChatActivity
import com.velmerio.matchmaking.user.UserProfileActivity
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import com.velmerio.matchmaking.message.im.ChatMessageListener
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message.model.ChatActivityViewModel
import com.velmerio.matchmaking.message.model.ChatViewModel
import com.velmerio.matchmaking.setting.model.BlockService
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.message.model.ChatViewModelListener
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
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
import com.velmerio.matchmaking.testing.assertApart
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
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * Messages on the in-process IM: conversations with unread counts, sending a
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

    /** Two texts from one user show as one conversation with two unread, counted in the total. */
    @Test
    fun conversationsShowUnreadCounts() {
        login("d01-peer")
        sendText("d01-me", "hi")
        sendText("d01-me", "there")
        login("d01-me")
        api.answer("/v1/api/user/states", "{\"states\":[]}")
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

    /** A text sent from the chat reaches the other user's conversation and reads as sent. */
    @Test
    fun chatSendsText() {
        assertEquals(MessageStatus.Success.ordinal, sendFromChat("d02-me", "d02-peer", createTextMessage2("你好")).status)
        assertEquals("你好", history("d02-peer", "d02-me").single().textElem.text)
    }

    /**
     * Custom messages the chat shows (201) go to the open chat and the custom listener, others
     * (161) only to the custom-message hub; plain texts only to the chat.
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
        val customListener = object : WedChatListener {
            override fun onCustomMessage(baseMsg: BaseCustomMsgBean?) {
                custom.add(baseMsg!!.type)
            }
        }
        WedChatManager.addListener(customListener) // the app's custom-message hub, as the rooms hear them
        val messages = V2TIMManager.getMessageManager()
        messages.sendMessage(ServerMessages.custom("{\"type\":201,\"data\":{\"text\":\"a\"}}"), "d10-me", null, 0, false, null, null)
        messages.sendMessage(ServerMessages.custom("{\"type\":161,\"data\":{}}"), "d10-me", null, 0, false, null, null)
        sendText("d10-me", "plain")
        api.await { chat.size == 2 && custom.size == 2 }
        IMManager.removeChatListener(chatListener)
        WedChatManager.removeListener(customListener)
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

    /**
     * Opens peer's chat as the profile's 私信 button does, logged in as me; the chat's own
     * user/info request is answered with info. Requests for other paths are not found.
     */
    private fun openChat(me: String, peer: String, info: String, vararg more: String): ChatActivity {
        val paths = hashSetOf("/v1/api/user/info", "/v1/api/follow/followed", *more)
        val served = api.server.dispatcher
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath in paths) served.dispatch(request) else MockResponse().setResponseCode(404)
        }
        login(me)
        UserUtils.setUid(me)
        api.answer("/v1/api/user/info", "{\"uid\":\"$peer\",\"nickname\":\"Ann\",\"gender\":2}")
        api.answer("/v1/api/follow/followed", "{\"is_followed\":false}")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, Intent().putExtra("uid", peer)).setup().get()
        val name = profile.findViewById<TextView>(R.id.name_text)!!
        api.await { name.text == "Ann" }
        api.answer("/v1/api/user/info", info)
        profile.findViewById<View>(R.id.message_text)!!.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val chat = Robolectric.buildActivity(ChatActivity::class.java, opened).setup().visible().get()
        api.take("/v1/api/user/info")
        api.take("/v1/api/user/info")
        ShadowLooper.idleMainLooper()
        return chat
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * A plain text the peer sends while the chat is open shows in its list (the peer sends
     * on the in-process IM, which logs me out meanwhile; my client hears it when I'm back).
     */
    @Test
    fun peerTextShowsInTheOpenChat() {
        val chat = openChat("d10c-me", "d10c-peer", "{\"uid\":\"d10c-peer\",\"nickname\":\"Ann\"}")
        login("d10c-peer")
        sendText("d10c-me", "晚上见")
        login("d10c-me")
        val list = chat.findViewById<View>(R.id.message_recycler_view)!!
        api.await { texts(list).contains("晚上见") }
        assertTrue(texts(list).toString(), texts(list).contains("晚上见"))
    }

    /** The chat opens when the server's user/info reply names no user ({}): a text can still be sent, and back closes it. */
    @Test
    fun chatOpensWhenTheUserReplyIsEmpty() {
        val chat = openChat("d02e-me", "d02e-peer", "{}")
        val input = chat.findViewById<TextView>(R.id.chat_message_input)!!
        input.text = "在吗"
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        api.await { history("d02e-me", "d02e-peer").isNotEmpty() }
        assertEquals("在吗", history("d02e-peer", "d02e-me").single().textElem.text)
        // The title bar's back icon shows its art and closes the chat.
        val back = chat.findViewById<android.widget.ImageView>(R.id.left_icon)!!
        assertTrue(back.drawable != null)
        back.performClick()
        api.await { chat.isFinishing }
        assertTrue(chat.isFinishing)
    }

    /** A peer who is not a friend gets the add-friend header under the title bar, reading 加好友. */
    @Test
    fun chatShowsAddFriendHeaderForNonFriend() {
        val chat = openChat("d11f-me", "d11f-peer", "{\"uid\":\"d11f-peer\",\"nickname\":\"Ann\",\"is_friend\":false}")
        val header = chat.findViewById<View>(R.id.chat_add_friend)!!
        api.await { header.isShown }
        assertTrue(texts(header).toString(), header.isShown && texts(header).contains("加好友"))
    }

    /** Blocking the open chat's peer sets the chat's keyboard state to hidden; unblocking sets it to shown. */
    @Test
    fun blockingThePeerHidesTheChatKeyboard() {
        api.answer("/v1/api/block/add", "{}")
        api.answer("/v1/api/block/cancel", "{}")
        val chat = openChat("d11b-me", "d11b-peer", "{\"uid\":\"d11b-peer\",\"nickname\":\"Ann\"}", "/v1/api/block/add", "/v1/api/block/cancel")
        val keyboard = ViewModelProviders.of(chat).get(ChatActivityViewModel::class.java).keyboardShown
        BlockService().block("d11b-peer", 2) // as the profile's 拉黑 does
        api.await { keyboard.value != null }
        assertEquals(false, keyboard.value)
        BlockService().unblock("d11b-peer")
        api.await { keyboard.value == true }
        assertEquals(true, keyboard.value)
    }

    /** In voice mode the shown button is held to record; released after 2 s, the voice goes to the peer. */
    @Test
    fun heldVoiceButtonRecordsAndSends() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openChat("d03v-me", "d03v-peer", "{\"uid\":\"d03v-peer\",\"nickname\":\"Ann\"}")
        chat.findViewById<View>(R.id.voice_input_switch)!!.performClick()
        val hold = chat.findViewById<TextView>(R.id.sendButton)!!
        ShadowLooper.idleMainLooper()
        assertTrue(hold.isShown && hold.width > 0 && hold.text.isNotEmpty())
        fun touch(action: Int) = hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5f, 5f, 0))
        val status = chat.findViewById<View>(R.id.audio_status_view)!!
        val time = status.findViewById<TextView>(R.id.duration_text)!!
        // Held as a user holds it: the press turns into a long press, which starts the recorder on an IO thread; once
        // its timer has written the time held (it took its start time before), 2 s pass and the finger is lifted.
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout().toLong()))
        api.await { status.isShown }
        // The status shows its dot, the seconds held and the hint apart.
        assertApart(status.findViewById(R.id.status_dot)!!, time, status.findViewById(R.id.status_text)!!)
        time.text = ""
        api.await { time.text.isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        touch(MotionEvent.ACTION_UP)
        api.await { history("d03v-me", "d03v-peer").isNotEmpty() }
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, history("d03v-peer", "d03v-me").single().elemType)
    }

    /**
     * The chat's gift button opens the gift panel under the input: the balance, recharge, tabs and a gift lie apart on
     * the phone, and the chosen gift tapped is sent to the chat's user. The emoji button opens the emoji panel there.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun giftAndEmojiPanelsOpenUnderTheInput() {
        api.answer("/v1/api/gift/panel", "{\"category_list\":[{\"name\":\"热门\",\"gift_list\":[{\"gift_id\":\"g1\",\"name\":\"玫瑰\",\"amount\":\"10\",\"icon\":\"\"}]}]}")
        api.answer("/v1/api/backpack_gift/list", "{\"items\":[]}")
        api.answer("/v1/api/wallet/balance", "{\"rose\":100}")
        api.answer("/v1/api/gift/im_reward", "{\"deducted\":10,\"currency\":1}")
        val chat = openChat("d04-me", "d04-peer", "{\"uid\":\"d04-peer\",\"nickname\":\"Ann\"}",
            "/v1/api/gift/panel", "/v1/api/backpack_gift/list", "/v1/api/wallet/balance", "/v1/api/gift/im_reward")
        val panel = chat.findViewById<ViewGroup>(R.id.more_group_container)!!
        assertTrue(!panel.isShown)
        chat.findViewById<View>(R.id.more_btn)!!.performClick()
        api.await { panel.isShown && panel.childCount > 0 }
        val fragments = (chat as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        assertTrue(fragments.toString(), fragments.any { it is com.velmerio.matchmaking.message.im.ui.ImGiftFragment && it.view?.parent === panel })
        api.await { panel.findViewById<View>(R.id.gift_icon)?.isShown == true && panel.findViewById<TextView>(R.id.title_text)!!.text == "100" }
        val gift = panel.findViewById<View>(R.id.gift_icon)!!.parent as View
        assertApart(panel.findViewById(R.id.title_text)!!, panel.findViewById(R.id.first_icon)!!, panel.findViewById(R.id.tab_strip)!!, gift)
        if (!gift.isSelected) gift.performClick()
        gift.performClick()
        val sent = api.take("/v1/api/gift/im_reward").body.readUtf8()
        assertTrue(sent, sent.contains("d04-peer") && sent.contains("g1"))
        chat.findViewById<View>(R.id.face_btn)!!.performClick()
        api.await { chat.supportFragmentManager.fragments.any { it is com.velmerio.matchmaking.message.tencentim.face.FaceFragment } }
        assertTrue(panel.isShown && panel.height > 0)
        // An emoji picked in the panel goes into the input, and the panel's 发送 sends it.
        val emojis = panel.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_emoji_panel)!!
        emojis.getChildAt(0).performClick()
        AppTestEnv.click(panel, "发送")
        val emoji = com.velmerio.matchmaking.message.tencentim.face.FaceManager.getEmojiList()[0].content
        assertEquals(emoji, history("d04-peer", "d04-me").single().textElem.text)
    }

    /** A picture sent from the chat reaches the peer with its size. */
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

    /** The operator's comment and like notices are listed; other messages from it are not. */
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

    /** Texts from the service account are shown as system items. */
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

    /** A system notice the service account sends as a custom message (type -10) is shown as a system item. */
    @Test
    fun customSystemNoticesAreShown() {
        login("1000")
        sendCustom("d07c-me", "{\"type\":-10,\"data\":{\"text\":\"公告\"}}")
        login("d07c-me")
        val model = MessageViewModel()
        model.peerId = "1000"
        model.loadMessages()
        api.await { model.newMessageEvent.value == true }
        val system = model.messages.mapNotNull { it.msgBean as? MsgIMSystemBean }.single()
        assertEquals("公告", system.text)
    }
}
