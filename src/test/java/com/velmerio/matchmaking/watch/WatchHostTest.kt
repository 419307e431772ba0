package com.velmerio.matchmaking.watch

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.proom.watch.ProomWatchActivity
import com.velmerio.matchmaking.proom.watch.ProomWatchFragment
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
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

/** The single-room watch screens: their start methods' extras reach the room's fragment. */
@RunWith(RobolectricTestRunner::class)
class WatchHostTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    @Test
    fun startedRoomReachesItsFragment() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = Gson().fromJson("""{"live_id":"L7","live_type":5}""", LiveInfoBean::class.java)
        ProomWatchActivity.start(caller, info, "home")
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, intent).create().get()
        activity.supportFragmentManager.executePendingTransactions()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ProomWatchFragment
        assertEquals("L7", fragment.liveId)
    }

    /** K03: once the viewer has joined a multi-person room, the room's games (玩法) are fetched for its bottom bar. */
    @Test
    fun joinedRoomFetchesItsGames() {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 0, null, null)
        V2TIMManager.getInstance().login("2", "", null)
        api.answer("/v1/api/living/games", """{"icon":"g.png","list":[]}""")
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = Gson().fromJson("""{"live_id":"L7","live_type":17,"status":1,"anchor_info":{"uid":"h1"}}""", LiveInfoBean::class.java)
        ProomWatchActivity.start(caller, info, "home")
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ProomWatchFragment
        api.await { fragment.viewModel?.game?.value != null }
        assertEquals("L7", api.take("/v1/api/living/games").requestUrl!!.queryParameter("live_id"))
    }

    @Test
    fun hostWithoutRoomCloses() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, ProomWatchActivity::class.java)
        val activity = Robolectric.buildActivity(ProomWatchActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }
}
