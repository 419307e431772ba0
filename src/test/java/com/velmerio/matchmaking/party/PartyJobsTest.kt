package com.velmerio.matchmaking.party

import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.party.viewmodel.PartyViewModel
import com.velmerio.matchmaking.constants.ActivityConstants
import android.Manifest
import android.content.Intent
import android.widget.TextView
import com.velmerio.matchmaking.R
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.velmerio.matchmaking.party.model.ChatGroupInfoBean
import com.velmerio.matchmaking.party.model.ChatGroupRole
import com.velmerio.matchmaking.party.model.HongbaoGOTBean
import com.velmerio.matchmaking.party.model.HongbaoMyResultBean
import com.velmerio.matchmaking.party.model.HongbaoSendViewModel
import com.velmerio.matchmaking.party.model.HongbaoUserBean
import com.velmerio.matchmaking.party.model.PartyTaskBean
import com.velmerio.matchmaking.party.model.PartyTaskService
import com.velmerio.matchmaking.party.model.RedPacketConfigBean
import com.velmerio.matchmaking.party.model.RedPacketOpenInfoBean
import com.velmerio.matchmaking.party.ui.DialogNewbieParty
import com.velmerio.matchmaking.party.ui.HongbaoResultViewModel
import com.velmerio.matchmaking.party.ui.PartyApplyView
import com.velmerio.matchmaking.party.ui.PartyFragment
import com.velmerio.matchmaking.party.ui.PartyUsersFragment
import com.velmerio.matchmaking.party.ui.DialogDismissListener
import com.velmerio.matchmaking.party.ui.PartyListFragment
import com.velmerio.matchmaking.party.ui.PartyMaixuView
import com.velmerio.matchmaking.party.ui.PartyKickedUsersViewModel
import com.velmerio.matchmaking.party.ui.HalfPartyRankActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.testing.assertApart
import com.velmerio.matchmaking.testing.assertInRow
import com.velmerio.matchmaking.party.ui.DialogPartyTask
import com.velmerio.matchmaking.party.model.PartyTaskItemBean
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.google.gson.Gson
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The party's screens, view models and services against the API (MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class PartyJobsTest {
    private val api = ApiServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = api.start()

    /** A seat connected in a party sets the mic flag: cleared, so other classes' rooms can still be entered. */
    @After
    fun stop() {
        ActivityConstants.setPipEnabled(false)
        api.stop()
    }

    private val seen = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()

    /** Answers each path with its data ({} for the others) and keeps the requests. */
    private fun answer(vararg routes: Pair<String, String>) {
        val map = routes.toMap()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                seen.add(request)
                val data = map[request.requestUrl!!.encodedPath] ?: "{}"
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
    }

    private fun sent(path: String) = seen.lastOrNull { it.requestUrl!!.encodedPath == path }

    /** User 2, signed in to the IM, opens party g1 as the party list does: as a member, or as its master where seats need the master's leave. */
    private fun openParty(master: Boolean = false): PartyFragment {
        AppTestEnv.init()
        UserUtils.setUid("2")
        V2TIMManager.getInstance().initSDK(app, 0, null, null)
        V2TIMManager.getInstance().login("2", "", null)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        PartyActivity.start(app, ChatGroupGetInfoBean(ChatGroupInfoBean("g1", if (master) "2" else "1", "周末派对", null, free_mic = if (master) "2" else null),
            if (master) ChatGroupRole.CHAT_GROUP_ROLE_MASTER.ordinal else 0, null, null), "list")
        controller = Robolectric.buildActivity(PartyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = controller.get()
        return activity.supportFragmentManager.fragments.first { it is PartyFragment } as PartyFragment
    }

    /** The last party openParty opened, to recreate it. */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<PartyActivity>

    private inline fun <reified V : View> find(view: View): V? = findOf(view, V::class.java)

    private fun <V : View> findOf(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findOf(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Entering party g1 joins its IM group, loads its seats and chat history, and sends a chat line. */
    @Test
    fun joinPartyAndChat() {
        UserUtils.setUid("2")
        V2TIMManager.getInstance().initSDK(app, 0, null, null)
        V2TIMManager.getInstance().login("2", "", null)
        answer(
            "/v1/api/chatting/members" to "{\"more\":false,\"next\":\"-1\",\"total\":2,\"list\":[" +
                "{\"uid\":\"1\",\"nickname\":\"Ann\",\"is_seat\":true},{\"uid\":\"3\",\"nickname\":\"Bo\",\"is_seat\":false}]}",
            "/v1/api/chatting/history" to "{\"group_id\":\"g1\",\"data\":[{\"type\":81,\"timestamp\":1,\"data\":" +
                JSONObject.quote("{\"live_id\":\"g1\",\"text\":\"大家好\",\"sender\":{\"uid\":\"1\",\"nickname\":\"Ann\"}}") + "}]}"
        )
        val info = ChatGroupGetInfoBean(ChatGroupInfoBean("g1", "1", "周末派对", null), 0, null, null)
        val vm = PartyViewModel()
        vm.setGroupId("g1")
        vm.setChatGroupInfo(info)
        vm.enterIMRoom(info)
        vm.loadVipList()
        vm.loadHistoryChat()
        api.await { vm.getChatGroupInfoData().value != null && vm.getVipListData().value != null && vm.getChatHistoryData().value != null }
        assertEquals("周末派对", vm.getChatGroupInfoData().value!!.group_name)
        assertEquals("g1", sent("/v1/api/chatting/members")!!.requestUrl!!.queryParameter("group_id"))
        assertEquals(listOf("1"), vm.getVipListData().value!!.list!!.filter { it.is_seat == true }.map { it.uid })
        assertEquals("大家好", (vm.getChatHistoryData().value!!.data.single() as MsgBarrageBean).text)

        // A member of the party's IM group now: a group message from this user is taken.
        var groupSend: Boolean? = null
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi"), null, "g1", 0, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(t: V2TIMMessage?) { groupSend = true }
                override fun onError(code: Int, desc: String?) { groupSend = false }
                override fun onProgress(progress: Int) {}
            })
        api.await { groupSend != null }
        assertEquals(true, groupSend)

        var ok: Boolean? = null
        vm.sendMessageWithResult("你好") { ok = it }
        api.await { ok != null }
        val line = JSONObject(sent("/v1/api/room/barrage")!!.body.readUtf8())
        assertEquals("g1", line.getString("live_id"))
        assertEquals("你好", line.getString("text"))
        assertEquals(true, ok)
    }

    /** On a 360x720dp phone: a member applies for a seat from the seat button, then accepts an admin's seat invitation (its prompt names the inviter and shows the invitation's text) and connects with its stream. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun applyAndAcceptSeat() {
        answer("/v1/api/link_chat/accept" to """{"seat_id":2,"sn":"s9","forward_sn":"f9"}""")
        val fragment = openParty()
        val root = fragment.requireView()
        api.await { sent("/v1/api/chatting/members") != null }
        find<PartyApplyView>(root)!!.performClick()
        api.await { sent("/v1/api/link_chat/apply") != null }
        assertTrue(sent("/v1/api/link_chat/apply")!!.body.readUtf8().contains("g1"))

        fragment.onCustomMessage(com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean().apply {
            type = PartyFragment.TYPE_LINK_INVITE
            data = "{\"live_id\":\"g1\",\"seat_id\":2,\"ticket_id\":\"t9\",\"live_type\":23,\"text\":\"上麦吧\"," +
                "\"author_info\":{\"uid\":\"1\",\"nickname\":\"Ann\"},\"desc\":[{\"text\":\"上麦聊天 \"},{\"text\":\"免费\"}]}"
        })
        // The invitation's 同意 asks for the mic, then accepts the ticket.
        val prompt = ShadowDialog.getLatestDialog().window!!.decorView
        assertOnScreen(AppTestEnv.find(prompt, "Ann")!!, AppTestEnv.find(prompt, "邀请你上麦")!!, AppTestEnv.find(prompt, "上麦聊天 免费")!!, AppTestEnv.find(prompt, "拒绝")!!, AppTestEnv.find(prompt, "同意")!!)
        AppTestEnv.click(prompt, "同意")
        api.await { sent("/v1/api/link_chat/accept") != null }
        assertTrue(sent("/v1/api/link_chat/accept")!!.body.readUtf8().contains("t9"))
        // The accepted stream's sn goes with the ticket to connect the seat.
        api.await { sent("/v1/api/link_chat/connect") != null }
        val connect = JSONObject(sent("/v1/api/link_chat/connect")!!.body.readUtf8())
        assertEquals("t9", connect.getString("ticket_id"))
        assertEquals("s9", connect.getString("sn"))
    }

    /** On a 360x720dp phone: the party's name, member count, notice, a seated member, 申请上麦 and the chat show, and the bottom bar ends at the screen's bottom. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun partyRoomFitsThePhoneScreen() {
        answer("/v1/api/chatting/members" to "{\"more\":false,\"next\":\"-1\",\"total\":2,\"list\":[" +
            "{\"uid\":\"1\",\"nickname\":\"Ann\",\"is_seat\":true},{\"uid\":\"3\",\"nickname\":\"Bo\",\"is_seat\":false}]}")
        val root = openParty().requireView()
        val seats = root.findViewById<RecyclerView>(com.velmerio.matchmaking.R.id.maixu_list)!!
        api.await { seats.adapter?.itemCount == 1 }
        val views = listOf(com.velmerio.matchmaking.R.id.mHotName, com.velmerio.matchmaking.R.id.roomcount, com.velmerio.matchmaking.R.id.officialRoom,
            com.velmerio.matchmaking.R.id.guan_li, com.velmerio.matchmaking.R.id.party_content).map { root.findViewById<View>(it)!! }
        for (view in views) assertNotNull(view.toString(), AppTestEnv.onScreen(view))
        assertNotNull("Ann's seat", AppTestEnv.onScreen(seats.getChildAt(0)))
        assertEquals(root.rootView.height, AppTestEnv.onScreen(root.findViewById(com.velmerio.matchmaking.R.id.party_btn_bar)!!)?.bottom)
    }

    /** A newcomer on the party list is offered the recommended party once; entering opens its room. */
    @Test
    fun newbiePartyPopup() {
        AppTestEnv.init()
        answer(
            "/platform/v1/chat_group/new_comer_group" to "{\"group_id\":\"g7\"}",
            "/v1/api/chatting/info" to "{\"info\":{\"group_id\":\"g7\",\"master\":\"1\",\"group_name\":\"新人派对\"},\"role\":0}"
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PartyListFragment()).commitNow()
        api.await { ShadowDialog.getLatestDialog() is DialogNewbieParty }
        val dialog = ShadowDialog.getLatestDialog() as DialogNewbieParty
        assertTrue(DialogNewbieParty.hasShown(0x17))
        AppTestEnv.click(dialog.window!!.decorView, "进入派对")
        api.await { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals("g7", sent("/v1/api/chatting/info")!!.requestUrl!!.queryParameter("group_id"))
        assertEquals(PartyActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    private fun sender() = UserItemBean("8", "Mia", null, 2, 22, null, null, null, null, null, null, null, null, null, null, null)

    /** On a 360x720dp phone: the master opens the party's users from its count; an online member's 邀请, at the end of the row, invites that member; under 申请2人 the seat applications are listed, and 同意 invites one by its ticket, 拒绝 ignores another. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun adminReviewsSeatApplications() {
        answer("/v1/api/chatting/members" to "{\"more\":false,\"next\":\"-1\",\"total\":2,\"list\":[" +
            "{\"uid\":\"1\",\"nickname\":\"Ann\",\"is_seat\":false},{\"uid\":\"5\",\"nickname\":\"Dee\",\"is_seat\":false}]}",
            "/v1/api/link_chat/applied" to "{\"group_id\":\"g1\",\"list\":[" +
            "{\"live_id\":\"g1\",\"seat_id\":1,\"ticket_id\":\"t1\",\"status\":0,\"guest_info\":{\"uid\":\"3\",\"nickname\":\"Bo\"}}," +
            "{\"live_id\":\"g1\",\"seat_id\":2,\"ticket_id\":\"t2\",\"status\":0,\"guest_info\":{\"uid\":\"4\",\"nickname\":\"Cy\"}}]}")
        val fragment = openParty(master = true)
        fragment.requireView().findViewById<View>(R.id.roomcount)!!.performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        fun shows(v: View, text: String): Boolean = if (v is TextView) v.text.toString() == text
            else v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }
        fun row(name: String): View {
            fun rows(v: View): List<View> = if (v.parent is RecyclerView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else emptyList()
            return rows(sheet).first { shows(it, name) }
        }
        api.await { shows(sheet, "申请2人") && shows(sheet, "Cy") }
        assertEquals("g1", sent("/v1/api/link_chat/applied")!!.requestUrl!!.queryParameter("group_id"))
        api.await { shows(sheet, "Dee") }
        val dee = row("Dee")
        assertInRow(AppTestEnv.find(dee, "Dee")!!, AppTestEnv.find(dee, "邀请")!!)
        AppTestEnv.tap(dee, "邀请")
        api.await { sent("/v1/api/link_chat/invite") != null && shows(row("Dee"), "已邀请") }
        assertEquals("5", JSONObject(sent("/v1/api/link_chat/invite")!!.body.readUtf8()).getJSONObject("guest").getString("guest_id"))
        seen.clear() // the applications' invite below is then the only one
        AppTestEnv.tap(sheet, "申请2人")

        AppTestEnv.click(row("Bo"), "同意")
        api.await { sent("/v1/api/link_chat/invite") != null }
        assertEquals("t1", JSONObject(sent("/v1/api/link_chat/invite")!!.body.readUtf8()).getJSONObject("ticket").getString("ticket_id"))
        AppTestEnv.click(row("Cy"), "拒绝")
        api.await { sent("/v1/api/link_chat/ignore") != null }
        assertEquals("t2", JSONObject(sent("/v1/api/link_chat/ignore")!!.body.readUtf8()).getString("ticket_id"))
    }

    /** On a 360x720dp phone: a seat application reaches the master as a prompt naming the applicant; its 同意 invites the applicant by the ticket. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun masterAgreesToSeatApplicationPrompt() {
        answer()
        val fragment = openParty(master = true)
        fragment.onCustomMessage(com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean().apply {
            type = PartyFragment.TYPE_LINK_APPLY
            data = "{\"live_id\":\"g1\",\"ticket_id\":\"t3\",\"guest_info\":{\"uid\":\"3\",\"nickname\":\"Bo\"}}"
        })
        val prompt = ShadowDialog.getLatestDialog().window!!.decorView
        assertOnScreen(AppTestEnv.find(prompt, "申请上麦")!!, AppTestEnv.find(prompt, "Bo")!!, AppTestEnv.find(prompt, "拒绝")!!, AppTestEnv.find(prompt, "同意")!!)
        AppTestEnv.click(prompt, "同意")
        api.await { sent("/v1/api/link_chat/invite") != null }
        assertEquals("t3", JSONObject(sent("/v1/api/link_chat/invite")!!.body.readUtf8()).getJSONObject("ticket").getString("ticket_id"))
    }

    /** On a 360x720dp phone: the master opens a member's mini card from the chat, and its 管理 sheet, over the bottom bar, kicks the member out of the party. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun masterKicksMemberFromMiniCard() {
        answer("/v1/api/user/mini_info" to "{\"uid\":\"3\",\"nickname\":\"Bo\"}")
        val fragment = openParty(master = true)
        fragment.onUserClick(com.velmerio.matchmaking.message.ClickUserBean("3"))
        fun name() = fragment.childFragmentManager.findFragmentByTag("party_mini_card")?.view?.findViewById<android.widget.TextView>(com.velmerio.matchmaking.R.id.tag_text)?.text?.toString()
        api.await { name() == "Bo" } // the card binds its actions once the mini_info reply is in
        val card = fragment.childFragmentManager.findFragmentByTag("party_mini_card")!!
        assertEquals(View.VISIBLE, card.requireView().findViewById<View>(com.velmerio.matchmaking.R.id.job_text)!!.visibility)
        // The card's 邀请上麦, which the party handles, shows.
        assertEquals(View.VISIBLE, card.requireView().findViewById<View>(com.velmerio.matchmaking.R.id.badge_text)!!.visibility)
        AppTestEnv.click(card.requireView(), "管理")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertOnScreen(AppTestEnv.find(sheet, "禁止参与")!!, AppTestEnv.find(sheet, "禁言")!!, AppTestEnv.find(sheet, "踢出用户")!!, AppTestEnv.find(sheet, "取消")!!)
        AppTestEnv.click(sheet, "踢出用户")
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        api.await { sent("/v1/api/chatting/kick") != null }
        val kick = JSONObject(sent("/v1/api/chatting/kick")!!.body.readUtf8())
        assertEquals("g1", kick.getString("group_id"))
        assertEquals("3", kick.getString("target"))
    }

    /** The input dialog on its face panel, a member's mini card and the online users' sheet, all open, come back when the party is recreated; the card asks for the same member again. */
    @Test
    fun partyDialogsSurviveRecreation() {
        answer("/v1/api/user/mini_info" to "{\"uid\":\"3\",\"nickname\":\"Bo\"}",
            "/v1/api/chatting/members" to "{\"more\":false,\"next\":\"-1\",\"total\":1,\"list\":[{\"uid\":\"1\",\"nickname\":\"Ann\",\"is_seat\":false}]}")
        val fragment = openParty()
        fragment.requireView().findViewById<View>(R.id.party_btn_bar)!!.findViewById<View>(R.id.bottom_send_icon)!!.performClick()
        fragment.onUserClick(com.velmerio.matchmaking.message.ClickUserBean("3"))
        fragment.requireView().findViewById<View>(R.id.roomcount)!!.performClick()
        fun face(party: androidx.fragment.app.Fragment) = party.childFragmentManager.findFragmentByTag("party_input")
            ?.childFragmentManager?.findFragmentById(R.id.list_container)?.view?.isShown == true
        fun users(party: androidx.fragment.app.Fragment) = party.childFragmentManager.findFragmentByTag("party_users")?.view?.let { AppTestEnv.find(it, "Ann") } != null
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the dialog opens its face panel after a short delay
        api.await { face(fragment) && users(fragment) && fragment.childFragmentManager.findFragmentByTag("party_mini_card")?.view != null }
        seen.clear()
        val again = controller.recreate().get().supportFragmentManager.fragments.first { it is PartyFragment }
        fun name() = again.childFragmentManager.findFragmentByTag("party_mini_card")?.view?.findViewById<TextView>(R.id.tag_text)?.text?.toString()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        api.await { face(again) && users(again) && name() == "Bo" }
        assertTrue(face(again))
        assertTrue(users(again))
        assertEquals("3", sent("/v1/api/user/mini_info")!!.requestUrl!!.queryParameter("uid"))
    }

    /**
     * The master's member sheet and the input dialog on its quick phrases, both open, come back when the party is
     * recreated; so does the kicked users' sheet opened from the member sheet.
     */
    @Test
    fun partySheetsSurviveRecreation() {
        answer("/v1/api/chatting/members" to "{\"more\":false,\"next\":\"-1\",\"total\":1,\"list\":[{\"uid\":\"1\",\"nickname\":\"Ann\",\"is_seat\":false}]}",
            "/platform/v1/chat_group/black_list" to "{\"more\":false,\"next\":\"20\",\"total\":1,\"data\":[{\"uid\":\"u1\",\"nickname\":\"Cy\"}]}")
        var party = openParty(master = true)
        fun open(tag: String) = party.childFragmentManager.findFragmentByTag(tag)?.view
        fun shows(tag: String, text: String) = open(tag)?.let { AppTestEnv.find(it, text) } != null
        fun panel() = party.childFragmentManager.findFragmentByTag("party_input")?.childFragmentManager?.findFragmentById(R.id.list_container)
        fun recreate() { party = controller.recreate().get().supportFragmentManager.fragments.first { it is PartyFragment } as PartyFragment }
        party.requireView().findViewById<View>(R.id.party_btn_bar)!!.findViewById<View>(R.id.bottom_send_icon)!!.performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        open("party_input")!!.findViewById<View>(R.id.label_text)!!.performClick()
        party.requireView().findViewById<View>(R.id.roomcount)!!.performClick()
        api.await { panel()?.javaClass?.simpleName == "QuickSpeakFragment" && shows("party_users_admin", "Ann") }
        recreate()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        api.await { panel()?.view?.isShown == true && shows("party_users_admin", "Ann") }
        open("party_users_admin")!!.findViewById<View>(R.id.imageView7)!!.performClick()
        api.await { shows("kicked_dialog_users", "Cy") }
        recreate()
        api.await { shows("kicked_dialog_users", "Cy") }
        assertTrue(shows("kicked_dialog_users", "Cy"))
    }

    /** The party's online users list, recreated by the system, lists the party's members again. */
    @Test
    fun usersListSurvivesRecreation() {
        answer("/v1/api/chatting/members" to "{\"more\":false,\"next\":\"-1\",\"total\":1,\"list\":[{\"uid\":\"1\",\"nickname\":\"Ann\",\"is_seat\":false}]}")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, PartyUsersFragment.newInstance("g1", false,
            object : com.velmerio.matchmaking.message.ClickUserListener { override fun onUserClick(user: com.velmerio.matchmaking.message.ClickUserBean) {} },
            object : DialogDismissListener { override fun onDismiss() {} })).commitNow()
        seen.clear()
        val content = host.recreate().get().findViewById<View>(android.R.id.content)!!
        api.await { AppTestEnv.find(content, "Ann") != null }
        assertNotNull(AppTestEnv.find(content, "Ann"))
        assertEquals("g1", sent("/v1/api/chatting/members")!!.requestUrl!!.queryParameter("group_id"))
    }

    /** The kicked users of the party, and an un-kick that the server refuses, then grants. */
    @Test
    fun adminUnkicksAUser() {
        val vm = PartyKickedUsersViewModel(app)
        vm.setLiveId("g1")
        api.reply("{\"more\":false,\"next\":\"20\",\"total\":1,\"data\":[{\"uid\":\"u1\",\"nickname\":\"Bo\"}]}")
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val list = api.take().requestUrl!!
        assertEquals("/platform/v1/chat_group/black_list", list.encodedPath)
        assertEquals("0", list.queryParameter("offset"))
        assertEquals("Bo", vm.items.single().nickname)

        api.fail(40001, "没有权限")
        vm.unkickUser("u1")
        api.await { vm.getUnkickResult().value != null }
        assertEquals(40001, ((vm.getUnkickResult().value as Either.Left).a as Failure.FailureCodeMsg).code)
        api.take()

        api.reply("{}")
        vm.unkickUser("u1")
        api.await { vm.getUnkickResult().value is Either.Right }
        val body = JSONObject(api.take().body.readUtf8())
        assertEquals("g1", body.getString("group_id"))
        assertEquals("u1", body.getString("target"))
        assertEquals(Either.Right("u1"), vm.getUnkickResult().value)
    }

    /** The red packet limits come from the room's config; a send carries count, roses, wish and an id. */
    @Test
    fun sendRedPacket() {
        val vm = HongbaoSendViewModel()
        vm.setGroupId("g1")
        vm.applyServerConfig(RedPacketConfigBean(true, 1, 50, null, 5000, "恭喜"))
        val config = vm.configLiveData.value!!
        assertEquals(50, config.max_num)
        assertEquals(1, config.min_xitang)
        assertEquals("恭喜", config.wish_desc)

        var sent: Boolean? = null
        api.reply("{}")
        vm.sendHongbao(3, 30, "hi") { sent = it }
        api.await { sent != null }
        val request = api.take()
        assertEquals("/v1/api/chatting/red_packet/send", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals(3, body.getInt("count"))
        assertEquals(30, body.getInt("amount"))
        assertEquals("hi", body.getString("title"))
        assertTrue(body.getString("dcsn").isNotEmpty())
        assertEquals(true, sent)

        sent = null
        api.fail(3001, "余额不足")
        vm.sendHongbao(3, 30, null) { sent = it }
        api.await { sent != null }
        assertEquals(false, sent)
    }

    /** A grabbed packet's result: the sender, my share, how many were claimed, then the claims. */
    @Test
    fun redPacketResult() {
        val vm = HongbaoResultViewModel(app)
        vm.groupId = "g1"
        vm.packetId = "p1"
        vm.sender = sender()
        api.reply("{\"packet_id\":\"p1\",\"status\":3,\"count\":5,\"my_amount\":12," +
            "\"list\":[{\"user\":{\"uid\":\"1\",\"nickname\":\"Ann\"},\"amount\":12,\"max\":true,\"timestamp\":1}]}")
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val url = api.take().requestUrl!!
        assertEquals("/v1/api/chatting/red_packet/info", url.encodedPath)
        assertEquals("p1", url.queryParameter("packet_id"))
        val rows = vm.pageLiveData.value!!.items
        assertEquals("大吉大利，恭喜发财", (rows[0] as HongbaoUserBean).wish)
        assertEquals(12L, (rows[1] as HongbaoMyResultBean).amount)
        assertEquals(HongbaoGOTBean(1, 5), rows[2])
        assertEquals("Ann", (rows[3] as RedPacketOpenInfoBean).user!!.nickname)
    }

    /**
     * The party room's ranking (HalfPartyRankActivity, as the room's top opens it) lists the ranked members with the viewer's own row;
     * on a phone a member's place, avatar, name and score lie side by side.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun partyRanking() {
        api.reply("{\"list\":[{\"uid\":\"1\",\"nickname\":\"Ann\",\"score\":90,\"sort\":1},null,{\"uid\":\"2\",\"nickname\":\"Bo\",\"score\":50,\"sort\":2}]," +
            "\"mine\":{\"uid\":\"3\",\"nickname\":\"Me\",\"score\":5,\"sort\":9},\"daily_amount\":\"7\"}")
        val intent = Intent(app, HalfPartyRankActivity::class.java).putExtra("key_group_id", "g1").putExtra("key_master_id", "m1")
        val activity = Robolectric.buildActivity(HalfPartyRankActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(com.dalrivex.baseui.R.id.recycler_view)!!
        fun shown(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.text.isNotEmpty() }?.text?.toString())
        api.await { shown(list).contains("Ann") }
        assertEquals("/v1/api/chatting/ranks", api.take().requestUrl!!.encodedPath)
        assertTrue(shown(list).toString(), shown(list).containsAll(listOf("1", "Ann", "90")))
        assertInRow(*listOf(R.id.score_text, R.id.rank_avatar, R.id.name_text, R.id.rank_text).map { list.getChildAt(0).findViewById<View>(it)!! }.toTypedArray())
        // The null entry is dropped: Ann's and Bo's rows, then the list's end row.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Me", activity.findViewById<TextView>(R.id.rank_mine_nick_name_text)!!.text.toString())
        assertEquals("今日玫瑰：7", activity.findViewById<TextView>(R.id.rank_other_rose_text)!!.text.toString())
    }

    /** The viewer's own row under the party ranking names the viewer's role in the party: the master's reads 群主. */
    @Test
    fun partyRankingNamesOwnRole() {
        api.reply("{\"list\":[],\"mine\":{\"uid\":\"3\",\"nickname\":\"Me\",\"score\":5,\"sort\":9,\"role\":1},\"daily_amount\":\"7\"}")
        val intent = Intent(app, HalfPartyRankActivity::class.java).putExtra("key_group_id", "g1").putExtra("key_master_id", "m1")
        val activity = Robolectric.buildActivity(HalfPartyRankActivity::class.java, intent).setup().visible().get()
        val mine = activity.findViewById<View>(R.id.rank_mine_panel)!!
        api.await { AppTestEnv.find(mine, "Me") != null }
        assertTrue(AppTestEnv.find(mine, "群主")?.isShown == true)
    }

    /**
     * The task list of a login is handed once; in the party's task dialog (on a phone) each task's icon, award, progress
     * and 领取 lie apart, and a finished one claims; a finished task is verified by its type.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun partyTasks() {
        api.reply("{\"list\":[{\"type\":2,\"progress\":3,\"required\":3,\"award\":\"coin\",\"num\":\"5\"}]}")
        PartyTaskManager.onLogin(Gson().fromJson("{\"uid\":\"9\"}", UserDetailBean::class.java))
        val list = api.take().requestUrl!!
        assertEquals("/platform/v1/chat_group/task_list", list.encodedPath)
        assertEquals("true", list.queryParameter("is_dialog"))
        var tasks: PartyTaskBean? = null
        api.await { PartyTaskManager.takeDialogTasks()?.also { tasks = it } != null }
        assertEquals(2, tasks!!.list!!.single().type)
        assertEquals(null, PartyTaskManager.takeDialogTasks())

        // The dialog as the party shows the tasks it was handed.
        var claimed: PartyTaskItemBean? = null
        val dialog = DialogPartyTask(Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get(), tasks!!) { claimed = it }
        dialog.show()
        val slot = dialog.findViewById<View>(R.id.first_slot_layout)!!
        val slotAward = slot.findViewById<TextView>(R.id.slot_award_text)!!
        assertEquals("coin*5", slotAward.text.toString())
        val claim = slot.findViewById<TextView>(R.id.slot_claim_text)!!
        assertEquals("领取", claim.text.toString())
        assertApart(slot.findViewById(R.id.gift_image)!!, slotAward, slot.findViewById(R.id.slot_progress_text)!!, claim)
        slot.performClick()
        assertEquals(2, claimed!!.type)

        var award: String? = null
        api.reply("{\"type\":2,\"award\":\"coin\",\"num\":\"5\"}")
        PartyTaskService().verifyTask("2") { it.either({}, { item -> award = item.award + "*" + item.num }) }
        api.await { award != null }
        val verify = api.take()
        assertEquals("/platform/v1/chat_group/task_verify", verify.path)
        assertEquals("2", JSONObject(verify.body.readUtf8()).getString("mission_id"))
        assertEquals("coin*5", award)
    }
}
