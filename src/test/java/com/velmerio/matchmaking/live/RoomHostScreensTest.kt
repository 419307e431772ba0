package com.velmerio.matchmaking.live

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.databinding.ActivityLivePrepareBinding
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.meetroom.live.MeetRoomLiveActivity
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.proom.live.ProomLiveActivity
import com.velmerio.matchmaking.service.LivePlayerService
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.yule.live.YuleLiveActivity
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Hosting the multi-person, meet and entertainment rooms from the go-live screen. */
@RunWith(RobolectricTestRunner::class)
class RoomHostScreensTest {
    private val api = ApiServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        UserUtils.setUid("h1")
        V2TIMManager.getInstance().login("h1", "", null)
    }

    /** The meet host's screen sets the in-room flag and isn't destroyed here: cleared, so other classes' room cards still open rooms. */
    @After
    fun stop() {
        ActivityConstants.setInLiveRoom(false)
        api.stop()
    }

    private fun seat(id: Int, uid: String, name: String) =
        """{"live_id":"R1","seat_id":$id,"link_id":"k$id","stream":"s$uid","user_info":{"uid":"$uid","nickname":"$name"}}"""

    /** The live the start request answers: the host on seat 0 and a guest on seat 2. */
    private fun answerStart(type: LiveTypeBean, extra: String = "") = api.answer(
        "/v1/api/living/start",
        """{"live_id":"R1","live_type":${type.value},"title":"t","anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[${seat(0, "h1", "Host")},${seat(2, "g2", "Gina")}]$extra}"""
    )

    /** The intent LivePrepareActivity hands the host screen of a room of this type. */
    private fun prepared(screen: Class<*>, type: LiveTypeBean) = Intent(app, screen)
        .putExtra("key_prepare_bean", LivePrepareBean("sn1", "fsn1"))
        .putExtra("key_live_type", type.value)

    /** The room's IM group sends the host a custom message. */
    private fun roomMessage(type: Int, data: String) {
        WedChatManager::class.java.getDeclaredMethod("dispatch", BaseCustomMsgBean::class.java)
            .apply { isAccessible = true }
            .invoke(WedChatManager, BaseCustomMsgBean().also { it.type = type; it.data = data })
        ShadowLooper.idleMainLooper()
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() && view.isShown })

    /** The shown text view under v that reads text. */
    private fun word(v: View, text: String): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { word(g.getChildAt(it), text) } }

    /** Fails unless each view shows on the phone's screen with a size and the bottom bar ends at the screen's bottom. */
    private fun assertFitsScreen(activity: Activity, views: List<Int>, bottomBar: Int) {
        for (id in views) assertNotNull(app.resources.getResourceEntryName(id), AppTestEnv.onScreen(activity.findViewById(id)!!))
        assertEquals(activity.window.decorView.height, AppTestEnv.onScreen(activity.findViewById(bottomBar)!!)?.bottom)
    }

    /** The go-live screen opens each room type's host screen with the live's SN pair and type. */
    @Test
    fun goLiveOpensEachRoomTypeScreen() {
        api.answer("/v1/api/living/sn", """{"sn":"sn1","forward_sn":"fsn1"}""")
        val cases = listOf(
            Triple({ b: ActivityLivePrepareBinding -> b.typeView4 }, LiveTypeBean.LIVE_TYPE_MULTIPLE, ProomLiveActivity::class.java),
            Triple({ b: ActivityLivePrepareBinding -> b.typeView2 }, LiveTypeBean.LIVE_TYPE_MEET, MeetRoomLiveActivity::class.java),
            Triple({ b: ActivityLivePrepareBinding -> b.typeView8 }, LiveTypeBean.LIVE_TYPE_YULE, YuleLiveActivity::class.java),
        )
        for ((card, type, screen) in cases) {
            val activity = Robolectric.buildActivity(LivePrepareActivity::class.java).setup().get()
            val binding = ActivityLivePrepareBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
            card(binding).performClick()
            binding.titleText.performClick()
            assertEquals(type.value.toString(), api.take("/v1/api/living/sn").requestUrl!!.queryParameter("live_type"))
            api.await { shadowOf(app).peekNextStartedActivity() != null }
            val started = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            assertEquals("fsn1", started.getParcelableExtra<LivePrepareBean>("key_prepare_bean")!!.forward_sn)
        }
    }

    /** The host's 7-seat room starts its live once in the TRTC room and shows the guest on seat 2; a viewer entering reloads the VIP row and leaves the room open; an application opens the applications list. */
    @Test
    fun hostMultiPersonRoom() {
        answerStart(LiveTypeBean.LIVE_TYPE_MULTIPLE)
        api.answer("/v1/api/rank/room", """{"more":false,"next":"-1","list":[{"uid":"v7","nickname":"Vic","score":9}]}""")
        val activity = Robolectric.buildActivity(ProomLiveActivity::class.java, prepared(ProomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MULTIPLE)).setup().get()
        val start = JSONObject(api.take("/v1/api/living/start").body.readUtf8())
        assertEquals(LiveTypeBean.LIVE_TYPE_MULTIPLE.value, start.getInt("live_type"))
        assertEquals("sn1", start.getString("sn"))
        api.await { activity.viewModel.liveId != null }
        ShadowLooper.idleMainLooper()
        assertTrue("Gina" in texts(activity.findViewById(R.id.proom_user_link_2)!!))
        assertEquals("t", activity.binding.textView.text.toString())

        roomMessage(61, """{"live_id":"R1","user":{"uid":"v7","nickname":"Vic"}}""")
        assertEquals("R1", api.take("/v1/api/rank/room").requestUrl!!.queryParameter("live_id"))
        api.await { activity.viewModel.vipListData.value != null }
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.proom_top_maixu)!!.visibility)

        // A viewer applies for a seat: the bubble counts it and opens the room's applications, which list her.
        api.answer("/v1/api/link_7/applied", """{"live_id":"R1","list":[{"live_id":"R1","seat_id":3,"ticket_id":"t3","guest_info":{"uid":"p3","nickname":"Pam","gender":2},"status":0}]}""")
        roomMessage(131, """{"live_id":"R1","applied_count":1}""")
        assertEquals("1人申请", activity.findViewById<TextView>(R.id.apply_count_text)!!.text.toString())
        activity.findViewById<View>(R.id.proom_link_apply_container)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("R1", api.take("/v1/api/link_7/applied").requestUrl!!.queryParameter("live_id"))
        val applies = activity.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")!!.requireView()
        api.await { "Pam" in texts(applies) }
        assertTrue(texts(applies).toString(), "Pam" in texts(applies))
        // The host accepts her: the invitation names her ticket.
        api.answer("/v1/api/link_7/invite", "{}")
        AppTestEnv.click(applies, "同意")
        assertTrue(api.take("/v1/api/link_7/invite").body.readUtf8().contains("t3"))
    }

    /** The meet room's host opens the audience from the seats' strip; the VIP list shows its users. */
    @Test
    fun meetHostOpensVipList() {
        answerStart(LiveTypeBean.LIVE_TYPE_MEET)
        api.answer("/v1/api/rank/room", """{"more":false,"next":"-1","total_num":1,"list":[{"uid":"v7","nickname":"Vic","score":9}]}""")
        val activity = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup().get()
        api.await { activity.viewModel.liveInfoData.value != null }
        activity.binding.vMaixuView.findViewById<View>(R.id.emptyText)!!.performClick()
        api.await { activity.supportFragmentManager.findFragmentByTag("dialog_users")?.view != null }
        val users = activity.supportFragmentManager.findFragmentByTag("dialog_users")!!.requireView()
        api.await { "Vic" in texts(users) }
        assertTrue(texts(users).toString(), "Vic" in texts(users))
    }

    /** The meet room is recreated (e.g. on rotation) while the host's VIP list is open: it comes back and lists the room's users again. */
    @Test
    fun meetVipListSurvivesRecreation() {
        answerStart(LiveTypeBean.LIVE_TYPE_MEET)
        api.answer("/v1/api/rank/room", """{"more":false,"next":"-1","total_num":1,"list":[{"uid":"v7","nickname":"Vic","score":9}]}""")
        val controller = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup()
        api.await { controller.get().viewModel.liveInfoData.value != null }
        controller.get().binding.vMaixuView.findViewById<View>(R.id.emptyText)!!.performClick()
        api.await { controller.get().supportFragmentManager.findFragmentByTag("dialog_users")?.view != null }
        // The live service its stop binds answers with its binder, as the system does.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LivePlayerService::class.java), Binder())
        val again = controller.recreate().get()
        api.await { again.supportFragmentManager.findFragmentByTag("dialog_users")?.view != null }
        val users = again.supportFragmentManager.findFragmentByTag("dialog_users")!!.requireView()
        api.await { "Vic" in texts(users) }
        assertTrue(texts(users).toString(), "Vic" in texts(users))
    }

    /** On a 360x720dp phone: the host's and the six guests' seats and the chat show above the bottom bar; there the guest's seat number opens her sheet, whose 开启声音 turns her sound on. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun multiPersonRoomFitsThePhoneScreen() {
        answerStart(LiveTypeBean.LIVE_TYPE_MULTIPLE)
        val activity = Robolectric.buildActivity(ProomLiveActivity::class.java, prepared(ProomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MULTIPLE)).setup().get()
        api.await { activity.viewModel.liveId != null }
        val seats = listOf(R.id.proom_user_link_0, R.id.proom_user_link_1, R.id.proom_user_link_2, R.id.proom_user_link_3,
            R.id.proom_user_link_4, R.id.proom_user_link_5, R.id.proom_user_link_6)
        assertFitsScreen(activity, seats + R.id.proom_chat_msg, R.id.proom_live_bottom)
        api.answer("/v1/api/link_7/mute", "{}")
        activity.findViewById<View>(R.id.proom_user_link_2)!!.findViewById<View>(R.id.text_view4)!!.performClick()
        val sound = word(ShadowDialog.getLatestDialog().window!!.decorView, "开启声音")!!
        assertOnScreen(sound)
        sound.performClick()
        val mute = JSONObject(api.take("/v1/api/link_7/mute").body.readUtf8())
        assertEquals("k2", mute.getString("link_id"))
        assertFalse(mute.getBoolean("muted"))
    }

    /** In an angel room the host asks who can be crowned, confirms the guest named, and the crown is sent for that guest. */
    @Test
    fun hostCrownsAngelGuest() {
        answerStart(LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL)
        val activity = Robolectric.buildActivity(ProomLiveActivity::class.java, prepared(ProomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL)).setup().get()
        api.await { activity.angleManager != null }
        api.answer("/v1/api/link_7/crown_info", """{"angel_user":{"uid":"g2","nickname":"Gina"},"angel_level":3}""")
        api.answer("/v1/api/link_7/crown", "{}")
        val crown = activity.findViewById<TextView>(R.id.tv_liveroom_angelcrown)!!
        crown.performClick()
        assertEquals("R1", api.take("/v1/api/link_7/crown_info").requestUrl!!.queryParameter("live_id"))
        api.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("加冕麦上嘉宾\"Gina\"", dialog.findViewById<TextView>(R.id.tv_confirm_content)!!.text.toString())
        dialog.findViewById<View>(R.id.tv_sure)!!.performClick()
        val sent = JSONObject(api.take("/v1/api/link_7/crown").body.readUtf8())
        assertEquals("R1", sent.getString("live_id"))
        assertEquals("g2", sent.getString("guest_id"))
        api.await { crown.text == "已加冕" }
        assertFalse(crown.isSelected)
        activity.angleManager!!.stop()
    }

    /** The meet room's host starts the CP game from the match button; the game's sync moves the controls to its steps, and ending it sends game_over. */
    @Test
    fun hostMeetRoomGame() {
        answerStart(LiveTypeBean.LIVE_TYPE_MEET, ""","match_info":{"live_id":"R1","step":0}""")
        val activity = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup().get()
        assertEquals(LiveTypeBean.LIVE_TYPE_MEET.value, JSONObject(api.take("/v1/api/living/start").body.readUtf8()).getInt("live_type"))
        api.await { activity.viewModel.liveInfoData.value != null }
        val binding = activity.binding
        assertEquals(View.VISIBLE, binding.textView7.visibility)

        api.answer("/xitang/v1/link/game_start", "{}")
        binding.textView7.performClick()
        assertEquals("R1", JSONObject(api.take("/xitang/v1/link/game_start").body.readUtf8()).getString("live_id"))

        roomMessage(74, """{"live_id":"R1","match_info":{"live_id":"R1","step":1}}""")
        assertEquals(View.GONE, binding.textView7.visibility)
        assertEquals(View.VISIBLE, binding.textView5.visibility)
        api.answer("/xitang/v1/link/game_over", "{}")
        binding.textView5.performClick()
        assertEquals("R1", JSONObject(api.take("/xitang/v1/link/game_over").body.readUtf8()).getString("live_id"))
    }

    /** On a 360x720dp phone: the host card, the six guest seats (Gina's with her name; a free one invites to it), the game button, the mic queue's count and the chat show above the bottom bar. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun meetRoomFitsThePhoneScreen() {
        UserUtils.setNickname("Host") // the signed-in host's saved name, which the host card shows
        UserManager.currentUser = null // another class's test may leave its user behind
        answerStart(LiveTypeBean.LIVE_TYPE_MEET)
        val activity = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup().get()
        api.await { activity.viewModel.liveInfoData.value != null }
        val seats = listOf(R.id.firstItemView, R.id.secondItemView, R.id.thirdItemView, R.id.fourthItemView, R.id.fifthItemView, R.id.sixthItemView)
        assertFitsScreen(activity, seats + listOf(R.id.v_meetroom_host, R.id.text_view7, R.id.meetroom_chat_msg, R.id.emptyText), R.id.top_tool_one)
        assertNotNull("host's name", AppTestEnv.onScreen(word(activity.findViewById(R.id.v_meetroom_host)!!, "Host")!!))
        val name = activity.findViewById<View>(R.id.secondItemView)!!.findViewById<TextView>(R.id.labelTwo)!!
        assertEquals("Gina", name.text.toString())
        assertNotNull("Gina's name", AppTestEnv.onScreen(name))
        // A free seat invites a guest to it.
        activity.findViewById<View>(R.id.firstItemView)!!.findViewById<View>(R.id.containerLayout)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper"))
    }

    /** The host's own emotion (type 82, sent by the host) plays on the meet room's host card. */
    @Test
    fun meetHostEmotionShowsOnHostCard() {
        answerStart(LiveTypeBean.LIVE_TYPE_MEET)
        val activity = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup().get()
        api.await { activity.viewModel.liveInfoData.value != null }
        val effect = activity.binding.vMeetroomHost.findViewById<View>(R.id.emotionEffectView)!!
        effect.visibility = View.GONE
        roomMessage(82, """{"live_id":"R1","webp":"https://img/e.webp","duration":2000,"sender":{"uid":"h1","nickname":"Host"}}""")
        assertEquals(View.VISIBLE, effect.visibility)
    }

    /** The meet room's close dialog keeps the live on 再播一会 and ends it only on 结束直播. */
    @Test
    fun meetHostCloseDialogEndsLiveOnlyOnEnd() {
        answerStart(LiveTypeBean.LIVE_TYPE_MEET)
        val activity = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup().get()
        api.await { activity.viewModel.liveInfoData.value != null }
        val close = activity.binding.vMeetroomHost.findViewById<View>(R.id.badgeImage)!!
        close.performClick()
        word(ShadowDialog.getLatestDialog().window!!.decorView, "再播一会")!!.performClick()
        assertFalse(activity.isFinishing)
        close.performClick()
        word(ShadowDialog.getLatestDialog().window!!.decorView, "结束直播")!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /** On a 360x720dp phone: the meet room's host taps the guest's seat; its sheet's 开启声音 turns the muted guest's sound on, then its 抱下麦 takes the guest off the mic. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun meetHostMutesAndKicksGuestFromSeat() {
        answerStart(LiveTypeBean.LIVE_TYPE_MEET)
        val activity = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, prepared(MeetRoomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MEET)).setup().get()
        api.await { activity.viewModel.liveInfoData.value != null }
        fun tapOnSheet(text: String) {
            activity.findViewById<View>(R.id.secondItemView)!!.findViewById<View>(R.id.footerLayout)!!.performClick()
            val row = word(ShadowDialog.getLatestDialog().window!!.decorView, text)!!
            assertOnScreen(row)
            row.performClick()
        }
        api.answer("/v1/api/link_7/mute", "{}")
        tapOnSheet("开启声音")
        val mute = JSONObject(api.take("/v1/api/link_7/mute").body.readUtf8())
        assertEquals("k2", mute.getString("link_id"))
        assertFalse(mute.getBoolean("muted"))

        api.answer("/v1/api/link_7/kick", "{}")
        tapOnSheet("抱下麦")
        val kick = JSONObject(api.take("/v1/api/link_7/kick").body.readUtf8())
        assertEquals("R1", kick.getString("live_id"))
        assertEquals("k2", kick.getString("link_id"))
        api.await { AppTestEnv.toast() == "已成功抱下麦" }
        assertEquals("已成功抱下麦", AppTestEnv.toast())
    }

    /** The entertainment room's host starts the live with its type, shows the guest's seat, counts and opens the mic applications the room reports, and is told when a guest's balance runs out. */
    @Test
    fun hostYuleRoom() {
        answerStart(LiveTypeBean.LIVE_TYPE_YULE)
        val activity = Robolectric.buildActivity(YuleLiveActivity::class.java, prepared(YuleLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_YULE)).setup().get()
        val start = JSONObject(api.take("/v1/api/living/start").body.readUtf8())
        assertEquals(LiveTypeBean.LIVE_TYPE_YULE.value, start.getInt("live_type"))
        assertEquals("sn1", start.getString("sn"))
        api.await { activity.viewModel.liveInfo.value != null }
        // Gina's seat shows her link, the free seat beside it doesn't.
        fun linkShown(seat: Int) = activity.findViewById<View>(seat)!!.findViewById<View>(R.id.container)!!.visibility
        assertEquals(View.VISIBLE, linkShown(R.id.yule_link_user_2))
        assertEquals(View.GONE, linkShown(R.id.yule_link_user_3))
        // The taken seat is labelled with its guest's name, the free one with its number.
        fun label(seat: Int) = activity.findViewById<View>(seat)!!.findViewById<TextView>(R.id.name_text)!!.text.toString()
        assertEquals("Gina", label(R.id.yule_link_user_2))
        assertEquals("3", label(R.id.yule_link_user_3))
        assertEquals("t", activity.binding.titleText.text.toString())

        roomMessage(181, """{"live_id":"R1","applied_count":2}""")
        assertEquals("2人申请", activity.findViewById<TextView>(R.id.tv_yule_apply_count)!!.text.toString())
        activity.findViewById<View>(R.id.yule_link_apply_container)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("R1", api.take("/v1/api/link_7/applied").requestUrl!!.queryParameter("live_id"))

        roomMessage(12, """{"text":"Gina的余额不足","expire":0}""")
        assertEquals("Gina的余额不足", ShadowDialog.getLatestDialog().findViewById<TextView>(com.dalrivex.baseui.R.id.tv_alert_content)!!.text.toString())
    }

    /** On a 360x720dp phone: the host card, the host's square with its mute badge, the six guest seats and the chat show above the bottom bar. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun yuleRoomFitsThePhoneScreen() {
        answerStart(LiveTypeBean.LIVE_TYPE_YULE)
        val activity = Robolectric.buildActivity(YuleLiveActivity::class.java, prepared(YuleLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_YULE)).setup().get()
        api.await { activity.viewModel.liveInfo.value != null }
        val seats = listOf(R.id.yule_live_user, R.id.yule_link_user_1, R.id.yule_link_user_2, R.id.yule_link_user_3,
            R.id.yule_link_user_4, R.id.yule_link_user_5, R.id.yule_link_user_6)
        assertFitsScreen(activity, seats + listOf(R.id.live_host_view, R.id.yule_chat_msg), R.id.yule_live_bottom)
        assertNotNull("host's mute badge", AppTestEnv.onScreen(activity.findViewById<View>(R.id.yule_live_user)!!.findViewById(R.id.cover)!!))
    }

    /** A chat line a viewer sends in the room shows in the host's chat list, and a viewer's arrival (type 61) in the entry banner (3-person, multi-person and entertainment hosts). */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun chatLineShowsOnHostScreens() {
        fun <T : Activity> open(screen: Class<T>, type: LiveTypeBean) = answerStart(type).let { Robolectric.buildActivity(screen, prepared(screen, type)).setup().get() }
        fun assertChatShows(activity: Activity, chat: Int) {
            roomMessage(81, """{"live_id":"R1","text":"Hi all","sender":{"uid":"v7","nickname":"Vic"}}""")
            api.await { texts(activity.findViewById(chat)!!).any { it.contains("Vic：Hi all") } }
            assertTrue(activity.javaClass.simpleName, texts(activity.findViewById(chat)!!).any { it.contains("Vic：Hi all") })
            roomMessage(61, """{"live_id":"R1","sender":{"uid":"v8","nickname":"Amy"}}""")
            api.await { "Amy 进入直播间" in texts(activity.findViewById(R.id.user_enter_view)!!) }
            assertTrue(activity.javaClass.simpleName, "Amy 进入直播间" in texts(activity.findViewById(R.id.user_enter_view)!!))
        }
        val live = open(LiveActivity::class.java, LiveTypeBean.LIVE_TYPE_NORMAL)
        api.await { live.viewModel.liveId != null } // its chat takes the lines of the room it started
        assertChatShows(live, R.id.gradual_layout)
        // The next two open while the first is still up, so they don't start a room of their own; their chats listen from the start.
        assertChatShows(open(ProomLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_MULTIPLE), R.id.proom_chat_msg)
        assertChatShows(open(YuleLiveActivity::class.java, LiveTypeBean.LIVE_TYPE_YULE), R.id.yule_chat_msg)
    }

    /** A refused start closes the host screen with the server's reason (meet room and 7-seat room). */
    @Test
    fun refusedStartClosesHostScreen() {
        api.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = okhttp3.mockwebserver.MockResponse().setBody(
                if (request.requestUrl!!.encodedPath == "/v1/api/living/start") """{"errno":4003,"errmsg":"直播权限已关闭"}"""
                else """{"errno":0,"errmsg":"","data":{}}"""
            )
        }
        for (screen in listOf(MeetRoomLiveActivity::class.java, ProomLiveActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen, prepared(screen, LiveTypeBean.LIVE_TYPE_MULTIPLE)).setup().get()
            api.await { activity.isFinishing }
            assertTrue(activity.isFinishing)
            assertEquals("直播权限已关闭", AppTestEnv.toast())
        }
    }
}
