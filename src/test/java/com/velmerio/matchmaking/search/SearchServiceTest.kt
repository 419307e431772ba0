/*
 * Checks SearchService against ApiServer. One queued reply answers the search, and the test waits
 * for usersResult to be set. It then checks the request path with its query and the two users
 * decoded from the Either.Right.
 */
package com.velmerio.matchmaking.search

import com.velmerio.matchmaking.search.model.SearchService
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.kotlin.Either
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A search sends the query and its users arrive in usersResult. */
@RunWith(RobolectricTestRunner::class)
class SearchServiceTest {
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    @Test
    fun searchBringsBackUsers() {
        api.reply("{\"list\":[{\"uid\":\"1001\",\"nickname\":\"Ann\"},{\"uid\":\"1002\",\"nickname\":\"Annie\"}]}")
        val service = SearchService()
        service.search("Ann")
        api.await { service.usersResult.value != null }

        assertEquals("/v1/api/feeds/user/search?query=Ann", api.take().path)
        // A Left result would fail this cast, so a failed search shows up as a ClassCastException
        // rather than an assertion.
        val users = (service.usersResult.value as Either.Right).b.list!!
        assertEquals(listOf("Ann", "Annie"), users.map { it.nickname })
    }
}
