/*
 * Drives the daily sign-in screen and a live room against ApiServer under Robolectric, checking
 * both the requests the app sends and what it draws. Each test queues or maps replies before the
 * screen asks for them. It then runs the main looper with await() until the expected view or state
 * appears, and reads the recorded requests in order with take(). stop() closes the screens and
 * clears the signed-in user, so one test's state does not reach the next.
 */
package com.velmerio.matchmaking.sign

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.sign.ui.DailySignView
import com.velmerio.matchmaking.sign.ui.SignedSuccessView
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertApart
import com.velmerio.matchmaking.testing.assertOnScreen
import com.velmerio.matchmaking.yule.watch.YuleWatchActivity
import com.dalrivex.utils.UserUtils
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The week of daily rewards; signing today shows the reward received. */
@RunWith(RobolectricTestRunner::class)
class SignJobsTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    /**
     * One reward cell of the week: num and day both take n, so cell 3 reads day 3. signed_in marks
     * the days already taken.
     */
    private fun day(n: Int, signed: Boolean) =
        "{\"type\":1,\"name\":\"玫瑰\",\"icon\":\"\",\"num\":$n,\"day\":$n,\"signed_in\":$signed}"

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun signingTodayShowsTheReward() {
        // Queued before the activity is built because the list request is the first one it sends.
        // With it <= 2, days 1 and 2 come back signed and days 3 to 7 unsigned, which matches
        // signed_days 2.
        api.reply("{\"signed_in\":false,\"signed_days\":2,\"list\":[" +
            (1..7).joinToString(",") { day(it, it <= 2) } + "]}")
        // visible() attaches the window, so views are laid out and the on-screen checks below see
        // real positions.
        val activity = Robolectric.buildActivity(SignRecordActivity::class.java).setup().visible().get()
        val container: FrameLayout = activity.findViewById(R.id.sign_container)!!
        val daily = container.getChildAt(0) as DailySignView
        // The title fills only once the list reply has been handled on the main thread, so waiting
        // on it means the list is applied.
        api.await { daily.findViewById<android.widget.TextView>(R.id.titleText)!!.text.isNotEmpty() }
        assertEquals("/v1/activity/sign/daily_list", api.take().path)
        // On a phone the title, the week's seven cells and 签到 lie apart.
        assertApart(*listOf(R.id.titleText, R.id.signItem1, R.id.signItem2, R.id.signItem3, R.id.signItem4, R.id.signItem5,
            R.id.signItem6, R.id.videoItem, R.id.rewardText1).map { daily.findViewById<View>(it)!! }.toTypedArray())
        // The two days already signed read 已签到.
        assertOnScreen(*listOf(R.id.signItem1, R.id.signItem2).map { AppTestEnv.find(daily.findViewById(it)!!, "已签到")!! }.toTypedArray())

        // The sign reply carries an empty data object, so the reward text checked below does not
        // come from this reply.
        api.reply("{}")
        AppTestEnv.click(daily, "签到")
        // The sign reply swaps DailySignView for SignedSuccessView as the container's first child.
        api.await { container.getChildAt(0) is SignedSuccessView }
        val sign = api.take()
        assertEquals("POST", sign.method)
        assertEquals("/v1/activity/sign/daily", sign.path)
        // The third day, the first unsigned one, is the reward received.
        assertTrue(container.findViewById<android.widget.TextView>(R.id.leftNameText)!!.text.contains("3"))
        // Dismissing the success view ends the whole screen, not just the view.
        AppTestEnv.click(container, "知道了")
        assertTrue(activity.isFinishing)
    }

    /** A room entered from a sign-in entry (dot_from "sign"): after 10 s of watching the sign-in award request goes out. */
    @Test
    fun watchingTenSecondsReportsTheSignIn() {
        UserUtils.setUid("u1")
        val info = """{"live_id":"Y1","live_type":66,"anchor_info":{"uid":"h1","nickname":"Host"}}"""
        // Every living-info request gets the room info, however often the room asks.
        api.answer("/v1/api/living/info", info)
        // Forty queued failures with errno 1 answer the room's other requests in order, so those
        // requests end instead of waiting in the dispatcher. The award request takes one of them
        // too; only its query is checked.
        repeat(40) { api.fail(1, "n/a") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The intent this starts is read back from host's shadow on the next line and used to
        // build the room.
        YuleWatchActivity.startWithOptions(host, Gson().fromJson(info, LiveInfoBean::class.java), dotFrom = "sign")
        val room = Robolectric.buildActivity(YuleWatchActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Reads the server's queue directly, waiting up to 20 s for each request and skipping
        // every path but the award one. If 20 s pass with no request, sent is null and the !!
        // below fails the test.
        var sent = api.server.takeRequest(20, TimeUnit.SECONDS)
        while (sent != null && sent.requestUrl!!.encodedPath != "/xitang/new_comer/sign/award") sent = api.server.takeRequest(20, TimeUnit.SECONDS)
        // The room is closed before the asserts, so it is closed even when one of them fails.
        room.pause().stop().destroy()
        // dotType, uid and log all travel as query parameters. uid is the anchor's h1, not the
        // viewer's u1.
        assertEquals("11", sent!!.requestUrl!!.queryParameter("dotType"))
        assertEquals("h1", sent.requestUrl!!.queryParameter("uid"))
        assertEquals("true", sent.requestUrl!!.queryParameter("log"))
    }
}
