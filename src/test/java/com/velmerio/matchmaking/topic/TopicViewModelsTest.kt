package com.velmerio.matchmaking.topic

import com.velmerio.matchmaking.topic.model.TopicDetailViewModel
import com.velmerio.matchmaking.topic.model.TopicDynamicsViewModel
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.kotlin.Either
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** C07: a topic page shows the topic and its dynamics. */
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
        detail.loadDetail()
        api.await { detail.detailLiveData.value != null }
        assertEquals("/xitang/v1/feed/topic_detail?topic=t1", api.take().path)
        assertEquals("旅行", (detail.detailLiveData.value as Either.Right).b.title)

        val dynamics = TopicDynamicsViewModel(RuntimeEnvironment.getApplication())
        dynamics.uid = "t1"
        api.reply("{\"more\":false,\"next\":\"\",\"list\":[{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{}}]}")
        dynamics.refresh()
        api.await { dynamics.pageLiveData.value != null }
        val sent = api.take().requestUrl!!
        assertEquals("/v1/api/feeds/posts", sent.encodedPath)
        assertEquals("t1", sent.queryParameter("topic"))
        assertEquals("f1", dynamics.items.single().feed_id)
    }
}
