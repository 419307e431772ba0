package com.velmerio.matchmaking.rooms

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.utils.UserUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.ImTestMessages
import com.tencent.imsdk.v2.V2TIMManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.emotion.EmotionDialog
import com.velmerio.matchmaking.home.ui.BlindDateFeedAdapter
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedLiveInfoBean
import com.velmerio.matchmaking.live.model.FeedMultiLiveInfoBean
import com.velmerio.matchmaking.live.model.FeedYuleLiveInfoBean
import com.velmerio.matchmaking.live.model.LiveFeedBean
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.MultiLiveFeedBean
import com.velmerio.matchmaking.live.model.YuleFeedBean
import com.velmerio.matchmaking.meetroom.watch.MeetRoomWatchActivity
import com.velmerio.matchmaking.meetroom.watch.MeetRoomWatchFragment
import com.velmerio.matchmaking.message.WedChatManager
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.mission.ui.DialogFirstGiftMission
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.proom.watch.ProomWatchActivity
import com.velmerio.matchmaking.share.ShareSource
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.user.ui.DialogMiniCardFragment
import com.velmerio.matchmaking.watch.WatchDetailActivity2
import com.velmerio.matchmaking.watch.ui.WatchDetailItemFragment
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.watch.ui.DialogActivityAnchorInvite
import com.velmerio.matchmaking.watch.ui.DialogActivityExclusiveApplyInvite
import com.velmerio.matchmaking.watch.ui.DialogActivityProomInvite
import com.velmerio.matchmaking.yule.watch.YuleWatchActivity
import com.velmerio.matchmaking.yule.watch.YuleWatchFragment
import com.velmerio.matchmaking.databinding.FragmentMiniCardBinding
import com.youth.banner.Banner
import java.util.concurrent.TimeUnit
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Entering rooms and the in-room extras, through the screens that start them, against the API (MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class RoomExtrasTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() {
        room?.pause()?.stop()?.destroy()
        api.stop()
    }

    private inline fun <reified T> bean(json: String): T = Gson().fromJson(json, T::class.java)

    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A feed card asks for the room's info and opens the watch screen of the room's type; a password room asks the password first and sends it. */
    @Test
    fun feedCardEntersRoomOfItsType() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = BlindDateFeedAdapter(object : AdapterLoadingView.Listener {
            override fun onLoadMore(view: View?, loadingView: AdapterLoadingView?, hasMore: Boolean, loading: Boolean) {}
        }, activity, "home", null)
        val list = RecyclerView(activity).apply { layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) }
        fun click(card: FeedBean, type: Int, liveId: String, password: String? = null): Intent {
            card.rec_from = "rec"
            adapter.items = mutableListOf(card)
            val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
            adapter.onBindViewHolder(holder, 0)
            // A card without a matchmaker shows no "null" in the matchmaker's place.
            assertFalse(shownTexts(holder.itemView).any { it.contains("null") })
            api.reply("""{"live_id":"$liveId","live_type":$type}""")
            holder.itemView.performClick()
            if (password != null) {
                assertEquals("请输入房间密码", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title_text)!!.text.toString())
                ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.code_input)!!
                    .let { (it.getChildAt(1) as EditText).setText(password) }
            }
            val sent = api.take().requestUrl!!
            assertEquals("/v1/api/living/info", sent.encodedPath)
            assertEquals(liveId, sent.queryParameter("live_id"))
            assertEquals(password, sent.queryParameter("password"))
            var next: Intent? = null
            api.await { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(liveId, next!!.getParcelableExtra<LiveInfoBean>("live_info")!!.live_id)
            assertEquals("rec", next!!.getStringExtra("rec_from"))
            return next!!
        }
        assertEquals(WatchDetailActivity2::class.java.name,
            click(LiveFeedBean(bean<FeedLiveInfoBean>("""{"live_id":"L1","live_type":1}""")), 1, "L1").component!!.className)
        assertEquals(ProomWatchActivity::class.java.name,
            click(MultiLiveFeedBean(bean<FeedMultiLiveInfoBean>("""{"live_id":"P1","live_type":17}""")), 17, "P1").component!!.className)
        assertEquals(MeetRoomWatchActivity::class.java.name,
            click(MultiLiveFeedBean(bean<FeedMultiLiveInfoBean>("""{"live_id":"M1","live_type":21}""")), 21, "M1").component!!.className)
        assertEquals(YuleWatchActivity::class.java.name,
            click(YuleFeedBean(bean<FeedYuleLiveInfoBean>("""{"live_id":"Y1","live_type":66}""")), 66, "Y1").component!!.className)
        // A password room: the dialog asks, the typed code goes with the info request.
        assertEquals(ProomWatchActivity::class.java.name,
            click(MultiLiveFeedBean(bean<FeedMultiLiveInfoBean>("""{"live_id":"E1","live_type":25}""")), 25, "E1", "4321").component!!.className)
    }

    private var room: ActivityController<YuleWatchActivity>? = null

    /** Opens an entertainment room as a logged-in viewer, the way the program does (its public start method). */
    private fun openYuleRoom(seats: String = ""): YuleWatchActivity {
        val app = RuntimeEnvironment.getApplication()
        UserUtils.setUid("u1")
        V2TIMManager.getInstance().initSDK(app, 0, null, null)
        V2TIMManager.getInstance().login("u1", "", null)
        val info = """{"live_id":"Y1","live_type":66,"anchor_info":{"uid":"h1","nickname":"Host"}$seats}"""
        api.answer("/v1/api/living/info", info)
        repeat(40) { api.fail(1, "n/a") } // the room's other requests are refused, none left waiting
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        YuleWatchActivity.start(host, bean(info), null)
        room = Robolectric.buildActivity(YuleWatchActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper() // the room shows the info it was started with
        return room!!.get()
    }

    private fun <T : View> YuleWatchActivity.view(id: Int): T = findViewById<T>(id)!!

    /** In an entertainment room the viewer applies for the mic from the apply button; the confirmed request goes out for the room. */
    @Test
    fun applyForYuleMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val r = openYuleRoom()
        api.answer("/v1/api/link_7/apply", """{"live_id":"Y1","ticket_id":"t1"}""")
        r.view<View>(R.id.pro_rl_apply_link).performClick()
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        assertEquals("Y1", JSONObject(api.take("/v1/api/link_7/apply").body.readUtf8()).getString("live_id"))
    }

    /**
     * The host takes the viewer up to a seat of this room (IM 184): the invitation is accepted, and once in the link's
     * room the guest connects with its ticket and the stream's sn; ending the link from the apply button disconnects it
     * and connects nothing.
     */
    @Test
    fun yuleGuestLinkConnectsAndEnds() {
        val r = openYuleRoom()
        api.answer("/v1/api/link_7/accept", """{"seat_id":1,"sn":"s1","forward_sn":"f1"}""")
        api.answer("/v1/api/link_7/connect", """{"live_id":"Y1","live_type":66,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host"}},
            {"link_id":"k1","seat_id":1,"user_info":{"uid":"u1","nickname":"Me"}}]}""")
        api.answer("/v1/api/link_7/disconnect", "{}")
        IMManager.onRecvNewMessage(ImTestMessages.custom(
            """{"type":184,"data":{"live_id":"Y1","live_type":66,"ticket_id":"t1","author_info":{"uid":"h1","nickname":"Host"}}}"""))
        assertEquals("t1", JSONObject(api.take("/v1/api/link_7/accept").body.readUtf8()).getString("ticket_id"))
        val connect = JSONObject(api.take("/v1/api/link_7/connect").body.readUtf8())
        assertEquals("t1", connect.getString("ticket_id"))
        assertEquals("s1", connect.getString("sn"))
        val fragment = r.supportFragmentManager.fragments.first { it is YuleWatchFragment } as YuleWatchFragment
        api.await { fragment.isLinkActive() }

        r.view<View>(R.id.pro_rl_apply_link).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure)!!.performClick()
        val end = generateSequence { api.take() }.first { it.requestUrl!!.encodedPath.matches(Regex("/v1/api/link_7/(dis)?connect")) }
        assertEquals("/v1/api/link_7/disconnect", end.requestUrl!!.encodedPath)
        assertEquals("k1", JSONObject(end.body.readUtf8()).getString("link_id"))
        assertFalse(fragment.isLinkActive())
    }

    private val seated = ""","seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host"}},
        {"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Tom"}}]"""

    /** On a 360x720dp phone the entertainment room's host card, host seat, six seats (the taken one with its avatar), chat, apply button and bottom bar lie inside the window. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun yuleRoomOnScreen() {
        val r = openYuleRoom(seated)
        val seats = listOf(R.id.yule_link_view_3, R.id.yule_link_view_5, R.id.yule_link_view_7, R.id.yule_link_view_11,
            R.id.yule_link_view_13, R.id.yule_link_view_14).map { r.view<View>(it) }
        val taken = seats[0].findViewById<View>(R.id.user_avatar)!!
        api.await { taken.isShown }
        assertOnScreen(r.view(R.id.item_host), r.view(R.id.imageBack), r.view(R.id.yule_live_user), *seats.toTypedArray(), taken,
            seats[0].findViewById(R.id.name_text)!!, r.view(R.id.welcome_top_gradualLayout), r.view(R.id.pro_rl_apply_link),
            r.view(R.id.pro_tv_apply), r.view(R.id.bottom_panel), r.view(R.id.layout_meetroom_bottom_first_icon))
    }

    /** Opens meet room M1 (host and Tom seated) as a logged-in viewer, through its public start method. */
    private fun openMeetRoom(): ActivityController<MeetRoomWatchActivity> {
        val app = RuntimeEnvironment.getApplication()
        UserUtils.setUid("u1")
        V2TIMManager.getInstance().initSDK(app, 0, null, null)
        V2TIMManager.getInstance().login("u1", "", null)
        val info = """{"live_id":"M1","live_type":21,"status":1,"anchor_info":{"uid":"h1","nickname":"Host"}$seated}"""
        api.answer("/v1/api/living/info", info)
        repeat(40) { api.fail(1, "n/a") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MeetRoomWatchActivity.start(host, bean(info), null)
        val meet = Robolectric.buildActivity(MeetRoomWatchActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The room shows the info it fetches: the host's name on its card, Tom on the first seat.
        api.await { meet.get().findViewById<View>(R.id.firstItemView)?.findViewById<TextView>(R.id.labelTwo)?.text?.isNotEmpty() == true &&
            meet.get().findViewById<TextView>(R.id.layout_meetroom_host_title_text)?.text?.isNotEmpty() == true }
        return meet
    }

    /** A meet room opens; on a 360x720dp phone its host card, the six guest seats (the taken one with its name), the apply button and the bottom bar lie inside the window. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun meetRoomOnScreen() {
        val meet = openMeetRoom()
        val r = meet.get()
        val seats = listOf(R.id.firstItemView, R.id.secondItemView, R.id.thirdItemView, R.id.fourthItemView, R.id.fifthItemView,
            R.id.sixthItemView).map { r.findViewById<View>(it)!! }
        val name = seats[0].findViewById<TextView>(R.id.labelTwo)!!
        assertEquals("Tom", name.text.toString())
        assertOnScreen(r.findViewById(R.id.link_host)!!, *seats.toTypedArray(), name, r.findViewById(R.id.btn_link)!!,
            r.findViewById(R.id.fragment_meetroom_watch_gradual_layout)!!, r.findViewById(R.id.title_bottom)!!,
            r.findViewById(R.id.layout_meetroom_bottom_third_icon)!!)
        meet.pause().stop().destroy()
    }

    /**
     * Meet room: the host card shows the host's name and its close button (badgeImage) leaves the room; a viewer's chat
     * line shows in the chat, a newcomer's name on the arrivals banner; the bottom bar's first icon opens the input, which sends the line as the room's barrage.
     */
    @Test
    fun meetRoomHostCardChatAndInput() {
        val meet = openMeetRoom()
        val r = meet.get()
        val card = r.findViewById<View>(R.id.link_host)!!
        api.await { card.findViewById<TextView>(R.id.layout_meetroom_host_title_text)!!.text.isNotEmpty() }
        assertEquals("Host", card.findViewById<TextView>(R.id.layout_meetroom_host_title_text)!!.text.toString())

        WedChatManager::class.java.getDeclaredMethod("dispatch", BaseCustomMsgBean::class.java).apply { isAccessible = true }
            .invoke(WedChatManager, BaseCustomMsgBean().also { it.type = 81; it.data = """{"live_id":"M1","text":"Hi all","sender":{"uid":"v7","nickname":"Vic"}}""" })
        api.await { lists(r.findViewById(R.id.fragment_meetroom_watch_gradual_layout)!!).singleOrNull()?.adapter?.itemCount == 1 }
        val chat = lists(r.findViewById(R.id.fragment_meetroom_watch_gradual_layout)!!).single()
        assertEquals(1, chat.adapter!!.itemCount)
        WedChatManager::class.java.getDeclaredMethod("dispatch", BaseCustomMsgBean::class.java).apply { isAccessible = true }
            .invoke(WedChatManager, BaseCustomMsgBean().also { it.type = 61; it.data = """{"live_id":"M1","sender":{"uid":"v8","nickname":"Amy"}}""" })
        val enter = r.findViewById<View>(R.id.user_enter_view)!!
        api.await { enter.isShown && shownTexts(enter).any { it.contains("Amy") } }
        assertOnScreen(enter)

        api.answer("/v1/api/room/barrage", "{}")
        r.findViewById<View>(R.id.layout_meetroom_bottom_first_icon)!!.performClick()
        val fragment = r.supportFragmentManager.fragments.first { it is MeetRoomWatchFragment }
        api.await { fragment.childFragmentManager.findFragmentByTag("dialog_input")?.view != null }
        val input = fragment.childFragmentManager.findFragmentByTag("dialog_input") as DialogFragment
        val edit = input.requireView().findViewById<EditText>(R.id.input_edit_text)!!
        edit.setText("hello host")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val line = JSONObject(api.take("/v1/api/room/barrage").body.readUtf8())
        assertEquals("M1", line.getString("live_id"))
        assertEquals("hello host", line.getString("text"))

        card.findViewById<View>(R.id.badgeImage)!!.performClick()
        assertTrue(r.isFinishing)
        meet.pause().stop().destroy()
    }

    /** Meet room: the bottom bar's gift button opens the gift panel on a 360x720dp phone, the host and Tom to choose from; its emotion button opens the emotions. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun meetRoomBottomBarOpensGiftPanelAndEmotions() {
        val meet = openMeetRoom()
        val r = meet.get()
        r.findViewById<View>(R.id.layout_meetroom_bottom_third_icon)!!.performClick()
        val panel = r.findViewById<View>(R.id.panel_view)!!
        assertOnScreen(panel)
        assertTrue(shownTexts(panel).toString(), shownTexts(panel).containsAll(listOf("主持", "嘉宾1")))

        r.findViewById<View>(R.id.layout_meetroom_bottom_second_icon)!!.performClick()
        val fragment = r.supportFragmentManager.fragments.first { it is MeetRoomWatchFragment }
        api.await { fragment.childFragmentManager.findFragmentByTag("dialog_emotion") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("dialog_emotion") is EmotionDialog)
        meet.pause().stop().destroy()
    }

    /** Meet room: Bob, a single in one CP round, leaves before the next round, which pairs no one; his seat then shows empty, not Bob's gender colour and mute icon. */
    @Test
    fun cpSingleSeatShowsEmptyAfterItsGuestLeft() {
        val meet = openMeetRoom()
        val r = meet.get()
        val fragment = r.supportFragmentManager.fragments.first { it is MeetRoomWatchFragment } as MeetRoomWatchFragment
        val model = MeetRoomWatchFragment.getLinkWatchManager(fragment)!!.viewModel
        fun info(step: Int, bob: Boolean, meet: String) = bean<LiveInfoBean>("""{"live_id":"M1","live_type":21,"status":1,
            "anchor_info":{"uid":"h1","nickname":"Host"},"seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host"}},
            {"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Tom","gender":1}},{"link_id":"k2","seat_id":2,"user_info":{"uid":"g2","nickname":"Ann","gender":2}}
            ${if (bob) """,{"link_id":"k3","seat_id":3,"user_info":{"uid":"g3","nickname":"Bob","gender":1}}""" else ""}],"match_info":{"step":$step,"meet":[$meet]}}""")
        model.liveInfo.value = info(3, true, """{"seat_id":1,"selected":2},{"seat_id":2,"selected":1},{"seat_id":3}""")
        val single = r.findViewById<View>(R.id.small_item_one)!!
        val number = single.findViewById<TextView>(R.id.layout_meetroom_cp_big_item_third_text)!!
        assertTrue(single.isShown && number.text.toString() == "3" && number.isSelected)

        model.liveInfo.value = info(0, true, "")
        model.liveInfo.value = info(0, false, "")
        model.liveInfo.value = info(3, false, """{"seat_id":1,"selected":2},{"seat_id":2}""")
        assertTrue(single.isShown)
        assertEquals("3", number.text.toString())
        assertFalse(number.isSelected)
        assertFalse(single.findViewById<ImageView>(R.id.imageView)!!.isSelected)
        meet.pause().stop().destroy()
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The viewer shares the room from the bottom bar; the WeChat choice asks the server for the room's share content. */
    @Test
    fun shareRoom() {
        api.answer("/v1/api/living/pre_share", """{"title":"Come","subtitle":"s","schema":"https://x"}""")
        val r = openYuleRoom()
        r.view<View>(R.id.layout_portrait_live_audience_bottom_image_three).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.option2Text)!!.performClick()
        val sent = api.take("/v1/api/living/pre_share").requestUrl!!
        assertEquals("Y1", sent.queryParameter("live_id"))
        assertEquals(ShareSource.SHARE_TYPE_LIVING.ordinal.toString(), sent.queryParameter("type"))
    }

    /** WeChat isn't installed here, so the share fails: the viewer is told, and the server hears of no shared room. */
    @Test
    fun failedShareIsNotReported() {
        api.answer("/v1/api/living/pre_share", """{"title":"Come","subtitle":"s","schema":"https://x"}""")
        val r = openYuleRoom()
        fun share() {
            r.view<View>(R.id.layout_portrait_live_audience_bottom_image_three).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.option2Text)!!.performClick()
        }
        share()
        api.take("/v1/api/living/pre_share")
        api.await { ShadowToast.getTextOfLatestToast() == "微信未安装" }
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())
        // The viewer tries again: up to that try's content request, nothing reports the first share.
        share()
        val sent = generateSequence { api.take().requestUrl!!.encodedPath }.takeWhile { it != "/v1/api/living/pre_share" }.toList()
        assertFalse("/v1/api/living/shared" in sent)
    }

    /** The host opens a guest's mini card, then its manage sheet, and kicks the guest out of the room; then silences another. */
    @Test
    fun hostKicksAndSilencesFromMiniCard() {
        UserUtils.setUid("u1")
        api.answer("/v1/api/user/mini_info", """{"uid":"g1","nickname":"Guest","is_silence":false}""")
        api.answer("/v1/api/room/kick", "{}")
        api.answer("/v1/api/room/silence", "{}")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fun manage(item: String) {
            val card = DialogMiniCardFragment.create("g1", "u1", "Y1", null, 66, false)
            card.show(activity.supportFragmentManager, "card")
            // the card binds its actions once the mini_info reply is in
            api.await { card.view?.let { FragmentMiniCardBinding.bind(it).hobbyText.text.toString() } == "Guest" }
            AppTestEnv.click(card.requireView(), "管理")
            AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, item)
        }
        manage("踢出房间")
        assertEquals("""{"uid":"g1","live_id":"Y1"}""", api.take("/v1/api/room/kick").body.readUtf8())
        manage(activity.getString(R.string.text_mute_someone))
        assertEquals("""{"uid":"g1","live_id":"Y1"}""", api.take("/v1/api/room/silence").body.readUtf8())
    }

    /** Tapping the host in the header opens the host's single group with its members; joining sends the host and the room. */
    @Test
    fun joinHostsSingleGroup() {
        api.answer("/v1/api/single_hood/join", "{}")
        api.answer("/v1/api/single_hood/list", """{"list":[{"uid":"m1","nickname":"Ann"}],"more":false,"next":"0","total":1}""")
        val r = openYuleRoom()
        r.view<View>(R.id.host_avatar).performClick()
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        api.await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { shown(it).contains("Ann") } == true }
        val group = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(shown(group).toString(), shown(group).contains("Ann"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.subtitle_text)!!.performClick()
        val body = JSONObject(api.take("/v1/api/single_hood/join").body.readUtf8())
        assertEquals("h1", body.getString("author_id"))
        assertEquals("Y1", body.getString("live_id"))
    }

    /** The room asks for the free-gift mission; once its countdown ends, a tap reports it done, the gift goes to the host and the first-gift dialog shows. */
    @Test
    fun firstGiftMission() {
        api.answer("/xitang/v1/bubble/live_gift_mission", """{"level":"1","freeze_time":1,"gift_icon":"http://x/g.png","gift_id":"g7"}""")
        api.answer("/xitang/v1/bubble/done_live_gift_mission", """{"cur_mission":{"level":"1","gift_id":"g7"}}""")
        api.answer("/v1/api/backpack_gift/live_reward", """{"config_id":"g7"}""")
        val r = openYuleRoom()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("h1", JSONObject(api.take("/xitang/v1/bubble/live_gift_mission").body.readUtf8()).getString("target"))
        val hint = r.view<ViewGroup>(R.id.free_gifts_home).findViewById<TextView>(R.id.countText)!!
        api.await { hint.text == "点击赠送" } // the one-second countdown runs on a timer thread
        r.view<View>(R.id.free_gifts_home).performClick()
        api.await { ShadowDialog.getLatestDialog() is DialogFirstGiftMission }
        val done = JSONObject(api.take("/xitang/v1/bubble/done_live_gift_mission").body.readUtf8())
        assertEquals("h1", done.getString("target"))
        assertEquals("1", done.getString("level"))
        val gift = JSONObject(api.take("/v1/api/backpack_gift/live_reward").body.readUtf8())
        assertEquals("h1", gift.getString("receiver"))
        assertEquals("g7", gift.getString("config_id"))
        assertTrue(ShadowDialog.getLatestDialog() is DialogFirstGiftMission)
    }

    /** The room's corner banners load for the room and show; after 30 s the mic bubble tip is asked for and shows. */
    @Test
    fun cornerBannersAndBubbleTip() {
        api.answer("/v1/api/living/corner", """{"list":[{"image":"http://x/a.png","schema":"yunyikj://x","title":"t"}]}""")
        api.answer("/xitang/v1/bubble/live_link", """{"unique_sn":"s1","content":[{"text":"Join the mic"}]}""")
        val r = openYuleRoom()
        assertEquals("Y1", api.take("/v1/api/living/corner").requestUrl!!.queryParameter("live_id"))
        api.await { r.view<Banner<*, *>>(R.id.banner_view).adapter != null }
        assertEquals(1, r.view<Banner<*, *>>(R.id.banner_view).realCount)
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertEquals("Y1", api.take("/xitang/v1/bubble/live_link").requestUrl!!.queryParameter("live_id"))
        val bubbles = r.view<ViewGroup>(R.id.bubble_container)
        api.await { bubbles.childCount > 0 }
        assertEquals(View.VISIBLE, bubbles.visibility)
        assertEquals(1, bubbles.childCount)
    }

    /** The room's H5 panel loads for the room and host; the games button lists the room's games and a pick opens its page. */
    @Test
    fun h5PanelAndGames() {
        api.answer("/v1/api/living/games", """{"icon":"http://x/i.png","list":[{"name":"Wheel","icon":"http://x/w.png","uri":"https://h5.example.com/wheel"}]}""")
        val r = openYuleRoom()
        val web = r.view<ViewGroup>(R.id.card_frame).getChildAt(0) as WebView
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("Y1"))
        api.take("/v1/api/living/games")
        val fragment = r.supportFragmentManager.fragments.first { it is YuleWatchFragment } as YuleWatchFragment
        api.await { fragment.viewModel?.getGameData()?.value != null } // the games button lists what the reply gave
        r.view<View>(R.id.layout_meetroom_bottom_second_icon).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.wanfa_recycle_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        val url = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!.getStringExtra("URL")!!
        assertTrue(url, url.startsWith("https://h5.example.com/wheel?") && url.contains("liveId=Y1") && url.contains("authorId=h1"))
    }

    /**
     * On a 360x720dp phone: a host of another room invites the viewer over IM; the pop-up's accept opens that room with
     * the invitation's ticket. A multi-person room's invitation (IM 184) shows the host, 接受 and the refuse's art; the refuse
     * declines its ticket on link_7, and the room 接受 opens takes its ticket up.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun acceptHostsMicInvitation() {
        val r = openYuleRoom()
        IMManager.onRecvNewMessage(ImTestMessages.custom(
            """{"type":104,"data":{"live_id":"Y2","live_type":66,"ticket_id":"t5","author_info":{"uid":"h2","nickname":"Other"}}}"""))
        api.await { shadowOf(r).peekNextStartedActivity() != null }
        val popup = Robolectric.buildActivity(DialogActivityAnchorInvite::class.java, shadowOf(r).nextStartedActivity).setup().get()
        api.answer("/v1/api/living/info", """{"live_id":"Y2","live_type":66}""")
        AppTestEnv.click(popup.window.decorView, "接受")
        assertEquals("Y2", api.take("/v1/api/living/info").requestUrl!!.queryParameter("live_id"))
        var next: Intent? = null
        api.await { shadowOf(popup).nextStartedActivity?.also { next = it } != null }
        assertEquals(YuleWatchActivity::class.java.name, next!!.component!!.className)
        assertEquals("t5", next!!.getParcelableExtra<MsgLinkInviteBean>("invite_info")!!.ticket_id)

        // A multi-person room's invitation: the refuse declines its ticket on link_7; 接受 on the next one opens the room,
        // which takes the ticket up.
        fun proomInvite(ticket: String): DialogActivityProomInvite {
            IMManager.onRecvNewMessage(ImTestMessages.custom(
                """{"type":184,"data":{"live_id":"Y3","live_type":17,"ticket_id":"$ticket","author_info":{"uid":"h3","nickname":"Third"}}}"""))
            api.await { shadowOf(r).peekNextStartedActivity() != null }
            return Robolectric.buildActivity(DialogActivityProomInvite::class.java, shadowOf(r).nextStartedActivity).setup().get()
        }
        fun linkAnswer() = generateSequence { api.take() }.first { it.requestUrl!!.encodedPath.matches(Regex("/v1/api/link_7/(accept|reject)")) }
        val proom = proomInvite("t6")
        val screen = proom.window.decorView
        val refuse = proom.findViewById<ImageView>(R.id.arrow_image)!!
        assertOnScreen(AppTestEnv.find(screen, "Third")!!, AppTestEnv.find(screen, "接受")!!, refuse)
        assertNotNull(refuse.drawable)
        assertFalse(proom.findViewById<View>(R.id.select_check_box)!!.isShown || proom.findViewById<View>(R.id.icon_image)!!.isShown)
        refuse.performClick()
        val declined = linkAnswer()
        assertEquals("/v1/api/link_7/reject", declined.requestUrl!!.encodedPath)
        assertEquals("t6", JSONObject(declined.body.readUtf8()).getString("ticket_id"))

        val accepting = proomInvite("t8")
        api.answer("/v1/api/living/info", """{"live_id":"Y3","live_type":17}""")
        AppTestEnv.tap(accepting.window.decorView, "接受")
        assertEquals("Y3", api.take("/v1/api/living/info").requestUrl!!.queryParameter("live_id"))
        api.await { shadowOf(accepting).peekNextStartedActivity() != null }
        shadowOf(r.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        Robolectric.buildActivity(ProomWatchActivity::class.java, shadowOf(accepting).nextStartedActivity).setup()
        val accepted = linkAnswer()
        assertEquals("/v1/api/link_7/accept", accepted.requestUrl!!.encodedPath)
        assertEquals("t8", JSONObject(accepted.body.readUtf8()).getString("ticket_id"))
    }

    /**
     * The host of an exclusive room the viewer applied to invites them in; accepting opens that room with the
     * invitation (no second application).
     */
    @Test
    fun acceptExclusiveRoomInvitation() {
        val r = openYuleRoom()
        IMManager.onRecvNewMessage(ImTestMessages.custom(
            """{"type":104,"data":{"live_id":"E2","live_type":2,"ticket_id":"t7","applied":true,"author_info":{"uid":"h2","nickname":"Other"}}}"""))
        api.await { shadowOf(r).peekNextStartedActivity() != null }
        val popup = Robolectric.buildActivity(DialogActivityExclusiveApplyInvite::class.java, shadowOf(r).nextStartedActivity).setup().get()
        api.answer("/v1/api/living/info", """{"live_id":"E2","live_type":2,"anchor_info":{"uid":"h2"}}""")
        AppTestEnv.click(popup.window.decorView, "接受")
        assertEquals("E2", api.take("/v1/api/living/info").requestUrl!!.queryParameter("live_id"))
        var next: Intent? = null
        api.await { shadowOf(popup).nextStartedActivity?.also { next = it } != null }
        assertEquals(WatchDetailActivity2::class.java.name, next!!.component!!.className)
        assertEquals("t7", next!!.getParcelableExtra<MsgLinkInviteBean>("invite_info")!!.ticket_id)

        // The room takes up the invitation: a man whose balance covers the exclusive price accepts it, no second
        // confirm, and the link connects him to its seat.
        UserUtils.setGender(1)
        BalanceService.saveBalance(100)
        shadowOf(r.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        api.answer("/v1/api/link_3/accept", """{"seat_id":1,"sn":"s7","forward_sn":"f7"}""")
        api.answer("/v1/api/link_3/connect", """{"live_id":"E2","live_type":2,"status":1,"anchor_info":{"uid":"h2","nickname":"Other"},
            "seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h2","nickname":"Other","gender":2}},
            {"link_id":"k1","seat_id":1,"user_info":{"uid":"u1","nickname":"Me","gender":1}}]}""")
        val watch = Robolectric.buildActivity(WatchDetailActivity2::class.java, next).setup().get()
        val fragment = watch.supportFragmentManager.fragments.first { it is WatchDetailItemFragment } as WatchDetailItemFragment
        api.await { fragment.isLinkWatching }
        assertEquals("t7", JSONObject(api.take("/v1/api/link_3/accept").body.readUtf8()).getString("ticket_id"))
        val seat = fragment.requireView().findViewById<View>(R.id.guest_one)!!.findViewById<TextView>(R.id.main_title)!!
        api.await { seat.text == "Me" }
        assertEquals("Me", seat.text.toString())
    }
}
