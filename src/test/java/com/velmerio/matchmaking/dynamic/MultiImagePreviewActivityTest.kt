/*
 * Tests MultiImagePreviewActivity with Robolectric by calling its static start helpers, catching
 * the intent they start, and building the activity from that intent. The ApiServer is started
 * before and stopped after each test, and it answers the like request. Fresco is initialised first
 * so the preview can load its images. The last test checks LocalServer's play urls on their own,
 * without building any activity.
 */
package com.velmerio.matchmaking.dynamic

import android.view.View
import com.velmerio.matchmaking.base.LiveDataBus
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseBean
import com.velmerio.matchmaking.dynamic.model.DynamicPraiseChangeBean
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.imageloader.FrescoImageLoader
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

/** A post's pictures open in the preview on the tapped one, and its heart likes the post; a video plays. */
@RunWith(RobolectricTestRunner::class)
class MultiImagePreviewActivityTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        FrescoImageLoader.getInstance().initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = api.stop()

    @Test
    fun previewOnTappedPictureAndLikeThePost() {
        val app = RuntimeEnvironment.getApplication()
        val poster = UserOperatorBean("u1", "Ann", null, 2, 24, null, null, null, null)
        // Index 1 is the second of three pictures, which the counter shows one-based as 2/3. The
        // praise bean holds f1, which the like request sends as post_id, and the count 4 that the
        // like text shows.
        MultiImagePreviewActivity.startPreviewWithPraise(app, 1,
            arrayListOf("https://img/1.png", "https://img/2.png", "https://img/3.png"),
            DynamicPraiseBean("f1", false, 4L, false), poster)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(MultiImagePreviewActivity::class.java, intent).setup().get()

        val root = activity.window.decorView
        // The binding is attached to the first child of the content frame, which is the root view
        // the activity set as its content.
        val binding = com.velmerio.matchmaking.databinding.ActivityMultiImagePreviewBinding.bind(
            (root.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        assertEquals("2/3", binding.previewText.text.toString())
        assertEquals("Ann", binding.topBarText.text.toString())
        assertEquals("4", binding.actionText.text.toString())

        // The queued reply carries the new count 5, which the like text must switch to once the
        // tap's request is answered.
        api.reply("{\"favors\":5}")
        binding.actionLayout.performClick()
        // The text changes only after the reply comes back, so the test waits for it instead of
        // asserting at once.
        api.await { binding.actionText.text.toString() == "5" }
        assertTrue(api.take().body.readUtf8().contains("\"post_id\":\"f1\""))
        assertTrue(binding.iconImage.isSelected)
        // The like is also posted on the praise_num_changed channel, and the test reads its
        // current value: count 5, praised true.
        val change = LiveDataBus.getInstance().getChannel("praise_num_changed", DynamicPraiseChangeBean::class.java).value!!
        assertEquals(5L, change.num)
        assertTrue(change.praised)
    }

    /** A video preview's play icon starts the video; the player goes from prepared on to playing. */
    @Test
    fun videoPreviewPlays() {
        val app = RuntimeEnvironment.getApplication()
        MultiImagePreviewActivity.startVideoPreview(app, PreviewVideoBean("https://v/1.mp4", "https://v/1.png", 3L))
        // visible() attaches the window, so the play icon can be checked as on screen and the
        // video view can play.
        val activity = Robolectric.buildActivity(MultiImagePreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        val video = activity.findViewById<com.velmerio.matchmaking.video.QHVideoPlayView>(com.velmerio.matchmaking.R.id.videoView)!!
        val play = activity.findViewById<android.widget.ImageView>(com.velmerio.matchmaking.R.id.playIconView)!!
        // The user sees the play icon: it has art and lies in the window.
        assertTrue(play.drawable != null)
        com.velmerio.matchmaking.testing.assertOnScreen(play)
        play.performClick()
        // Idles the main looper five times, so tasks that post a follow-up task get to run in
        // turn.
        repeat(5) { org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        assertTrue(video.isPlaying())
    }

    /** While the local cache server isn't running, each of its play urls for a video is the video's own address. */
    @Test
    fun videoPlayUrlIsTheVideoWhileTheCacheIsOff() {
        val url = "https://v/1.mp4"
        // All three overloads must hand back the given url unchanged while the cache server is not
        // running.
        assertEquals(url, net.renrira.videocloud.LocalServer.getPlayUrl(url, "r1"))
        assertEquals(url, net.renrira.videocloud.LocalServer.getPlayUrl(url, "r1", null, 0, null))
        assertEquals(url, net.renrira.videocloud.LocalServer.getPlayUrl(url, "r1", null, 0, null, 0))
    }
}
