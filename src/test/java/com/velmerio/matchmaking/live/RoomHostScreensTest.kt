package com.velmerio.matchmaking.live

import android.content.Intent
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.proom.live.ProomLiveActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoomHostScreensTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        com.dalrivex.utils.UserUtils.setUid("h1")
        com.tencent.imsdk.v2.V2TIMManager.getInstance().login("h1", "", null)
    }

    @After
    fun stop() = api.stop()

    @Test
    fun hostMultiPersonRoom() {
        api.answer("/v1/api/living/start", """{"live_id":"P1","live_type":${LiveTypeBean.LIVE_TYPE_MULTIPLE.value},"title":"t"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ProomLiveActivity::class.java)
            .putExtra("key_prepare_bean", LivePrepareBean("sn1", "fsn1"))
            .putExtra("key_live_type", LiveTypeBean.LIVE_TYPE_MULTIPLE.value)
        val activity = Robolectric.buildActivity(ProomLiveActivity::class.java, intent).setup().get()
        val start = api.take("/v1/api/living/start")
        println("START " + start.requestUrl + " " + start.body.readUtf8())
        api.await { activity.viewModel.liveId != null }
        api.await { false }
        for (i in 0 until 10) { val r = api.server.takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS) ?: break; println("REQ " + r.requestUrl) }
        println("FINISHING " + activity.isFinishing + " liveId=" + activity.viewModel.liveId + " toast=" + AppTestEnv.toast() + " res=" + activity.viewModel.startLiveResultData.value)
    }

    private fun dump(activity: android.app.Activity) {
        for (i in 0 until 12) { val r = api.server.takeRequest(300, java.util.concurrent.TimeUnit.MILLISECONDS) ?: break; println("REQ " + r.requestUrl + " " + r.body.readUtf8()) }
        println("FINISHING " + activity.isFinishing + " toast=" + AppTestEnv.toast())
    }

    @Test
    fun hostMeet() {
        api.answer("/v1/api/living/start", """{"live_id":"M1","live_type":${LiveTypeBean.LIVE_TYPE_MEET.value},"title":"t"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), com.velmerio.matchmaking.meetroom.live.MeetRoomLiveActivity::class.java)
            .putExtra("key_prepare_bean", LivePrepareBean("sn1", "fsn1"))
        val activity = Robolectric.buildActivity(com.velmerio.matchmaking.meetroom.live.MeetRoomLiveActivity::class.java, intent).setup().get()
        api.await { false }
        dump(activity)
    }

    @Test
    fun hostYule() {
        api.answer("/v1/api/living/start", """{"live_id":"Y1","live_type":${LiveTypeBean.LIVE_TYPE_YULE.value},"title":"t"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), com.velmerio.matchmaking.yule.live.YuleLiveActivity::class.java)
            .putExtra("key_prepare_bean", LivePrepareBean("sn1", "fsn1")).putExtra("key_live_type", LiveTypeBean.LIVE_TYPE_YULE.value)
        val activity = Robolectric.buildActivity(com.velmerio.matchmaking.yule.live.YuleLiveActivity::class.java, intent).setup().get()
        api.await { false }
        dump(activity)
    }
}
