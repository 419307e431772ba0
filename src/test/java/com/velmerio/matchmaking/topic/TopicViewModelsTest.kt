/*
 * Checks the topic view models' requests and parsed results without a screen, then the topic
 * page's header on a phone-sized screen. For the view models, a reply is queued and the load is
 * called. await() then runs the main looper until the LiveData holds a value, and take() shows the
 * request that went out.
 */
package com.velmerio.matchmaking.topic

import com.velmerio.matchmaking.topic.model.TopicDetailViewModel
import com.velmerio.matchmaking.topic.model.TopicDynamicsViewModel
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.kotlin.Either
import android.graphics.Rect
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ActivityTopicDetailBinding
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A topic page shows the topic and its dynamics. */
@RunWith(RobolectricTestRunner::class)
class TopicViewModelsTest {
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    @Test
    fun topicAndItsDynamics() {
        val detail = TopicDetailViewModel()
        detail.topicId = "t1"
        api.reply("{\"topic_id\":\"t1\",\"title\":\"旅行\",\"users\":12}")
        // The reply was queued first because the dispatcher hands queued replies to whichever
        // request arrives next.
        detail.loadDetail()
        api.await { detail.detailLiveData.value != null }
        // RecordedRequest.path keeps the query, so this also checks that the id went out as
        // topic=t1.
        assertEquals("/xitang/v1/feed/topic_detail?topic=t1", api.take().path)
        assertEquals("旅行", (detail.detailLiveData.value as Either.Right).b.title)

        val dynamics = TopicDynamicsViewModel(RuntimeEnvironment.getApplication())
        // The id set as uid is what goes out as the topic parameter below.
        dynamics.uid = "t1"
        api.reply("{\"more\":false,\"next\":\"\",\"list\":[{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{}}]}")
        dynamics.refresh()
        api.await { dynamics.pageLiveData.value != null }
        val sent = api.take().requestUrl!!
        assertEquals("/v1/api/feeds/posts", sent.encodedPath)
        assertEquals("t1", sent.queryParameter("topic"))
        // items holds the parsed list, here the single post f1.
        assertEquals("f1", dynamics.items.single().feed_id)
    }

    /** A post's topic tag opens the topic page, whose header shows the topic's name, joined count and description on a phone screen. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun topicHeaderShowsOnThePage() {
        AppTestEnv.init()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The started intent is read back from host's shadow below to build the page.
        TopicDetailActivity.open(host, DynamicTopicElementBean(null, "t1", null, "旅行", null, null), "feed")
        // Mapped by path, so the page's request still matches with its query string, however many
        // times it is sent.
        api.answer("/xitang/v1/feed/topic_detail", "{\"topic_id\":\"t1\",\"title\":\"旅行\",\"desc\":\"说说你去过的地方\",\"users\":12}")
        val page = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        // Binds to the root view the page inflated as its content.
        val binding = ActivityTopicDetailBinding.bind(page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        api.await { binding.countText.text.isNotEmpty() }
        assertEquals("12人参与", binding.countText.text.toString())
        assertEquals("说说你去过的地方", binding.subtitleText.text.toString())
        assertOnScreen(binding.iconImage, binding.nameText, binding.countText, binding.subtitleText, binding.tabStrip)
        // Each pair is checked both ways, so the four views make twelve checks. Messages name the
        // views by numeric id.
        for (a in listOf(binding.nameText, binding.countText, binding.subtitleText, binding.tabStrip)) for (b in listOf(binding.nameText, binding.countText, binding.subtitleText, binding.tabStrip)) {
            if (a !== b) assertTrue("${a.id} on ${b.id}", !Rect.intersects(AppTestEnv.onScreen(a)!!, AppTestEnv.onScreen(b)!!))
        }
    }
}
