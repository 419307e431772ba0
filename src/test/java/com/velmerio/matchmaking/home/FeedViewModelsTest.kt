/*
 * Tests the feed view models with Robolectric. Each test queues a JSON page, calls refresh or
 * loadMore, and waits until the view model's pageLiveData updates or its items grow. It then
 * checks the request's path, tab and offset, and which items were kept. The page helper builds the
 * reply shape of a more flag, a next cursor and a feed list, so each test can state what a page
 * holds and whether another page follows.
 */
package com.velmerio.matchmaking.home

import com.velmerio.matchmaking.home.model.DynamicFragViewModel
import com.velmerio.matchmaking.home.viewmodel.BlindDateViewModel
import com.velmerio.matchmaking.home.viewmodel.JiaoyouViewModel
import com.velmerio.matchmaking.home.viewmodel.RecommendViewModel
import com.velmerio.matchmaking.home.viewmodel.YuleViewModel
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.live.model.ImageFeedBean
import com.velmerio.matchmaking.live.model.LiveFeedBean
import com.velmerio.matchmaking.live.model.MultiLiveFeedBean
import com.velmerio.matchmaking.live.model.PartyFeedBean
import com.velmerio.matchmaking.party.viewmodel.PartyListViewModel
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.UserFeedBean
import com.velmerio.matchmaking.live.model.YuleFeedBean
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.baseui.feed.rlw.PageListType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home and dynamics feeds: each view model asks for its tab and shows the feeds of its types. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelsTest {
    private val api = ApiServer()
    /**
     * Read on each use, so it returns the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /**
     * Feeds are raw JSON objects joined by commas. For example, page(false, "") yields
     * {"more":false,"next":"","list":[]}.
     */
    private fun page(more: Boolean, next: String, vararg feeds: String) =
        "{\"more\":$more,\"next\":\"$next\",\"list\":[${feeds.joinToString(",")}]}"

    /** The recommended users, first page then the next one after the cursor; banners kept, rooms dropped. */
    @Test
    fun recommendFeedPagesUsers() {
        val vm = RecommendViewModel(app)
        // The user tab id goes out in the request as tab=11.
        vm.setTabId(FeedTab.FEED_TAB_USER.value)
        // The page holds a user feed of type 64 and a room feed of type 16; the single-item
        // assertion below shows that only the user is kept.
        api.reply(page(true, "20", "{\"type\":64,\"user\":{\"uid\":\"1\",\"nickname\":\"Ann\"}}",
            "{\"type\":16,\"miai\":{\"live_id\":\"9\"}}"))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val first = api.take().requestUrl!!
        assertEquals("/v1/api/feeds/users", first.encodedPath)
        assertEquals("11", first.queryParameter("tab"))
        // A refresh starts at offset 0, and this page's next cursor 20 becomes the offset that
        // loadMore sends.
        assertEquals("0", first.queryParameter("offset"))
        val page = vm.pageLiveData.value!!
        assertEquals(PageListType.REFRESH, page.type)
        // more true in the reply leaves another page pending.
        assertTrue(page.isMorePending)
        assertEquals("Ann", (page.items.single() as UserFeedBean).user.nickname)

        api.reply(page(false, "40", "{\"type\":64,\"user\":{\"uid\":\"2\"}}"))
        vm.loadMore()
        api.await { vm.pageLiveData.value?.type == PageListType.APPEND }
        assertEquals("20", api.take().requestUrl!!.queryParameter("offset"))
        // The appended page adds its user to the first one: 1 + 1 = 2 items.
        assertEquals(2, vm.items.size)
    }

    /** The blind-date rooms of the live tab: the first page, then the next one after it. */
    @Test
    fun blindDateRoomsOfTheTab() {
        val vm = BlindDateViewModel(app)
        // tab is set directly, and the live tab goes out as tab=21.
        vm.tab = FeedTab.FEED_TAB_LIVE.value
        api.reply(page(true, "20", "{\"type\":16,\"miai\":{\"live_id\":\"9\",\"live_type\":1}}"))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val sent = api.take().requestUrl!!
        assertEquals("/v1/api/feeds/rooms", sent.encodedPath)
        assertEquals("21", sent.queryParameter("tab"))
        assertEquals("0", sent.queryParameter("offset"))
        assertEquals("9", (vm.items.single() as LiveFeedBean).miai.live_id)

        // The second request uses the first page's cursor 20; this reply's empty cursor would only
        // matter for a later request.
        api.reply(page(false, "", "{\"type\":16,\"miai\":{\"live_id\":\"8\"}}"))
        vm.loadMore()
        api.await { vm.pageLiveData.value?.type == PageListType.APPEND }
        assertEquals("20", api.take().requestUrl!!.queryParameter("offset"))
        // Appended items follow the first page's items in server order.
        assertEquals(listOf("9", "8"), vm.items.map { (it as LiveFeedBean).miai.live_id })
    }

    /** The dating rooms: multi-guest rooms (type 0 with "multi" data) of the dating tab. */
    @Test
    fun datingRoomsOfTheTab() {
        val vm = JiaoyouViewModel(app)
        vm.tab = FeedTab.FEED_TAB_DATING.value
        // A feed of type 0 with a multi block parses as MultiLiveFeedBean.
        api.reply(page(false, "", "{\"type\":0,\"multi\":{\"live_id\":\"7\"}}"))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        assertEquals("26", api.take().requestUrl!!.queryParameter("tab"))
        val feed = vm.items.single() as MultiLiveFeedBean
        // The parsed feed keeps type 0, which must equal FEED_TYPE_MULTI_LIVE.
        assertEquals(FeedType.FEED_TYPE_MULTI_LIVE.value, feed.type)
    }

    /** Left on its own tab, the dating feed asks for the dating tab's id. */
    @Test
    fun datingFeedAsksForItsTabById() {
        val vm = JiaoyouViewModel(app)
        // An empty page just gives refresh an answer; only the request is checked.
        api.reply(page(false, ""))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        // No tab is set, yet the request still carries 26, the same id as when FEED_TAB_DATING is
        // set above.
        assertEquals("26", api.take().requestUrl!!.queryParameter("tab"))
    }

    /** The entertainment rooms. */
    @Test
    fun yuleRooms() {
        val vm = YuleViewModel(app)
        api.reply(page(false, "", "{\"type\":66,\"dating\":{\"live_id\":\"5\"}}"))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val sent = api.take()
        // This feed sends its tab 20 inside a POST body rather than as a query parameter.
        assertEquals("POST", sent.method)
        assertTrue(sent.body.readUtf8().contains("\"tab\":20"))
        assertTrue(vm.items.single() is YuleFeedBean)
    }

    /** The party rooms: the first page, then the next one added after it from the cursor. */
    @Test
    fun partyRoomsPageOn() {
        val vm = PartyListViewModel(app)
        // Type 41 with a chat block is a party feed, and the next cursor here is p2.
        api.reply(page(true, "p2", "{\"type\":41,\"chat\":{\"group_id\":\"g1\",\"group_name\":\"周末派对\"}}"))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        assertEquals("/v1/api/feeds/rooms", api.take().requestUrl!!.encodedPath)
        assertEquals("周末派对", (vm.items.single() as PartyFeedBean).chat.group_name)

        api.reply(page(false, "", "{\"type\":41,\"chat\":{\"group_id\":\"g2\"}}"))
        vm.loadMore()
        api.await { vm.pageLiveData.value?.type == PageListType.APPEND }
        val next = api.take()
        // The cursor and the tab may travel in the body or the url, so the two are joined and
        // searched for p2 and tab 29.
        val sent = next.body.readUtf8() + next.path
        assertTrue(sent, sent.contains("p2") && sent.contains("29"))
        assertEquals(listOf("g1", "g2"), vm.items.map { (it as PartyFeedBean).chat.group_id })
        // The second reply's more false ends the paging.
        assertTrue(!vm.pageLiveData.value!!.isMorePending)
    }

    /** The dynamics feed (posts tab); a post sent from here goes first. */
    @Test
    fun dynamicsFeedAndNewPost() {
        val vm = DynamicFragViewModel(app)
        api.reply(page(true, "p2", "{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{\"content\":\"hi\"}}"))
        vm.refresh()
        api.await { vm.pageLiveData.value != null }
        val sent = api.take().requestUrl!!
        assertEquals("/v1/api/feeds/posts", sent.encodedPath)
        // The posts tab goes out as tab=31.
        assertEquals("31", sent.queryParameter("tab"))
        assertEquals("f1", vm.items.single().feed_id)

        val mine = vm.items.single() as ImageFeedBean
        api.reply(page(false, "", "{\"type\":128,\"feed_id\":\"f2\",\"image_post\":{}}"))
        vm.loadMore()
        // Two items once the second page is appended.
        api.await { vm.items.size == 2 }
        assertEquals("p2", api.take().requestUrl!!.queryParameter("offset"))
        // addFeed must put the given feed at the front of the published page, so its renamed id f3
        // comes first.
        vm.addFeed(mine.also { it.feed_id = "f3" })
        assertEquals("f3", vm.pageLiveData.value!!.items.first().feed_id)
    }
}
