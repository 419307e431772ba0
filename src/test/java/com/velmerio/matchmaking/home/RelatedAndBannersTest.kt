/*
 * Checks the related-feeds page and the activity banners against a local test server. The feed
 * tests swap in a dispatcher that answers by path, so the related and suited requests each get
 * their own body in whatever order they arrive. Those tests observe the view model through a
 * lifecycle owner that stays in the resumed state. The banner test instead queues one reply and
 * reads the single request it receives.
 */
package com.velmerio.matchmaking.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.velmerio.matchmaking.home.model.ActivityBannerSource
import com.velmerio.matchmaking.home.model.ActivityBannerViewModel
import com.velmerio.matchmaking.home.model.RelatedViewModel
import com.velmerio.matchmaking.home.model.SuitEmptyFeedBean
import com.velmerio.matchmaking.live.model.LiveFeedBean
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.velmerio.matchmaking.live.model.UserFeedBean
import com.velmerio.matchmaking.testing.ApiServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RelatedAndBannersTest {
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /**
     * The registry is set to RESUMED as soon as it is built, so observers registered through
     * observeFeeds are active at once and get the page value without the test driving a lifecycle.
     */
    private val page = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    private fun serve(related: String) {
        // This replaces the server's dispatcher, so replies queued with api.reply are not used in
        // these feed tests. Each known path gets its data wrapped in an envelope with errno 0, and
        // any other path gets a 404.
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val data = when (request.requestUrl!!.encodedPath) {
                    "/xitang/v1/feeds/related" -> related
                    "/xitang/v1/feeds/suited" -> "{\"more\":false,\"list\":[{\"type\":64,\"user\":{\"uid\":\"u1\"}}]}"
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
    }

    /** Friends' rooms first, then "为你推荐" with the suited people. */
    @Test
    fun relatedRoomsThenSuitedPeople() {
        // The related list holds a single item of type 16. The expected page is that item, then
        // the title, then the one suited user u1, which makes three items in all.
        serve("{\"more\":false,\"list\":[{\"type\":16,\"miai\":{\"live_id\":\"9\"}}]}")
        val vm = RelatedViewModel(RuntimeEnvironment.getApplication())
        // Observing starts before refresh, so the first page reaches pageLiveData while the owner
        // is already active.
        vm.observeFeeds(page)
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val items = vm.pageLiveData.value!!.items
        assertTrue(items[0] is LiveFeedBean)
        assertEquals("为你推荐", (items[1] as TitleFeedBean).title)
        assertEquals("u1", (items[2] as UserFeedBean).user.uid)
    }

    /** Without friends on the mic, the empty card (with its quick-match button) comes first. */
    @Test
    fun noRelatedRoomsShowsTheEmptyCard() {
        // An empty related list, with the suited list unchanged, must put SuitEmptyFeedBean at
        // index 0.
        serve("{\"more\":false,\"list\":[]}")
        val vm = RelatedViewModel(RuntimeEnvironment.getApplication())
        vm.observeFeeds(page)
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        assertTrue(vm.pageLiveData.value!!.items[0] is SuitEmptyFeedBean)
    }

    /** The activity banners of a place (the dynamics list here). */
    @Test
    fun bannersOfTheSource() {
        val vm = ActivityBannerViewModel()
        // The source is sent as the enum constant's ordinal. The path check below expects
        // source=3, so reordering ActivityBannerSource changes the query and fails this test.
        vm.setSource(ActivityBannerSource.ACTIVITY_BANNER_SOURCE_DYNAMIC_LI.ordinal.toString())
        api.reply("{\"list\":[{\"image\":\"https://img/b1.png\",\"schema\":\"yunyikj://x\"}]}")
        vm.loadBanners()
        api.await { vm.getBannerLiveData().value != null }
        assertEquals("/xitang/v1/global_config/activity_banner?source=3", api.take().path)
        assertEquals(1, vm.getBannerLiveData().value!!.list!!.size)
    }
}
