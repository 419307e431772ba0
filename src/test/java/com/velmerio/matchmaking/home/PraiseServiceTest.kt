package com.velmerio.matchmaking.home

import com.velmerio.matchmaking.home.model.PraiseService
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.HJMMKVManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** C02: liking and unliking a dynamic send its id and bring back the server's new count. */
@RunWith(RobolectricTestRunner::class)
class PraiseServiceTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        HJMMKVManager.initialize(RuntimeEnvironment.getApplication())
        server.start()
        System.setProperty("api.host.override", "http://127.0.0.1:${server.port}")
    }

    @After
    fun stop() {
        System.clearProperty("api.host.override")
        server.shutdown()
    }

    private fun await(call: ((Either<Failure.FailureCodeMsg, Long>) -> Unit) -> Unit): Either<Failure.FailureCodeMsg, Long>? {
        var got: Either<Failure.FailureCodeMsg, Long>? = null
        call { got = it }
        val end = System.currentTimeMillis() + 10_000
        while (got == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return got
    }

    @Test
    fun likeAndUnlikeReturnTheNewCount() {
        server.enqueue(MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"favors\":8}}"))
        server.enqueue(MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":{\"favors\":7}}"))

        val liked = await { PraiseService().praise("post-1", it) }
        val favor = server.takeRequest()
        assertEquals("/v1/api/posts/favor", favor.path)
        assertTrue(favor.body.readUtf8().contains("\"post_id\":\"post-1\""))
        assertEquals(8L, (liked as Either.Right).b)

        val unliked = await { PraiseService().cancelPraise("post-1", it) }
        assertEquals("/v1/api/posts/un_favor", server.takeRequest().path)
        assertEquals(7L, (unliked as Either.Right).b)
    }

    @Test
    fun refusedLikeReachesCallerAsFailure() {
        server.enqueue(MockResponse().setBody("{\"errno\":3001,\"errmsg\":\"post deleted\"}"))
        val result = await { PraiseService().praise("post-2", it) }
        val failure = (result as Either.Left).a
        assertEquals(3001, failure.code)
        assertEquals("post deleted", failure.message)
    }
}
