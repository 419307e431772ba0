package com.velmerio.matchmaking.rooms

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.velmerio.matchmaking.home.ui.BlindDateFeedAdapter
import com.velmerio.matchmaking.live.model.FeedLiveInfoBean
import com.velmerio.matchmaking.live.model.LiveFeedBean
import androidx.viewpager.widget.ViewPager
import com.tencent.imsdk.v2.V2TIMManager
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.ActivityConstants
import com.velmerio.matchmaking.emotion.EmotionDialog
import com.velmerio.matchmaking.gift.BackpackAdapter
import com.velmerio.matchmaking.gift.GiftAdapter
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.testing.assertApart
import com.velmerio.matchmaking.watch.LinkWatchStatus
import com.velmerio.matchmaking.watch.WatchDetailActivity2
import com.velmerio.matchmaking.watch.WatchMessageManager
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.watch.ui.WatchDetailItemFragment
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Watching a 3-person blind-date room and its in-room panels, against the API (MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class WatchScreensTest {
    private val api = ApiServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        UserUtils.setUid("2")
        UserUtils.setGender(2)
        UserManager.currentUser = null // another class's test may leave a mystery user behind
        V2TIMManager.getInstance().initSDK(app, 0, null, null)
        V2TIMManager.getInstance().login("2", "", null)
    }

    @After
    fun stop() {
        ActivityConstants.setPipEnabled(false)
        api.stop()
    }

    private val room = """{"live_id":"L1","live_type":1,"status":1,"anchor_info":{"uid":"h1","nickname":"Host"},
        "seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host","gender":2}}]}"""

    private fun body(r: RecordedRequest) = JSONObject(r.body.readUtf8())

    /**
     * Taps room L1's card in the blind-date feed, opens the screen it starts and waits until the room is entered;
     * [enterFailure] answers the room's own entry with that error code instead.
     */
    private fun openRoom(enterFailure: Int? = null, info: String = room): WatchDetailItemFragment {
        api.answer("/v1/api/living/info", info)
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cards = BlindDateFeedAdapter(AdapterLoadingView.Listener { _, _, _, _ -> }, feed, "home", null)
        cards.items = mutableListOf(LiveFeedBean(FeedLiveInfoBean("L1", 1, null, null, "Blind date", null, null, null, null, 1)))
        val list = RecyclerView(feed).also { it.layoutManager = LinearLayoutManager(feed); it.adapter = cards }
        tapFirstRow(list)
        api.await { shadowOf(feed).peekNextStartedActivity() != null }
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(WatchDetailActivity2::class.java.name, intent.component!!.className)
        enterFailure?.let { api.answerFailure("/v1/api/living/info", it, "limited") }
        controller = Robolectric.buildActivity(WatchDetailActivity2::class.java, intent).setup()
        val watch = controller.get()
        ShadowLooper.idleMainLooper()
        val fragment = watch.supportFragmentManager.fragments.first { it is WatchDetailItemFragment } as WatchDetailItemFragment
        if (enterFailure == null) api.await { fragment.detailViewModel?.liveInfoData?.value != null }
        return fragment
    }

    /** The last room openRoom opened, to recreate it. */
    private lateinit var controller: ActivityController<WatchDetailActivity2>

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list of a pager's page whose adapter is of the type given (pages are made as the pager makes them). */
    private fun pageList(root: View, type: Class<*>): RecyclerView? {
        val pager = pagers(root).firstOrNull { (it.adapter?.count ?: 0) > 0 } ?: return null
        return (0 until pager.adapter!!.count).flatMap { lists(pager.adapter!!.instantiateItem(pager, it) as View) }
            .firstOrNull { type.isInstance(it.adapter) && it.adapter!!.itemCount > 0 }
    }

    private fun pagers(view: View): List<ViewPager> = when (view) {
        is ViewPager -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pagers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the first row of a list as a finger would: a first tap on an unselected row selects it, the next one acts. */
    @Suppress("UNCHECKED_CAST")
    private fun tapFirstRow(list: RecyclerView, twice: Boolean = false) {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        if (twice && !holder.itemView.isSelected) {
            holder.itemView.performClick()
            adapter.onBindViewHolder(holder, 0)
        }
        holder.itemView.performClick()
    }

    /** A room message as the room's message router hands it on (the IM stand-in sends no custom messages). */
    private fun receive(fragment: WatchDetailItemFragment, type: Int, data: String) {
        WatchMessageManager(fragment).onCustomMessage(BaseCustomMsgBean().also { it.type = type; it.data = data })
        ShadowLooper.idleMainLooper()
    }

    /** A feed card opens the 3-person room; it loads the room by its id, enters it and shows the viewer's apply bar. */
    @Test
    fun watchBlindDateRoom() {
        val fragment = openRoom()
        assertEquals("L1", api.take("/v1/api/living/info").requestUrl!!.queryParameter("live_id"))
        assertEquals("L1", fragment.pendingText)
        val root = fragment.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.normal_link)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.exclusive_view)!!.visibility)
    }

    /** On a 360x720dp phone the seated host and guests show with their names, the chat and the bottom bar's controls inside the window. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun seatsAndBottomBarOnScreen() {
        val seated = room.replace("]}", """,{"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Tom","gender":1}},
            {"link_id":"k2","seat_id":2,"user_info":{"uid":"g2","nickname":"Amy","gender":2}}]}""")
        val root = openRoom(info = seated).requireView()
        val seats = listOf(R.id.host_link, R.id.guest_one, R.id.guest_two).map { root.findViewById<View>(it)!! }
        assertEquals(listOf("Host", "Tom", "Amy"), seats.map { it.findViewById<TextView>(R.id.main_title)!!.text.toString() })
        assertOnScreen(*seats.toTypedArray(), *seats.map { it.findViewById<View>(R.id.main_title)!! }.toTypedArray())
        assertOnScreen(root.findViewById(R.id.chat_list)!!, root.findViewById(R.id.bottom_bar)!!, root.findViewById(R.id.input_text)!!,
            root.findViewById(R.id.apply_link)!!, root.findViewById(R.id.emotion_button)!!, root.findViewById(R.id.gift_button)!!,
            root.findViewById(R.id.close_button)!!)
    }

    /** A room the viewer may not enter (code 105) is covered by the room-limit view with the limit tip. */
    @Test
    fun limitedRoomShowsLimitCover() {
        val limit = openRoom(enterFailure = 105).requireView().findViewById<View>(R.id.room_limit)!!
        api.await { limit.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, limit.visibility)
        assertEquals(app.getString(R.string.watch_tips_limit), limit.findViewById<TextView>(R.id.count_text)!!.text.toString())
    }

    /**
     * The viewer applies for the women's seat from the apply button; the host's invitation is accepted and the link
     * connects; the same button (now "cancel link") then leaves the mic.
     */
    @Test
    fun applyForTheMicAndConnect() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val fragment = openRoom()
        val root = fragment.requireView()
        api.answer("/v1/api/link_3/apply", """{"live_id":"L1","ticket_id":"t1"}""")
        root.findViewById<View>(R.id.apply_link)!!.performClick()
        val apply = body(api.take("/v1/api/link_3/apply"))
        assertEquals("L1", apply.getString("live_id"))
        assertEquals(2, apply.getInt("seat_id"))
        val label = root.findViewById<TextView>(R.id.apply_label)!!
        api.await { label.text == app.getString(R.string.applying_link) }
        assertEquals(app.getString(R.string.applying_link), label.text)

        api.answer("/v1/api/link_3/accept", """{"seat_id":2,"sn":"s1","forward_sn":"f1"}""")
        api.answer("/v1/api/link_3/connect", """{"live_id":"L1","live_type":1,"status":1,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host","gender":2}},
            {"link_id":"k2","seat_id":2,"user_info":{"uid":"2","nickname":"Me","gender":2}}]}""")
        receive(fragment, 104, """{"live_id":"L1","seat_id":2,"ticket_id":"t1","live_type":1}""")
        api.await { fragment.isLinkWatching }
        val accept = body(api.take("/v1/api/link_3/accept"))
        assertEquals("t1", accept.getString("ticket_id"))
        val connect = body(api.take("/v1/api/link_3/connect"))
        assertEquals("t1", connect.getString("ticket_id"))
        assertEquals("s1", connect.getString("sn"))
        assertEquals(app.getString(R.string.cancel_link), label.text)

        api.answer("/v1/api/link_3/disconnect", "{}")
        root.findViewById<View>(R.id.apply_link)!!.performClick()
        val disconnect = body(api.take("/v1/api/link_3/disconnect"))
        assertEquals("L1", disconnect.getString("live_id"))
        assertEquals("k2", disconnect.getString("link_id"))
        assertEquals(app.getString(R.string.apply_link), label.text)
    }

    /** Tapping a seat's avatar opens that user's mini card for this room; its @ puts the name in the room's input. */
    @Test
    fun seatAvatarOpensMiniCard() {
        val fragment = openRoom()
        api.answer("/v1/api/user/mini_info", """{"uid":"h1","nickname":"Host"}""")
        fragment.requireView().findViewById<View>(R.id.host_link)!!.findViewById<View>(R.id.main_avatar)!!.performClick()
        ShadowLooper.idleMainLooper()
        val card = fragment.childFragmentManager.findFragmentByTag("dialog_mini_card") as DialogFragment
        val asked = api.take("/v1/api/user/mini_info").requestUrl!!
        assertEquals("h1", asked.queryParameter("uid"))
        assertEquals("L1", asked.queryParameter("live_id"))
        api.await { texts(card.requireView()).contains("Host") }
        assertTrue(texts(card.requireView()).contains("Host"))
        // The card's action row shows each action's word on the card: chat, @, gift and report.
        val actions = card.requireView().findViewById<ViewGroup>(R.id.action_container)!!
        assertEquals(listOf("私信", "@TA", "送礼物", "举报"), texts(actions))
        for (i in 0 until actions.childCount) assertNotNull(AppTestEnv.onScreen(actions.getChildAt(i)))
        card.requireView().findViewById<View>(R.id.fragment_mini_card_age_text)!!.performClick()
        ShadowLooper.idleMainLooper()
        val input = fragment.childFragmentManager.findFragmentByTag("dialog_input") as DialogFragment
        val edit = input.requireView().findViewById<EditText>(R.id.input_edit_text)!!
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the dialog fills its text 100 ms after it shows
        api.await { edit.text.isNotEmpty() }
        assertEquals("@Host ", edit.text.toString())
    }

    /**
     * A man on the mic when the host turns the room exclusive confirms, and the first minute is charged at the
     * exclusive price for his link; the room's low-balance message shows the recharge dialog.
     */
    @Test
    fun exclusiveSwitchChargesTheMic() {
        UserUtils.setGender(1)
        BalanceService.saveBalance(100)
        val fragment = openRoom()
        fragment.linkWatchManager!!.status = LinkWatchStatus.CONNECT // on the mic
        fragment.detailViewModel!!.linkIdData.value = LinkIdBean("L1", "k1")
        api.answer("/v1/api/wallet/balance", """{"rose":100}""")
        api.answer("/v1/api/link_3/deduct_fee", "{}")
        receive(fragment, 9, """{"live_id":"L1","live_type":2,"sender":{"uid":"h1","nickname":"Host","gender":2}}""")
        val confirm = fragment.requireActivity().supportFragmentManager.findFragmentByTag("dialog_switch_live_type") as DialogFragment
        confirm.requireView().findViewById<View>(R.id.confirm_text)!!.performClick()
        val fee = body(api.take("/v1/api/link_3/deduct_fee"))
        assertEquals("L1", fee.getString("live_id"))
        assertEquals("k1", fee.getString("link_id"))
        assertEquals(20, fee.getInt("amount"))

        receive(fragment, 12, """{"text":"余额不足，请充值","expire":30}""")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("余额不足，请充值"))
    }

    /** The room is recreated (e.g. on rotation) while the exclusive-room prompt of a man on the mic is open: it comes back with its title. */
    @Test
    fun exclusiveSwitchPromptSurvivesRecreation() {
        UserUtils.setGender(1)
        val fragment = openRoom()
        fragment.linkWatchManager!!.status = LinkWatchStatus.CONNECT // on the mic
        api.answer("/v1/api/wallet/balance", """{"rose":100}""")
        receive(fragment, 9, """{"live_id":"L1","live_type":2,"sender":{"uid":"h1","nickname":"Host","gender":2}}""")
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("dialog_switch_live_type"))
        val again = controller.recreate().get()
        api.await { again.supportFragmentManager.findFragmentByTag("dialog_switch_live_type")?.view != null }
        val prompt = again.supportFragmentManager.findFragmentByTag("dialog_switch_live_type")!!.requireView()
        assertEquals("已切换至视频专属房", prompt.findViewById<TextView>(R.id.switch_title_text)!!.text.toString())
    }

    private val gifts = """{"category_list":[{"name":"Hot","currency":1,"gift_list":[
        {"gift_id":"g1","style":0,"name":"Rose","amount":"10","icon":"","currency":1}]}]}"""

    /** The gift button opens the panel on the host; tapping the chosen gift sends it to her in this room. */
    @Test
    fun sendGiftFromPanel() {
        val fragment = openRoom()
        api.answer("/v1/api/gift/panel", gifts)
        api.answer("/v1/api/backpack_gift/list", """{"items":[]}""")
        api.answer("/v1/api/wallet/balance", """{"rose":100}""")
        api.answer("/v1/api/gift/live_reward", "{}")
        val root = fragment.requireView()
        root.findViewById<View>(R.id.gift_button)!!.performClick()
        val panel = root.findViewById<View>(R.id.panel_view)!!
        assertEquals(View.VISIBLE, panel.visibility)
        api.await { pageList(panel, GiftAdapter::class.java) != null && texts(panel).contains("100") }
        tapFirstRow(pageList(panel, GiftAdapter::class.java)!!, twice = true)
        val sent = body(api.take("/v1/api/gift/live_reward"))
        assertEquals("L1", sent.getString("live_id"))
        assertEquals("h1", sent.getString("receiver"))
        assertEquals("g1", sent.getString("gift_id"))
    }

    /** A diamond gift in the panel shows the diamond beside its price, not the coin of rose gifts. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun diamondGiftShowsDiamondPrice() {
        val fragment = openRoom()
        api.answer("/v1/api/gift/panel", """{"category_list":[{"name":"Diamond","currency":6,"gift_list":[
            {"gift_id":"d1","style":0,"name":"Ring","amount":"5","icon":"","currency":6}]}]}""")
        api.answer("/v1/api/backpack_gift/list", """{"items":[]}""")
        val root = fragment.requireView()
        root.findViewById<View>(R.id.gift_button)!!.performClick()
        val panel = root.findViewById<View>(R.id.panel_view)!!
        api.await { pageList(panel, GiftAdapter::class.java) != null }
        val list = pageList(panel, GiftAdapter::class.java)!!
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val cell = adapter.onCreateViewHolder(list, adapter.getItemViewType(0)).also { adapter.onBindViewHolder(it, 0) }.itemView
        val price = cell.findViewById<TextView>(R.id.amount)!!
        assertEquals("5", price.text.toString())
        assertEquals(R.drawable.ic_diamond, shadowOf(price.compoundDrawables[2]).createdFromResId)
    }

    /** On the backpack tab a free gift asks first; sending it gives one of the item to the host. */
    @Test
    fun sendFreeBackpackGift() {
        val fragment = openRoom()
        api.answer("/v1/api/gift/panel", gifts)
        api.answer("/v1/api/backpack_gift/list", """{"items":[{"type":1,"config_id":"c1","gift_id":"b1","name":"Free rose",
            "icon":"","amount":0,"currency":1,"count":3,"expire":0,"style":0}]}""")
        api.answer("/v1/api/backpack_gift/live_reward", """{"amount":0}""")
        val root = fragment.requireView()
        root.findViewById<View>(R.id.gift_button)!!.performClick()
        val panel = root.findViewById<View>(R.id.panel_view)!!
        api.await { pageList(panel, BackpackAdapter::class.java) != null }
        tapFirstRow(pageList(panel, BackpackAdapter::class.java)!!, twice = true)
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "赠送")
        val sent = body(api.take("/v1/api/backpack_gift/live_reward"))
        assertEquals("L1", sent.getString("live_id"))
        assertEquals("h1", sent.getString("receiver"))
        assertEquals("c1", sent.getString("config_id"))
        assertEquals(1, sent.getInt("number"))
    }

    /** On a 360x720dp phone: the host invites a viewer who has not applied; the prompt shows who invites and what the mic costs, and its 同意, beside 拒绝 on the screen, accepts the ticket. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun acceptHostsInvitationPrompt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val fragment = openRoom()
        api.answer("/v1/api/link_3/accept", """{"seat_id":2,"sn":"s1","forward_sn":"f1"}""")
        receive(fragment, 104, """{"live_id":"L1","seat_id":2,"ticket_id":"t2","live_type":1,"author_info":{"uid":"h1","nickname":"Host"}}""")
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(texts(prompt.window!!.decorView).any { it.startsWith("玫瑰x") })
        val agree = AppTestEnv.find(prompt.window!!.decorView, "同意")!!
        val reject = AppTestEnv.find(prompt.window!!.decorView, "拒绝")!!
        assertOnScreen(AppTestEnv.find(prompt.window!!.decorView, "红娘Host邀请你上麦相亲")!!, reject, agree)
        assertEquals(AppTestEnv.onScreen(reject)!!.top, AppTestEnv.onScreen(agree)!!.top)
        agree.performClick()
        assertEquals("t2", body(api.take("/v1/api/link_3/accept")).getString("ticket_id"))
    }

    /** A gift, newcomers and a seat's emotion arriving over the IM each show on their overlay. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun roomOverlaysShowArrivals() {
        val fragment = openRoom()
        val root = fragment.requireView()
        receive(fragment, 83, """{"live_id":"L1","sender":{"uid":"u5","nickname":"Tom"},"receiver":{"uid":"h1","nickname":"Host"},
            "gift_info":{"gift_id":"g1","style":0,"name":"Rose","amount":"10","icon":"","currency":1},"number":1}""")
        val repeat = root.findViewById<View>(R.id.repeat_gift_view_1)!!
        assertEquals(View.VISIBLE, repeat.visibility)
        assertTrue(texts(repeat).contains("Tom"))
        // The combo is one row on the phone: the sender's avatar, name over 送<receiver>, the gift.
        assertApart(*listOf(R.id.avatar, R.id.comboText, R.id.countText, R.id.giftImage).map { repeat.findViewById<View>(it)!! }.toTypedArray())

        receive(fragment, 61, """{"live_id":"L1","text":"joined","sender":{"uid":"u6","nickname":"Amy"}}""")
        val enter = root.findViewById<View>(R.id.user_enter_view)!!
        assertEquals(View.VISIBLE, enter.visibility)
        assertTrue(texts(enter).any { it.contains("Amy") })
        assertApart(enter.findViewById(R.id.enterAvatarView)!!, enter.findViewById(R.id.enterNameView)!!)

        // Once her banner is gone, a newcomer with an entrance effect gets the effect's video in its place.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        api.answer("/res/e1.mp4", "{}")
        receive(fragment, 61, """{"live_id":"L1","sender":{"uid":"u7","nickname":"Rich"},"enter_effect":{"gift_id":"g8","style":4,
            "name":"Car","amount":"100","icon":"","currency":1,"effect_id":"e1","file_url":"${api.server.url("/res/e1.mp4")}"}}""")
        val effect = root.findViewById<View>(R.id.video_tuhaoview)!!
        api.await { effect.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, effect.visibility)

        receive(fragment, 82, """{"live_id":"L1","webp":"https://x/e.webp","duration":2000,"sender":{"uid":"h1","nickname":"Host"}}""")
        val host = root.findViewById<View>(R.id.host_link)!!
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.emotion_view)!!.visibility)
    }

    /** The bottom bar's input sends a line as the room's barrage. */
    @Test
    fun chatInRoom() {
        val fragment = openRoom()
        api.answer("/v1/api/room/barrage", "{}")
        fragment.requireView().findViewById<View>(R.id.input_text)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog_input") as DialogFragment
        val edit = dialog.requireView().findViewById<EditText>(R.id.input_edit_text)!!
        edit.setText("hello all")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val line = body(api.take("/v1/api/room/barrage"))
        assertEquals("L1", line.getString("live_id"))
        assertEquals("hello all", line.getString("text"))
    }

    /** On a 360x720dp phone: a guest on the mic taps an animated emotion by its name on the sheet; it is sent for the room and the sheet closes. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun sendAnimatedEmotion() {
        val fragment = openRoom()
        fragment.linkWatchManager!!.status = LinkWatchStatus.CONNECT
        api.answer("/xitang/v1/emotion/list", """{"list":[{"emotion_id":"e1","title":"Dice","icon":""}]}""")
        api.answer("/xitang/v1/emotion/live", "{}")
        fragment.requireView().findViewById<View>(R.id.emotion_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = fragment.childFragmentManager.findFragmentByTag("dialog_emotion") as EmotionDialog
        api.await { AppTestEnv.find(dialog.requireView(), "Dice")?.let { AppTestEnv.onScreen(it) } != null }
        AppTestEnv.tap(dialog.requireView(), "Dice")
        val sent = body(api.take("/xitang/v1/emotion/live"))
        assertEquals("e1", sent.getString("emotion_id"))
        assertEquals("L1", sent.getString("live_id"))
        api.await { !dialog.isAdded }
        assertTrue(!dialog.isAdded)
    }

    private val otherInvite = """{"live_id":"L2","seat_id":1,"ticket_id":"t9","live_type":1,"author_info":{"uid":"h2","nickname":"Other"}}"""

    /** While the viewer watches L1, the host of L2 invites them; the bar's action opens L2 with the invitation's ticket. */
    @Test
    fun acceptOtherRoomsInvitationFromBar() {
        val fragment = openRoom()
        val watch = fragment.requireActivity() as WatchDetailActivity2
        receive(fragment, 104, otherInvite)
        val root = watch.binding.root
        assertEquals("Other", root.findViewById<TextView>(R.id.snack_title)!!.text.toString())
        assertTrue(root.findViewById<TextView>(R.id.snack_ok_title)!!.text.startsWith("去上麦 1"))
        api.answer("/v1/api/living/info", """{"live_id":"L2","live_type":1,"status":1,"anchor_info":{"uid":"h2"}}""")
        root.findViewById<View>(R.id.snack_action)!!.performClick()
        assertEquals(null, root.findViewById<View>(R.id.snack_action))
        // The watched room L1 asks for its own info too; the bar's action asks for L2's.
        while (api.take("/v1/api/living/info").requestUrl!!.queryParameter("live_id") != "L2") continue
        api.await { shadowOf(watch).peekNextStartedActivity() != null }
        val next = shadowOf(watch).nextStartedActivity
        assertEquals(WatchDetailActivity2::class.java.name, next.component!!.className)
        assertEquals("t9", next.getParcelableExtra<MsgLinkInviteBean>("invite_info")!!.ticket_id)
    }

    /** An invitation from another room left alone for 15 s answers the ticket as declined and its bar goes. */
    @Test
    fun otherRoomsInvitationRunsOut() {
        val fragment = openRoom()
        val root = (fragment.requireActivity() as WatchDetailActivity2).binding.root
        api.answer("/v1/api/link_3/reject", "{}")
        receive(fragment, 104, otherInvite)
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(null, root.findViewById<View>(R.id.snack_action))
        val reject = body(api.take("/v1/api/link_3/reject"))
        assertEquals("L2", reject.getString("live_id"))
        assertEquals("t9", reject.getString("ticket_id"))
    }
}
