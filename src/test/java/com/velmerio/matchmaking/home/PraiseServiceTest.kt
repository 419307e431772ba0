/*
 * Checks PraiseService's like and unlike calls against a local test server. Each test queues the
 * server's answers first. It then runs a service call through the call helper, which turns the
 * callback into a returned Either. Last, it reads the recorded request to check the path and body
 * the service sent.
 */
package com.velmerio.matchmaking.home

import com.velmerio.matchmaking.home.model.PraiseService
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Liking and unliking a dynamic send its id and bring back the server's new count. */
@RunWith(RobolectricTestRunner::class)
class PraiseServiceTest {
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /**
     * Turns a callback-style request into a plain return value. The callback stores the Either in
     * got, and the helper waits on the server until got is set.
     */
    private fun call(request: ((Either<Failure.FailureCodeMsg, Long>) -> Unit) -> Unit): Either<Failure.FailureCodeMsg, Long>? {
        var got: Either<Failure.FailureCodeMsg, Long>? = null
        request { got = it }
        api.await { got != null }
        return got
    }

    @Test
    fun likeAndUnlikeReturnTheNewCount() {
        // Both replies are queued before either call and are served in order, so the like gets 8
        // and the unlike gets 7.
        api.reply("{\"favors\":8}")
        api.reply("{\"favors\":7}")

        val liked = call { PraiseService().praise("post-1", it) }
        val favor = api.take()
        assertEquals("/v1/api/posts/favor", favor.path)
        assertTrue(favor.body.readUtf8().contains("\"post_id\":\"post-1\""))
        assertEquals(8L, (liked as Either.Right).b)

        val unliked = call { PraiseService().cancelPraise("post-1", it) }
        assertEquals("/v1/api/posts/un_favor", api.take().path)
        assertEquals(7L, (unliked as Either.Right).b)
    }

    @Test
    fun refusedLikeReachesCallerAsFailure() {
        api.fail(3001, "post deleted")
        // The refusal arrives as Left, carrying the server's code and message unchanged.
        val failure = (call { PraiseService().praise("post-2", it) } as Either.Left).a
        assertEquals(3001, failure.code)
        assertEquals("post deleted", failure.message)
    }
}
