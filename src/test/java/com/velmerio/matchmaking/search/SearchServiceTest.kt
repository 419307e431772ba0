package com.velmerio.matchmaking.search

import com.velmerio.matchmaking.search.model.SearchService
import com.dalrivex.kotlin.Either
import com.dalrivex.manager.HJMMKVManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** B02: a search sends the query and its users arrive in usersResult. */
@RunWith(RobolectricTestRunner::class)
class SearchServiceTest {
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

    @Test
    fun searchBringsBackUsers() {
        server.enqueue(MockResponse().setBody(
            "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"list\":[{\"uid\":\"1001\",\"nickname\":\"Ann\"},{\"uid\":\"1002\",\"nickname\":\"Annie\"}]}}"))
        val service = SearchService()
        service.search("Ann")
        val end = System.currentTimeMillis() + 10_000
        while (service.usersResult.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        val sent = server.takeRequest()
        assertEquals("/v1/api/feeds/user/search?query=Ann", sent.path)
        val users = (service.usersResult.value as Either.Right).b.list!!
        assertEquals(listOf("Ann", "Annie"), users.map { it.nickname })
    }
}
