/*
 * Tests room network jobs against a local mock API. Each test gives ApiServer a canned reply, by
 * path or as the next reply, or a failure code. It then drives a service, a view model or the
 * meet-room screen, and takes the recorded request to check its path and its JSON or query fields.
 * Async results are waited for with api.await on a condition, and the test then checks the
 * LiveData, list or dialog that the reply produced.
 */
package com.velmerio.matchmaking.rooms

import android.widget.EditText
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.meetroom.live.ui.DialogMeetRoomSetNotice
import com.velmerio.matchmaking.meetroom.live.MeetRoomLiveActivity
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import org.robolectric.annotation.Config
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.V2TIMManager
import android.content.Intent
import com.velmerio.matchmaking.meetroom.watch.model.MeetRoomGameWatchService
import com.velmerio.matchmaking.meetroom.watch.model.MeetRoomWatchLinkService
import com.velmerio.matchmaking.proom.live.ui.ProomUsersViewModel
import com.velmerio.matchmaking.proom.watch.model.ProomWatchLinkService
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.yule.live.model.YuleLiveLinkService
import com.velmerio.matchmaking.yule.live.model.YuleLiveViewModel
import com.velmerio.matchmaking.yule.watch.model.YuleWatchLinkService
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The rooms' jobs (meet, multi-person and entertainment rooms) against the API (MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class RoomJobsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server, which is
     * started and stopped around it.
     */
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /** On a 360x720dp phone: the meet room's host opens the notice from the room and edits it; 保存 sends it for the room and the dialog closes once saved. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun hostSetsMeetRoomNotice() {
        AppTestEnv.init()
        UserUtils.setUid("h1")
        V2TIMManager.getInstance().login("h1", "", null)
        // The live_id R1 must come back in the notice request, and "old notice" must prefill the
        // dialog's input.
        api.answer("/v1/api/living/start", """{"live_id":"R1","live_type":21,"notice":"old notice","anchor_info":{"uid":"h1","nickname":"Host"}}""")
        val start = Intent(RuntimeEnvironment.getApplication(), MeetRoomLiveActivity::class.java)
            .putExtra("key_prepare_bean", LivePrepareBean("sn1", "fsn1")).putExtra("key_live_type", LiveTypeBean.LIVE_TYPE_MEET.value)
        val room = Robolectric.buildActivity(MeetRoomLiveActivity::class.java, start).setup().get()
        // Waits until the start reply is parsed into liveInfoData, so that the notice click below
        // acts on a loaded room.
        api.await { room.viewModel.liveInfoData.value != null }
        room.binding.textView2.performClick()
        // Runs the pending main-looper work so the dialog's fragment transaction is committed
        // before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = room.supportFragmentManager.findFragmentByTag("dialog_set_notice") as DialogMeetRoomSetNotice
        val root = dialog.requireView()
        val input = root.findViewById<EditText>(R.id.notice_input)!!
        assertEquals("old notice", input.text.toString())
        // Under the 360x720dp qualifiers, checks that the input and the cancel text fall inside
        // the window.
        assertOnScreen(input, root.findViewById(R.id.cancel_text)!!)

        // Only spaces: nothing is sent.
        input.setText("   ")
        AppTestEnv.click(root, "保存")
        // A blank notice keeps the dialog open. No set_notice answer is registered yet at this
        // point.
        assertTrue(dialog.isAdded)

        input.setText("  Welcome, say hello  ")
        api.answer("/xitang/v1/live/set_notice", "{}")
        AppTestEnv.click(root, "保存")
        val body = JSONObject(api.take("/xitang/v1/live/set_notice").body.readUtf8())
        assertEquals("R1", body.getString("live_id"))
        // The surrounding spaces are trimmed: "  Welcome, say hello  " goes out as "Welcome, say
        // hello".
        assertEquals("Welcome, say hello", body.getString("notice"))
        // Dismissal follows the set_notice reply asynchronously, so the test waits for it instead
        // of checking at once.
        api.await { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    /** A viewer of a multi-person room applies for seat 3 with video and gets a ticket; a refusal reaches the screen with its code. */
    @Test
    fun viewerAppliesForMultiPersonSeat() {
        val service = ProomWatchLinkService()
        // The reply is queued before the call, so it answers the apply request.
        api.reply("{\"live_id\":\"P1\",\"ticket_id\":\"t9\",\"seat_id\":3,\"status\":0}")
        service.applyLink("P1", 3, true)
        api.await { service.getTicketLiveData().value != null }
        val sent = api.take()
        assertEquals("/v1/api/link_7/apply", sent.requestUrl!!.encodedPath)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("P1", body.getString("live_id"))
        assertEquals(3, body.getInt("seat_id"))
        // The third argument true (video) is sent as is_voice false. The meet-room test below
        // passes false and gets is_voice true.
        assertFalse(body.getBoolean("is_voice"))
        // A successful reply reaches the LiveData wrapped in Either.Right, carrying the parsed
        // ticket.
        assertEquals("t9", (service.getTicketLiveData().value as Either.Right).b.ticket_id)

        // Clears the old ticket so the await below waits for the second call's result and not the
        // first.
        service.getTicketLiveData().value = null
        api.fail(40010, "seats full")
        service.applyLink("P1", null, false)
        api.await { service.getTicketLiveData().value != null }
        // A null seat leaves out the seat_id key entirely rather than sending null.
        assertFalse(JSONObject(api.take().body.readUtf8()).has("seat_id"))
        // The server's error code 40010 reaches the LiveData as Either.Left holding a
        // FailureCodeMsg.
        assertEquals(40010, ((service.getTicketLiveData().value as Either.Left).a as Failure.FailureCodeMsg).code)
    }

    /** A meet-room viewer applies for the mic, then picks a CP in the game (the pick is sent as game_match). */
    @Test
    fun meetRoomViewerAppliesAndPicksCp() {
        val link = MeetRoomWatchLinkService()
        api.reply("{\"live_id\":\"M1\",\"ticket_id\":\"t1\"}")
        link.applyLink("M1", 2, false)
        api.await { link.ticketLiveData.value != null }
        val apply = JSONObject(api.take().body.readUtf8())
        assertEquals(2, apply.getInt("seat_id"))
        assertTrue(apply.getBoolean("is_voice"))
        assertEquals("t1", (link.ticketLiveData.value as Either.Right).b.ticket_id)

        api.reply("{}")
        // The pick names the room as room_id and the chosen user as choosed_uid, not live_id and
        // uid.
        MeetRoomGameWatchService().selectUser("M1", "u7")
        val pick = api.take()
        assertEquals("/xitang/v1/link/game_match", pick.requestUrl!!.encodedPath)
        val body = JSONObject(pick.body.readUtf8())
        assertEquals("M1", body.getString("room_id"))
        assertEquals("u7", body.getString("choosed_uid"))
    }

    /** A viewer on an entertainment room's mic turns camera and sound off; both name the link by its id. */
    @Test
    fun yuleGuestMutesCameraAndSound() {
        val service = YuleWatchLinkService()
        api.reply("{}")
        // Turning video off goes to the blind endpoint with blinded true.
        service.muteVideo(LinkIdBean("Y1", "k5"), true)
        val blind = api.take()
        assertEquals("/v1/api/link_7/blind", blind.requestUrl!!.encodedPath)
        val video = JSONObject(blind.body.readUtf8())
        // The request names the link by the LinkIdBean's second value, k5, not by the room Y1.
        assertEquals("k5", video.getString("link_id"))
        assertTrue(video.getBoolean("blinded"))

        api.reply("{}")
        service.muteAudio(LinkIdBean("Y1", "k5"), true)
        val mute = api.take()
        assertEquals("/v1/api/link_7/mute", mute.requestUrl!!.encodedPath)
        val audio = JSONObject(mute.body.readUtf8())
        assertEquals("k5", audio.getString("link_id"))
        assertTrue(audio.getBoolean("muted"))
    }

    /** The entertainment room's host turns a guest's camera and sound off; both name the guest's link by its id. */
    @Test
    fun yuleHostTurnsGuestCameraAndSoundOff() {
        val service = YuleLiveLinkService()
        api.reply("{}")
        service.muteVideo(LinkIdBean("Y1", "k5"), true)
        // take with a path picks the request sent to that path.
        val video = JSONObject(api.take("/v1/api/link_7/blind").body.readUtf8())
        assertEquals("k5", video.getString("link_id"))
        assertTrue(video.getBoolean("blinded"))

        api.reply("{}")
        // The host turns sound off through muteLink, which reaches the same mute path and body as
        // the viewer's muteAudio.
        service.muteLink(LinkIdBean("Y1", "k5"), true)
        val audio = JSONObject(api.take("/v1/api/link_7/mute").body.readUtf8())
        assertEquals("k5", audio.getString("link_id"))
        assertTrue(audio.getBoolean("muted"))
    }

    /** The entertainment room's host takes up a mic application: its ticket goes out as an invite. */
    @Test
    fun yuleHostAcceptsMicApplication() {
        api.reply("{}")
        YuleLiveViewModel().acceptLinkInvite("Y1", "t3")
        val sent = api.take()
        assertEquals("/v1/api/link_7/invite", sent.requestUrl!!.encodedPath)
        // The ticket id is nested inside a "ticket" object rather than sent at the top level.
        assertEquals("t3", JSONObject(sent.body.readUtf8()).getJSONObject("ticket").getString("ticket_id"))
    }

    /** The room's VIP list (ProomUsersFragment's view model) pages by the server's cursor. */
    @Test
    fun roomVipListPages() {
        val vm = ProomUsersViewModel(RuntimeEnvironment.getApplication())
        // proomId must be set before refresh, because the request's live_id comes from it.
        vm.proomId = "P1"
        api.reply("{\"more\":true,\"next\":\"20\",\"list\":[{\"uid\":\"u1\",\"nickname\":\"Ann\",\"score\":300}]}")
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val first = api.take().requestUrl!!
        assertEquals("/v1/api/rank/room", first.encodedPath)
        assertEquals("P1", first.queryParameter("live_id"))
        // refresh always starts the list at offset 0.
        assertEquals("0", first.queryParameter("offset"))
        assertEquals("u1", vm.items[0].uid)

        // Clears the page result so the next await waits for loadMore's reply.
        vm.pageLiveData.value = null
        api.reply("{\"more\":false,\"next\":\"40\",\"list\":[{\"uid\":\"u2\",\"nickname\":\"Bo\",\"score\":100}]}")
        vm.loadMore()
        api.await { vm.pageLiveData.value != null }
        // loadMore sends the first page's next cursor, "20", as its offset. It appends the new
        // page, so the items become u1 then u2.
        assertEquals("20", api.take().requestUrl!!.queryParameter("offset"))
        assertEquals(listOf("u1", "u2"), vm.items.map { it.uid })
    }
}
