/*
 * Drives ProomWatchActivity under Robolectric, from the intent its start method builds to the
 * ProomWatchFragment it hosts, with ApiServer as a local backend. Tests register replies with
 * answer, poll with await and read what the room sent with take. Each test uses a bare
 * FragmentActivity as caller and passes ProomWatchActivity.start a LiveInfoBean that Gson parses
 * from server-style JSON. It then takes the intent the caller's shadow recorded and builds the
 * watch activity from it. Tests that need IM first initialise V2TIMManager and log in, then inject
 * incoming messages through IMManager.onRecvNewMessage.
 */
package com.velmerio.matchmaking.watch

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.ActivityConstants
import com.tencent.imsdk.v2.ImTestMessages
import com.tencent.imsdk.v2.V2TIMManager
import com.velmerio.matchmaking.message.im.IMManager
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.proom.watch.ProomWatchActivity
import com.velmerio.matchmaking.proom.watch.ProomWatchFragment
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The single-room watch screens: their start methods' extras reach the room's fragment. */
@RunWith(RobolectricTestRunner::class)
class WatchHostTest {
    /**
     * JUnit 4 builds the class anew for each test method, so every test gets its own server,
     * replies and recorded requests.
     */
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    /** The entered multi-person room keeps its id as the room being watched: cleared, so a later card for that id opens it. */
    @After
    fun stop() {
        // Runs even when a test fails; the pending URL lives on ActivityConstants, not on this
        // instance, so without the reset it would reach the next test.
        ActivityConstants.setPendingUrl(null)
        api.stop()
    }

    @Test
    fun startedRoomReachesItsFragment() {
        // The caller only supplies a context to launch from; its shadow records the intent instead
        // of opening the activity.
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = Gson().fromJson("""{"live_id":"L7","live_type":5}""", LiveInfoBean::class.java)
        ProomWatchActivity.start(caller, info, "home")
        val intent = shadowOf(caller).nextStartedActivity
        // Only create(), not setup(): executePendingTransactions commits whatever fragment
        // transaction create() queued, so findFragmentById sees the fragment without a started
        // activity.
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, intent).create().get()
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ProomWatchFragment
        // Worked path: live_id "L7" goes from the bean through start's extras to fragment.liveId.
        assertEquals("L7", fragment.liveId)
    }

    /**
     * Once the viewer has joined a multi-person room, the room's games (玩法) are fetched for its bottom bar; a viewer who
     * applied for a seat is taken up by the host's invitation (the ticket is accepted, not declined).
     */
    @Test
    fun joinedRoomFetchesItsGames() {
        // Logged in as user 2, so the viewer is a different user from the anchor h1 in the room
        // info below.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 0, null, null)
        V2TIMManager.getInstance().login("2", "", null)
        // Answered before the room starts, because the fetch fires on its own once the room is
        // joined.
        api.answer("/v1/api/living/games", """{"icon":"g.png","list":[]}""")
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = Gson().fromJson("""{"live_id":"L7","live_type":17,"status":1,"anchor_info":{"uid":"h1"}}""", LiveInfoBean::class.java)
        ProomWatchActivity.start(caller, info, "home")
        // setup() takes the activity through create, start, resume and visible, unlike the first
        // test, so the room goes on to join and fetch.
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ProomWatchFragment
        // viewModel can still be null early on, hence the safe calls; this polls until the games
        // reply is held.
        api.await { fragment.viewModel?.game?.value != null }
        assertEquals("L7", api.take("/v1/api/living/games").requestUrl!!.queryParameter("live_id"))

        // The viewer applies for a seat with video and gets ticket t9; the host's invitation with it (IM 134) takes them up.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        api.answer("/v1/api/link_7/apply", """{"live_id":"L7","ticket_id":"t9"}""")
        AppTestEnv.tap(activity.window.decorView, "申请上麦")
        // The seat-type choice opens as a dialog, so this tap searches the latest dialog's window,
        // not the activity's.
        AppTestEnv.tap(ShadowDialog.getLatestDialog().window!!.decorView, "视频上麦")
        // Ensures the invitation below arrives while the application is pending.
        api.await { fragment.linkWatchManager?.isApplying() == true }
        // Injected as a received custom message; its live_id and ticket_id match the room and the
        // apply reply, and author uid h1 is the room's anchor.
        IMManager.onRecvNewMessage(ImTestMessages.custom("""{"type":134,"data":{"live_id":"L7","ticket_id":"t9","author_info":{"uid":"h1"}}}"""))
        // Pulls recorded requests in order and skips other traffic until the first accept or
        // reject call.
        val answer = generateSequence { api.take() }.first { it.requestUrl!!.encodedPath.matches(Regex("/v1/api/link_7/(accept|reject)")) }
        assertEquals("/v1/api/link_7/accept", answer.requestUrl!!.encodedPath)
        assertEquals("t9", JSONObject(answer.body.readUtf8()).getString("ticket_id"))
    }

    /** On a 360x720dp phone the multi-person room's seven seats, the seated host's and guest's names, the chat, the apply button and the bottom bar lie inside the window. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun roomSeatsAndBottomBarOnScreen() {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 0, null, null)
        V2TIMManager.getInstance().login("2", "", null)
        // The same JSON is the info endpoint's reply and the bean the room starts with; seat 0
        // holds the anchor h1, seat 1 the guest g1.
        val room = """{"live_id":"L7","live_type":17,"status":1,"anchor_info":{"uid":"h1","nickname":"Host"},
            "seats":[{"link_id":"k0","seat_id":0,"user_info":{"uid":"h1","nickname":"Host"}},{"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Tom"}}]}"""
        api.answer("/v1/api/living/info", room)
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ProomWatchActivity.start(caller, Gson().fromJson(room, LiveInfoBean::class.java), "home")
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val seats = listOf(R.id.linkViewHolder, R.id.linkViewFirstRight, R.id.linkViewFirstLeft, R.id.linkViewSecondRight,
            R.id.linkViewSecondCenter, R.id.linkViewSecondLeft, R.id.linkViewThirdCenter).map { activity.findViewById<View>(it)!! }
        // Only the first two seats are occupied, and the assertion below expects seat_id 0 and 1
        // to fill them in that order.
        val names = seats.take(2).map { it.findViewById<TextView>(R.id.text_view5)!! }
        // isShown needs the name views and every ancestor visible and attached, so this waits for
        // the seats to be filled and laid out.
        api.await { names.all { it.isShown } }
        assertEquals(listOf("Host", "Tom"), names.map { it.text.toString() })
        assertOnScreen(*seats.toTypedArray(), *names.toTypedArray())
        assertOnScreen(activity.findViewById(R.id.proom_watch_info_third_gradual)!!, activity.findViewById(R.id.linkBtn)!!,
            activity.findViewById(R.id.linkText)!!, activity.findViewById(R.id.proom_watch_packet_view)!!,
            activity.findViewById(R.id.layout_meetroom_bottom_first_icon)!!, activity.findViewById(R.id.layout_meetroom_bottom_third_icon)!!,
            activity.findViewById(R.id.proom_watch_preview)!!)
    }

    @Test
    fun hostWithoutRoomCloses() {
        val context = RuntimeEnvironment.getApplication()
        // No extras at all, as if started without start(); with no room to show, the activity is
        // already finishing when create() returns.
        val intent = Intent(context, ProomWatchActivity::class.java)
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }
}
