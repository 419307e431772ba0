package com.velmerio.matchmaking.live

import android.Manifest
import android.content.ComponentName
import android.os.Binder
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.live.ui.DialogSwitchLiveType
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.user.model.Gender
import com.velmerio.matchmaking.network.NetWorkBean
import com.velmerio.matchmaking.network.NetworkStateManager
import com.velmerio.matchmaking.party.ui.DialogWanfa
import com.dalrivex.manager.EventBusManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.json.JSONObject
import cn.tillusory.tiui.custom.TiSharePreferences
import com.dalrivex.env.AppEnv
import com.velmerio.matchmaking.beauty.BeautyActivity
import com.velmerio.matchmaking.beauty.BeautyDialog
import com.velmerio.matchmaking.service.LivePlayerService
import org.junit.Assert.assertTrue
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.config.UserPermissionBean
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.message.im.IMManager
import com.tencent.imsdk.v2.ImTestMessages
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertInRow
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.utils.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/** Hosting a 3-person room: going live, the room, switching type, PK, inviting, stopping, beauty. */
@RunWith(RobolectricTestRunner::class)
class HostScreensTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        UserManager.permission = UserPermissionBean(true)
        UserUtils.setUid("h1")
        UserManager.loginIM("h1")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        UserManager.permission = null
        UserManager.logoutIM()
        api.stop()
    }

    /** The go-live button leads through the prepare screen (on a phone screen) to the 3-person host room, which starts the live with the SN. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun goLiveOpensThreePersonRoom() {
        // The main screen's own requests (notices, newcomer group, room feeds) are answered empty.
        for (path in listOf("/v1/api/notice/public_list", "/platform/v1/chat_group/new_comer_group", "/v1/api/feeds/rooms")) api.answer(path, "{}")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab", MainActivity.TAB_MEET)).setup().get()
        main.findViewById<View>(R.id.fragment_meet_second_image)!!.performClick()
        api.await { shadowOf(main).peekNextStartedActivity() != null }
        val toPrepare = shadowOf(main).nextStartedActivity
        assertEquals(LivePrepareActivity::class.java.name, toPrepare.component!!.className)

        api.answer("/v1/api/living/sn", """{"sn":"s1","forward_sn":"f1"}""")
        val prepare = Robolectric.buildActivity(LivePrepareActivity::class.java, toPrepare).setup().get()
        AppTestEnv.tap(prepare.window.decorView, "三人房")
        AppTestEnv.click(prepare.window.decorView, "开始直播")
        val sn = api.take("/v1/api/living/sn")
        assertEquals("1", sn.requestUrl!!.queryParameter("live_type"))
        api.await { shadowOf(prepare).peekNextStartedActivity() != null }
        val toRoom = shadowOf(prepare).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, toRoom.component!!.className)

        api.answer("/v1/api/living/start", """{"live_id":"L1","live_type":1,"title":"Blind date","anchor_info":{"uid":"h1","nickname":"Host"},""" +
            """"seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host"}},{"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Ann"}}]}""")
        val room = Robolectric.buildActivity(LiveActivity::class.java, toRoom).setup().get()
        val start = JSONObject(api.take("/v1/api/living/start").body.readUtf8())
        assertEquals(1, start.getInt("live_type"))
        assertEquals("s1", start.getString("sn"))
        api.await { room.viewModel.liveId != null }
        assertEquals("L1", room.viewModel.liveId)
        assertEquals("Ann", room.binding.linkView2.findViewById<TextView>(R.id.main_title)!!.text.toString())
        // The host card names the host on its bold line (host_id), the uid below (host_name).
        assertEquals("Host", room.binding.hostView.findViewById<TextView>(R.id.host_id)!!.text.toString())
    }

    /** An encrypted room asks for a 4-digit password before the SN; the room opens with it. */
    @Test
    fun encryptedRoomNeedsPassword() {
        val prepare = Robolectric.buildActivity(LivePrepareActivity::class.java).setup().get()
        prepare.findViewById<View>(R.id.prepare_type_multi_encrypt)!!.performClick()
        prepare.findViewById<View>(R.id.prepare_start_live)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<ViewGroup>(R.id.code_input)!!.getChildAt(1) as EditText
        code.setText("12")
        dialog.findViewById<View>(R.id.password_cancel_button)!!.performClick() // 确认开启
        assertEquals("请输入4位数字密码", AppTestEnv.toast())
        assertTrue(dialog.isShowing)

        api.answer("/v1/api/living/sn", """{"sn":"s2","forward_sn":"f2"}""")
        code.setText("1234")
        dialog.findViewById<View>(R.id.password_cancel_button)!!.performClick()
        assertEquals("25", api.take("/v1/api/living/sn").requestUrl!!.queryParameter("live_type"))
        api.await { shadowOf(prepare).peekNextStartedActivity() != null }
        assertEquals("1234", shadowOf(prepare).nextStartedActivity.getStringExtra("key_password"))
    }

    /** The host room as the prepare screen opens it, with the live started from [info]. */
    private fun openRoom(info: String, liveType: Int = 1): LiveActivity {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LiveActivity.start(from, LivePrepareBean("s1", "f1"), liveType, false, -1)
        api.answer("/v1/api/living/start", info)
        // What the started room loads besides (the group's top three, gifts, backpack, balance) is answered empty.
        for (path in listOf("/v1/api/single_hood/list", "/v1/api/gift/panel", "/v1/api/backpack_gift/list", "/v1/api/wallet/balance")) api.answer(path, "{}")
        controller = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val room = controller.get()
        api.await { room.viewModel.liveId != null }
        return room
    }

    /** The last room openRoom opened, to recreate it. */
    private lateinit var controller: ActivityController<LiveActivity>

    /** Recreates the last room (as on rotation); the live service its stop binds answers with its binder, as the system does. */
    private fun recreateRoom(): LiveActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LivePlayerService::class.java), Binder())
        return controller.recreate().get()
    }

    /** On a 360x720dp phone: the host's and guests' seats, the host card and the chat show, and the bottom bar ends at the screen's bottom. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun roomFitsThePhoneScreen() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"},""" +
            """"seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host"}},{"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Ann"}}]}""")
        val b = room.binding
        for (view in listOf(b.linkView1, b.linkView2, b.linkView3, b.hostView, b.gradualLayout)) {
            assertNotNull(view.resources.getResourceEntryName(view.id), AppTestEnv.onScreen(view))
        }
        assertEquals(room.window.decorView.height, AppTestEnv.onScreen(room.findViewById(R.id.audience_bottom_bar)!!)?.bottom)
    }

    /** Closing the room (confirmed) stops the live and opens the summary with its numbers. */
    @Test
    fun stopLiveShowsSummary() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        api.answer("/v1/api/living/stop", """{"male":3,"female":5,"duration":3723,"income":"120"}""")
        room.binding.topIcon.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        AppTestEnv.click(confirm.window!!.decorView, "确定")
        assertEquals("L1", JSONObject(api.take("/v1/api/living/stop").body.readUtf8()).getString("live_id"))
        api.await { room.isFinishing }
        val toFinish = shadowOf(room).nextStartedActivity
        assertEquals(LiveFinishActivity::class.java.name, toFinish.component!!.className)
        val finish = Robolectric.buildActivity(LiveFinishActivity::class.java, toFinish).setup().get()
        assertEquals("3", finish.findViewById<TextView>(R.id.viewer_count_text)!!.text.toString())
        assertEquals("5", finish.findViewById<TextView>(R.id.like_count_text)!!.text.toString())
        assertEquals("1小时3分", finish.findViewById<TextView>(R.id.duration_text)!!.text.toString())
    }

    /** A refused start closes the room with the server's message; a failed stop still ends on the summary, without numbers. */
    @Test
    fun startAndStopFailures() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LiveActivity.start(from, LivePrepareBean("s1", "f1"), 1, false, -1)
        api.fail(4001, "no live permission")
        val refused = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        api.await { refused.isFinishing }
        assertEquals("no live permission", AppTestEnv.toast())

        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        api.answerFailure("/v1/api/living/stop", 500, "busy") // by its path: the room's own requests may come first
        room.onCloseLiveConfirmed()
        api.await { shadowOf(room).peekNextStartedActivity() != null }
        val finish = Robolectric.buildActivity(LiveFinishActivity::class.java, shadowOf(room).nextStartedActivity!!).setup().get()
        assertEquals(View.GONE, finish.findViewById<View>(R.id.stats_panel)!!.visibility)
    }

    /** The room's games show as the bottom bar's activity entry, which opens their list. */
    @Test
    fun bottomBarOpensRoomGames() {
        api.answer("/v1/api/living/games", """{"icon":"https://img/g.png","list":[{"name":"Dice","icon":"https://img/d.png","uri":"x://dice"}]}""")
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        assertEquals("L1", api.take("/v1/api/living/games").requestUrl!!.queryParameter("live_id"))
        api.await { room.viewModel.gameData.value != null }
        room.binding.audienceBottomBar.draweeOne.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is DialogWanfa)
    }

    /** When the network comes back after a loss the room checks its live; one the server has closed (102) is stopped and the room closes. */
    @Test
    fun closedLiveEndsRoomAfterReconnect() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.requestUrl!!.encodedPath == "/v1/api/living/info") """{"errno":102,"errmsg":"closed"}"""
                else """{"errno":0,"errmsg":"","data":{}}"""
            )
        }
        EventBusManager.getInstance().eventBus.post(NetWorkBean(NetworkStateManager.STATE_NONE))
        EventBusManager.getInstance().eventBus.post(NetWorkBean(NetworkStateManager.STATE_WIFI))
        assertEquals("L1", api.take("/v1/api/living/info").requestUrl!!.queryParameter("live_id"))
        api.await { room.isFinishing }
        assertTrue(room.isFinishing)
    }

    /** From the more sheet the host turns the room into an exclusive voice room; the exclusive room's ground behind the guest seats shows once the server agrees. */
    @Test
    fun switchToExclusiveVoice() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        room.binding.audienceBottomBar.imageFive.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.third_item)!!.performClick() // 语音专属
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        api.answer("/v1/api/living/switch_type", """{"live_id":"L1","live_type":4,"anchor_info":{"uid":"h1"}}""")
        val sent = JSONObject(api.take("/v1/api/living/switch_type").body.readUtf8())
        assertEquals("L1", sent.getString("live_id"))
        assertEquals(4, sent.getInt("live_type"))
        api.await { room.viewModel.liveType.value == 4 }
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.link_container)!!.visibility)
    }

    /**
     * The PK bar opens the PK dialog; starting PK asks the PK host for a match and the bar shows the matching; the
     * room's PK message then shows the battle on screen, this host on the red (left) side against the opponent.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun hostStartsPk() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        api.await { room.binding.pkView.visibility == View.VISIBLE }
        room.binding.pkView.findViewById<View>(R.id.reward_layout)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("开启PK", dialog.findViewById<TextView>(R.id.right_name)!!.text.toString())
        api.answer("/xitang/pk/play", "{}")
        dialog.findViewById<View>(R.id.right_name)!!.performClick()
        api.take("/xitang/pk/play")
        val matching = room.binding.pkView.findViewById<View>(R.id.pk_container)!!
        api.await { matching.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, matching.visibility)

        IMManager.onRecvNewMessage(ImTestMessages.custom("""{"type":431,"data":{"live_id":"L1","pk_info":{"state":2,"end_time":0,
            "detail":{"state":0,"red_anchor":{"uid":"h2","nickname":"Rival"},"blue_anchor":{"uid":"h1","nickname":"Me"}}}}}"""))
        val battle = room.binding.pkView.findViewById<ViewGroup>(R.id.pking_view)!!
        api.await { battle.visibility == View.VISIBLE }
        assertEquals(View.GONE, matching.visibility)
        assertEquals("Me", battle.findViewById<TextView>(R.id.pking_top_nickname)!!.text.toString())
        assertEquals("Rival", battle.findViewById<TextView>(R.id.pking_bottom_nickname)!!.text.toString())
        // On the phone's screen this host's side is on the left and the opponent's on the right.
        val mine = AppTestEnv.onScreen(battle.findViewById(R.id.pking_top_nickname)!!)!!
        val rival = AppTestEnv.onScreen(battle.findViewById(R.id.pking_bottom_nickname)!!)!!
        assertTrue(mine.right < battle.width / 2 && rival.left > battle.width / 2)
    }

    /** A viewer's mic application (type 101) reaches the host: the apply bubble shows the count it carries. */
    @Test
    fun linkApplyRaisesHostCount() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"}}""")
        IMManager.onRecvNewMessage(ImTestMessages.custom("""{"type":101,"data":{"live_id":"L1","seat_id":1,"live_type":1,"applied_count":2}}"""))
        val bubble = room.findViewById<TextView>(R.id.tv_invite)!!
        api.await { bubble.text == "2人申请" }
        assertEquals("2人申请", bubble.text.toString())
    }

    /** The top bar's mute icon turns the host's own seat's sound off; its share icon asks for the live's share content and shares it to WeChat. */
    @Test
    fun hostMutesAndSharesFromTopBar() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"},"seats":[{"link_id":"k0","seat_id":0,"b_audio":true,"user_info":{"uid":"h1","nickname":"Host"}}]}""")
        api.answer("/v1/api/link_3/mute", "{}")
        room.binding.muteIcon.performClick()
        val mute = JSONObject(api.take("/v1/api/link_3/mute").body.readUtf8())
        assertEquals("k0", mute.getString("link_id"))
        assertTrue(mute.getBoolean("muted"))

        api.answer("/v1/api/living/pre_share", """{"title":"Blind date","schema":"https://share/L1"}""")
        room.binding.shareIcon.performClick()
        val share = api.take("/v1/api/living/pre_share").requestUrl!!
        assertEquals("L1", share.queryParameter("live_id"))
        api.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())
    }

    /** On a 360x720dp phone: an empty seat's invite opens the room's users on their sheet, who are listed; a user's row shows avatar, name and 邀请 side by side, which invites them to the mic. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun hostInvitesRoomUserToMic() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"}}""")
        api.answer("/v1/api/room/audiences", """{"list":[{"uid":"a1","nickname":"Amy","gender":2}],"more":false,"next":"0"}""")
        api.answer("/v1/api/link_3/invite", "{}")
        room.findViewById<View>(R.id.link_view_2)!!.findViewById<View>(R.id.name_one)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper") != null }
        val dialog = room.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")!!.requireView()
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        api.await { shown(dialog).contains("Amy") }
        assertTrue(shown(dialog).toString(), shown(dialog).contains("Amy"))
        fun find(v: View, text: String): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        val invite = find(dialog, "邀请")!!
        val row = invite.parent as View
        assertInRow(row.findViewById(R.id.avatar)!!, row.findViewById(R.id.infoText)!!, invite)
        invite.performClick()
        assertTrue(api.take("/v1/api/link_3/invite").body.readUtf8().contains("a1"))
    }

    /** The invite sheet's room users and (once its tab is chosen) online users: a swipe refresh answered with nobody stops its spinner. */
    @Test
    fun inviteSheetEmptyRefreshStopsSpinner() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"}}""")
        val amy = """{"list":[{"uid":"a1","nickname":"Amy","gender":2}],"more":false,"next":"0"}"""
        api.answer("/v1/api/room/audiences", amy)
        api.answer("/v1/api/user/online", amy)
        room.findViewById<View>(R.id.link_view_2)!!.findViewById<View>(R.id.name_one)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")?.view != null }
        AppTestEnv.click(room.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")!!.requireView(), "在线用户")
        fun swipe(v: View): com.aspsine.swipetoloadlayout.SwipeToLoadLayout? = v as? com.aspsine.swipetoloadlayout.SwipeToLoadLayout
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { swipe(g.getChildAt(it)) } }
        fun swipes() = room.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")?.childFragmentManager?.fragments
            ?.filter { it is com.velmerio.matchmaking.live.ui.RoomUserFragment || it is com.velmerio.matchmaking.live.ui.OnlineUserFragmentNew }
            ?.mapNotNull { it.view?.let(::swipe) }.orEmpty()
        api.await { swipes().size == 2 && swipes().all { it.visibility == View.VISIBLE } }
        assertEquals(2, swipes().size)

        val nobody = """{"list":[],"more":false,"next":"0"}"""
        api.answer("/v1/api/room/audiences", nobody)
        api.answer("/v1/api/user/online", nobody)
        for (swipe in swipes()) {
            swipe.setRefreshing(true)
            api.await { swipe.visibility == View.GONE }
            assertFalse(swipe.isRefreshing)
        }
    }

    /** The room is recreated (e.g. on rotation) while the host's invite sheet is open: it comes back with its tabs and lists the room's users again. */
    @Test
    fun inviteSheetSurvivesRecreation() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"}}""")
        api.answer("/v1/api/room/audiences", """{"list":[{"uid":"a1","nickname":"Amy","gender":2}],"more":false,"next":"0"}""")
        room.findViewById<View>(R.id.link_view_2)!!.findViewById<View>(R.id.name_one)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")?.view != null }
        val again = recreateRoom()
        api.await { again.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")?.view != null }
        val sheet = again.supportFragmentManager.findFragmentByTag("dialog_honored_guest_wrapper")!!.requireView()
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        api.await { shown(sheet).contains("Amy") }
        assertTrue(shown(sheet).toString(), shown(sheet).containsAll(listOf("申请0人", "在线用户", "Amy")))
    }

    /** A seated guest's avatar opens their contribution ranking, which lists its givers (place, avatar, name and value side by side on a phone). */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun seatOpensContributionRanking() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"live_id":"L1","seat_id":1,"link_id":"k1","user_info":{"uid":"g1","nickname":"Gus","gender":1}}]}""")
        api.answer("/v1/api/rank/room", """{"list":[{"uid":"u1","nickname":"Ann","score":120}],"more":false,"next":"-1","total_num":"1"}""")
        room.findViewById<View>(R.id.link_view_2)!!.findViewById<View>(R.id.avatar_one)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")?.view != null }
        val ranking = room.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")!!.requireView()
        assertEquals("g1", api.take("/v1/api/rank/room").requestUrl!!.queryParameter("uid"))
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        api.await { shown(ranking).contains("Ann") }
        assertTrue(shown(ranking).toString(), shown(ranking).contains("Ann"))
        val row = ranking.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.swipe_target)!!.getChildAt(0)
        assertInRow(*listOf(R.id.time_view, R.id.sdv_avatar, R.id.item_contribution_subtitle_view, R.id.item_contribution_title_view).map { row.findViewById<View>(it)!! }.toTypedArray())
    }

    /** The contribution ranking: an empty next page keeps its givers listed; a swipe refresh answered empty stops its spinner and shows the empty state. */
    @Test
    fun contributionRankingEmptyPages() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"live_id":"L1","seat_id":1,"link_id":"k1","user_info":{"uid":"g1","nickname":"Gus","gender":1}}]}""")
        api.answer("/v1/api/rank/room", """{"list":[{"uid":"u1","nickname":"Ann","score":120}],"more":true,"next":"30","total_num":"1"}""")
        room.findViewById<View>(R.id.link_view_2)!!.findViewById<View>(R.id.avatar_one)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")?.view != null }
        val wrapper = room.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")!!
        val page = wrapper.childFragmentManager.fragments.first()
        val results = androidx.lifecycle.ViewModelProvider(page)[com.velmerio.matchmaking.contribution.model.ContributionViewModel::class.java].getContributions()
        val list = wrapper.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.swipe_target)!!
        fun annShown() = AppTestEnv.find(wrapper.requireView(), "Ann")?.isShown == true
        api.await { annShown() }

        api.answer("/v1/api/rank/room", """{"list":[],"more":false,"next":"-1","total_num":"1"}""")
        results.value = null
        list.smoothScrollBy(0, 1)
        api.await { results.value != null }
        assertTrue(annShown())

        results.value = null
        val swipe = list.parent as com.aspsine.swipetoloadlayout.SwipeToLoadLayout
        swipe.setRefreshing(true)
        api.await { results.value != null }
        assertFalse(swipe.isRefreshing)
        fun empty(v: View): View? = v as? com.dalrivex.baseui.views.common.ViewEmpty
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { empty(g.getChildAt(it)) } }
        assertTrue(empty(wrapper.requireView())!!.isShown)
    }

    /** The room is recreated (e.g. on rotation) while a guest's contribution ranking is open: it comes back for that guest. */
    @Test
    fun contributionRankingSurvivesRecreation() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"live_id":"L1","seat_id":1,"link_id":"k1","user_info":{"uid":"g1","nickname":"Gus","gender":1}}]}""")
        api.answer("/v1/api/rank/room", """{"list":[],"more":false,"next":"-1","total_num":"0"}""")
        room.findViewById<View>(R.id.link_view_2)!!.findViewById<View>(R.id.avatar_one)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")?.view != null }
        val again = recreateRoom()
        api.await { again.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")?.view != null }
        val ranking = again.supportFragmentManager.findFragmentByTag("dialog_contribution_wrapper")!!.requireView()
        assertEquals("Gus的贡献榜", ranking.findViewById<TextView>(R.id.text)!!.text.toString())
    }

    /** The host taps a seated guest's name; the guest's mini card opens and asks for them in this live. */
    @Test
    fun seatedGuestOpensMiniCard() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"live_id":"L1","seat_id":1,"link_id":"k1","user_info":{"uid":"g1","nickname":"Gus","gender":1}}]}""")
        api.answer("/v1/api/user/mini_info", """{"uid":"g1","nickname":"Gus"}""")
        api.await { room.viewModel.liveInfo.value != null }
        room.binding.linkView2.findViewById<View>(R.id.main_name)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_mini_card")?.view != null }
        assertNotNull(room.supportFragmentManager.findFragmentByTag("dialog_mini_card")?.view)
        assertEquals("/v1/api/user/mini_info?uid=g1&live_id=L1", api.take("/v1/api/user/mini_info").path)
    }

    /** On a 360x720dp phone: the host card's group panel opens the host's single group, whose sheet shows its title and lists the members for this live. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun hostOpensSingleGroup() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"}}""")
        api.answer("/v1/api/single_hood/list", """{"list":[{"uid":"m1","nickname":"Ann"}],"more":false,"next":"0","total":"1"}""")
        room.binding.hostView.findViewById<View>(R.id.left_panel)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper") != null }
        // The room's own top-three request comes first; the dialog's pages ask by gender.
        val list = generateSequence { api.take("/v1/api/single_hood/list").requestUrl!! }.first { it.queryParameter("gender") != null }
        assertEquals("h1", list.queryParameter("author_id"))
        assertEquals("L1", list.queryParameter("live_id"))
        val dialog = room.supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")!!.requireView()
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        api.await { shown(dialog).contains("Ann") }
        assertTrue(shown(dialog).toString(), shown(dialog).contains("Ann"))
        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        assertOnScreen(dialog.findViewById(R.id.title_text)!!, find(dialog, "Ann")!!)
        // The first tab, 女, lists the women.
        assertEquals(Gender.FEMALE.ordinal.toString(), list.queryParameter("gender"))
    }

    /** The room is recreated (e.g. on rotation) while the host's single group is open: it comes back as the host's own group. */
    @Test
    fun singleGroupSurvivesRecreation() {
        val room = openRoom("""{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1","nickname":"Host"}}""")
        room.binding.hostView.findViewById<View>(R.id.left_panel)!!.performClick()
        api.await { room.supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")?.view != null }
        val again = recreateRoom()
        api.await { again.supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")?.view != null }
        val dialog = again.supportFragmentManager.findFragmentByTag("dialog_single_group_wrapper")!!.requireView()
        assertEquals("我的单身团", dialog.findViewById<TextView>(R.id.title_text)!!.text.toString())
    }

    /** The switch prompt (DialogSwitchLiveType; nothing in the code opens it, the room shows DialogConfirmSwitchLiveType): its 确定 answers yes. */
    @Test
    fun switchPromptConfirmAnswersYes() {
        var answer: String? = null
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DialogSwitchLiveType(LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value, null, null, object : ConfirmDialogListener {
            override fun onSureClicked() { answer = "sure" }
            override fun onCancelClicked() { answer = "cancel" }
        }).show(host.supportFragmentManager, "switch")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        assertEquals("sure", answer)
    }

    /**
     * The trial is over, so Mine hides its beauty entry (the trial check stays in force); the
     * beauty screen it would open shows the panel in debug builds, bringing an older beauty UI
     * version up to 1.5.
     */
    @Test
    fun beautyPanel() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab", MainActivity.TAB_MINE)).setup().get()
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_change_voice_mine)!!.visibility)
        AppEnv.isDebugMode = true
        TiSharePreferences.getInstance().putUIVersion("1.4")
        try {
            val beauty = Robolectric.buildActivity(BeautyActivity::class.java).setup().get()
            assertTrue(beauty.supportFragmentManager.findFragmentByTag("beauty_dialog") is BeautyDialog)
            assertEquals("1.5", TiSharePreferences.getInstance().uiVersion)
        } finally {
            AppEnv.isDebugMode = false
        }
    }
}
