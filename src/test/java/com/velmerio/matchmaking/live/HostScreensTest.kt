package com.velmerio.matchmaking.live

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.json.JSONObject
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.config.UserPermissionBean
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.utils.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    /** J01/J02: the go-live button leads through the prepare screen to the 3-person host room, which starts the live with the SN. */
    @Test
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
        prepare.findViewById<View>(R.id.prepare_type_normal)!!.performClick()
        prepare.findViewById<View>(R.id.prepare_start_live)!!.performClick()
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
    }
}
