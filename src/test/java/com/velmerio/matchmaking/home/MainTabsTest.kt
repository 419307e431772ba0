/*
 * Runs the main screen for a signed-in user and checks what each bottom-bar tab lists, with data
 * from the mock server and, for messages, from the IM SDK's test implementation. start() wraps
 * ApiServer's dispatcher so that only paths registered through answer() are served and every other
 * path gets a 404. open() builds MainActivity, taps the tab title and waits for the tab fragment
 * to resume; page() turns that tab's pager. Tests then call shows(), which polls a fragment's list
 * until a text appears. The view-tree helpers search depth-first, visible texts only, and stop()
 * logs the IM user out before stopping the server.
 */
package com.velmerio.matchmaking.home

import android.graphics.Rect
import android.view.View
import com.velmerio.matchmaking.R
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.contact.ui.FansFragment
import com.velmerio.matchmaking.contact.ui.FollowFragment
import com.velmerio.matchmaking.databinding.ActivitySearchBinding
import com.velmerio.matchmaking.databinding.FragmentMainBinding
import com.velmerio.matchmaking.friends.FriendListFragment
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.home.ui.PagerSlidingFragment
import com.velmerio.matchmaking.search.SearchActivity
import com.velmerio.matchmaking.user.UserProfileActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertInRow
import com.velmerio.matchmaking.testing.assertOnScreen
import com.dalrivex.utils.UserUtils
import com.tencent.imsdk.v2.ServerMessages
import com.tencent.imsdk.v2.V2TIMManager
import androidx.viewpager.widget.ViewPager
import android.view.inputmethod.EditorInfo
import com.velmerio.matchmaking.message.tencentim.chat.input.InputLayout
import com.velmerio.matchmaking.message.ui.ChatActivity
import com.velmerio.matchmaking.message.model.JDRepository
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The main screen's tabs for a signed-in user, each list showing what the API (or the IM) holds,
 * and the search opened from the home tab.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private val api = ApiServer()
    /**
     * The IM manager is a process-wide instance, so stop() logs out to keep one test's login from
     * reaching the next.
     */
    private val im = V2TIMManager.getInstance()
    /**
     * Set by open(); tests that read main must call open() first.
     */
    private lateinit var main: MainActivity

    /**
     * Every page says more=false with an empty next, so no list asks for a second page.
     */
    private fun page(vararg feeds: String) = "{\"more\":false,\"next\":\"\",\"list\":[${feeds.joinToString(",")}]}"
    /**
     * The nickname is "n" plus the uid, e.g. user("31") gives "n31"; tests look for these names to
     * tell nicknames from raw uids.
     */
    private fun user(uid: String) = "{\"uid\":\"$uid\",\"nickname\":\"n$uid\",\"avatar\":\"\",\"gender\":1,\"age\":25}"

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        UserUtils.setUid("tabs-me")
        UserUtils.setToken("token-1")
        // Paths the test gives no data are not found (held open, they would take up the client's connections).
        val served = api.server.dispatcher
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath in paths) served.dispatch(request) else MockResponse().setResponseCode(404)
        }
    }

    private val paths = HashSet<String>()

    /**
     * Registers the path with the gate and the data with ApiServer. A path answered straight
     * through api needs paths.add as well, or it gets a 404.
     */
    private fun answer(path: String, data: String) {
        paths.add(path)
        api.answer(path, data)
    }

    @After
    fun stop() {
        // Logs out before the server stops, whatever the test logged in as.
        im.logout(null)
        api.stop()
    }

    /** Opens the main screen on its first tab, then taps the bottom-bar tab titled title. */
    private fun open(title: String, key: String): Fragment {
        // visible() lays out the window so that lists create their rows and isShown checks hold.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Home is the first tab, so no tap is needed for it.
        if (key != MainActivity.TAB_HOME) AppTestEnv.click(main.findViewById(android.R.id.content)!!, title)
        // Polls until the tab's fragment, found by tag, is resumed.
        api.await { main.supportFragmentManager.findFragmentByTag(key)?.isResumed == true }
        return main.supportFragmentManager.findFragmentByTag(key)!!
    }

    /** Turns a tab's pager to page index and returns that page. */
    private fun PagerSlidingFragment.page(index: Int): Fragment {
        // Takes the first ViewPager in the tab's tree; passing false turns the page without
        // animation.
        find<ViewPager>(requireView())!!.setCurrentItem(index, false)
        // The current page's view is created only after the pager settles, so the test polls for
        // it.
        api.await { currentFragment.view != null }
        return currentFragment
    }

    /**
     * Keeps only TextViews that are themselves VISIBLE and not empty; an ancestor's visibility is
     * not checked. Results accumulate in out, in tree order.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.visibility == View.VISIBLE && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private inline fun <reified V : View> find(view: View): V? = findOf(view, V::class.java)

    /**
     * Pre-order: the view itself is checked before its children, and the first match wins.
     */
    private fun <V : View> findOf(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findOf(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun list(view: View): RecyclerView? = find<RecyclerView>(view)

    /** The texts of the fragment's list once it shows want. */
    private fun Fragment.shows(want: String): List<String> {
        // The list is looked up again on every poll, because the view may be null or its
        // RecyclerView not yet present.
        api.await { view?.let(::list)?.let { texts(it).contains(want) } == true }
        // Returns whatever is shown, even an empty list, so callers assert that want is there.
        return view?.let(::list)?.let(::texts).orEmpty()
    }

    /** The home tab lists the recommended users; a card opens its profile. */
    @Test
    fun homeTabListsRecommendedUsers() {
        answer("/v1/api/feeds/users", page("{\"type\":64,\"user\":{\"uid\":\"1\",\"nickname\":\"Ann\"}}"))
        val home = open("首页", MainActivity.TAB_HOME) as PagerSlidingFragment
        // The home pager's current page is the recommended users list.
        assertTrue(home.currentFragment.shows("Ann").contains("Ann"))
        // A user's card opens the profile.
        list(home.currentFragment.requireView())!!.getChildAt(0).performClick()
        // Read from main's shadow, since the card starts its profile from the activity.
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        // The uid extra matches the "1" of the listed user.
        assertEquals("1", profile.getStringExtra("uid"))
    }

    /** A failed home list shows the error view; its shown "tap to retry" text loads the list again. */
    @Test
    fun failedHomeListRetriesFromItsText() {
        // answerFailure bypasses answer(), so the path is added to the gate by hand.
        paths.add("/v1/api/feeds/users")
        // The users path answers with status 500 and "busy".
        api.answerFailure("/v1/api/feeds/users", 500, "busy")
        val home = open("首页", MainActivity.TAB_HOME) as PagerSlidingFragment
        // The retry text comes from the app's resources, so the test follows any change to that
        // string.
        val retry = RuntimeEnvironment.getApplication().getString(com.velmerio.matchmaking.R.string.res_error_title)
        // The error view's text is in the tree before the failure comes; wait until it shows and the
        // list (which sends more than one request) has stopped refreshing.
        fun shown(view: View): Boolean = view is TextView && view.text == retry && view.isShown ||
            view is ViewGroup && (0 until view.childCount).any { shown(view.getChildAt(it)) }
        // The list wrapper is found once; its swipe layout reports whether a refresh is still
        // running.
        val wrapper = find<com.dalrivex.baseui.feed.RecyclerListViewWrapper<*, *>>(home.currentFragment.requireView())!!
        api.await { shown(home.currentFragment.requireView()) && !wrapper.swipeLayout.isRefreshing }
        // Replaces the failure with a page on the same path, which is already in the gate.
        api.answer("/v1/api/feeds/users", page("{\"type\":64,\"user\":{\"uid\":\"1\",\"nickname\":\"Ann\"}}"))
        // Taps the view whose text is the retry string.
        AppTestEnv.click(home.currentFragment.requireView(), retry)
        assertTrue(home.currentFragment.shows("Ann").contains("Ann"))
    }

    /** The meet tab's blind-date, dating, party and exclusive pages each list their rooms. */
    @Test
    fun meetTabListsRooms() {
        // The same reply serves every rooms request, so each page receives all four entries and
        // shows the ones it keeps.
        answer("/v1/api/feeds/rooms", page(
            "{\"type\":16,\"miai\":{\"live_id\":\"9\",\"cover_user\":{\"nickname\":\"Lily\"},\"anchor_info\":{\"nickname\":\"Red\"}}}",
            "{\"type\":16,\"miai\":{\"live_id\":\"8\",\"cover_user\":{\"nickname\":\"Mia\"}}}",
            "{\"type\":0,\"multi\":{\"live_id\":\"7\",\"anchor_info\":{\"nickname\":\"Mo\"}}}",
            "{\"type\":41,\"chat\":{\"group_id\":\"g1\",\"group_name\":\"周末派对\"}}"))
        val meet = open("相亲", MainActivity.TAB_MEET) as PagerSlidingFragment
        // The go-live entry shows its art.
        assertTrue(meet.requireView().findViewById<android.widget.ImageView>(R.id.fragment_meet_second_image)!!.drawable != null)
        // Pages 0 to 3 map to Lily, Mo, 周末派对 and Lily; the fourth page shows a blind-date card
        // too.
        listOf("Lily", "Mo", "周末派对", "Lily").forEachIndexed { i, want ->
            assertTrue(want, meet.page(i).shows(want).contains(want))
        }
        // One reply shows each of its cards once on the 交友 page.
        assertEquals(1, texts(list(meet.page(1).requireView())!!).count { it == "Mo" })
        // A blind-date card without a matchmaker shows no "null" for the matchmaker's name.
        assertTrue(meet.page(0).shows("Mia").none { it.contains("null") })
        // requestCount counts every request received so far, so this takes all of them. Only the
        // rooms paths are kept, with their tab values compared as a set, so order and repeats do
        // not matter.
        val tabs = List(api.server.requestCount) { api.take().requestUrl!! }
            .filter { it.encodedPath == "/v1/api/feeds/rooms" }.map { it.queryParameter("tab") }
        assertEquals(setOf("21", "26", "29", "22"), tabs.toSet())
    }

    /** The dynamics tab lists the posts, each with its counts apart; the second can be scrolled to. */
    @Test
    fun trendTabListsPosts() {
        // The second post is the first one with a new id and new text.
        val post = "{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{\"content\":\"春游\",\"comments\":2,\"favors\":3,\"location\":\"杭州\"}}"
        answer("/v1/api/feeds/posts", page(post, post.replace("f1", "f2").replace("春游", "秋游")))
        val trend = open("动态", MainActivity.TAB_TREND) as PagerSlidingFragment
        assertTrue(trend.currentFragment.shows("春游").contains("春游"))
        val first = list(trend.currentFragment.requireView())!!.getChildAt(0)
        // The comment, like and share counts of the first row.
        val counts = listOf(R.id.comment_count, R.id.like_count, R.id.share_count).map { first.findViewById<View>(it)!! }
        // Every ordered pair is compared, so each pair is checked twice. Rect.intersects is
        // strict, so views that only share an edge pass.
        for (a in counts) for (b in counts) if (a !== b) assertFalse(Rect.intersects(onScreen(a), onScreen(b)))
        // The heart beside the like count likes the post; the count shows the server's new one.
        answer("/v1/api/posts/favor", "{\"favors\":4}")
        val heart = first.findViewById<android.widget.ImageView>(R.id.comment_icon)!!
        assertTrue(heart.isShown && heart.drawable != null)
        heart.performClick()
        // The like request must name the first post's id.
        assertTrue(api.take("/v1/api/posts/favor").body.readUtf8().contains("\"post_id\":\"f1\""))
        // Rereads the first row each call, in case the row has been rebound; the count lives in
        // R.id.comment_count.
        fun likes() = list(trend.currentFragment.requireView())!!.getChildAt(0).findViewById<TextView>(R.id.comment_count)!!.text.toString()
        // 4 is the favors value from the like reply.
        api.await { likes() == "4" }
        assertEquals("4", likes())
        // A smooth scroll does not finish at once, so shows() polls until 秋游 is laid out.
        list(trend.currentFragment.requireView())!!.smoothScrollToPosition(1)
        assertTrue(trend.currentFragment.shows("秋游").contains("秋游"))
    }

    /** In a four-image post (two rows of two) the last picture opens the preview on the fourth image. */
    @Test
    fun fourImagePostPreviewsTheTappedImage() {
        val images = (1..4).joinToString(",") { "{\"origin\":\"http://x/$it.png\"}" }
        answer("/v1/api/feeds/posts", page("{\"type\":128,\"feed_id\":\"f1\",\"image_post\":{\"content\":\"四图\",\"images\":[$images]}}"))
        val trend = open("动态", MainActivity.TAB_TREND) as PagerSlidingFragment
        assertTrue(trend.currentFragment.shows("四图").contains("四图"))
        // image_five is the last picture in the two-by-two grid.
        list(trend.currentFragment.requireView())!!.getChildAt(0).findViewById<View>(R.id.image_five)!!.performClick()
        val preview = shadowOf(main).nextStartedActivity
        // Positions start at 0, so the fourth image is position 3.
        assertEquals(3, preview.getIntExtra("position", -1))
    }

    /**
     * Uses the screen position with the view's width and height, so views in different parents can
     * be compared.
     */
    private fun onScreen(view: View): Rect {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /**
     * The message tab lists the IM conversations, each named as the server's user states name the peer, with the
     * last text and the unread count; a received gift's row reads [收到礼物].
     */
    @Test
    fun messageTabListsConversations() {
        // The SDK is initialized once, before the logins below.
        im.initSDK(RuntimeEnvironment.getApplication(), 1, null, null)
        // Logging in as each sender in turn makes the messages come from tabs-rose and then
        // tabs-peer; the last login, tabs-me, owns the list.
        im.login("tabs-rose", "", null)
        // A custom gift message; its row is expected to read [收到礼物].
        V2TIMManager.getMessageManager().sendMessage(ServerMessages.custom(
            "{\"type\":202,\"data\":{\"gift_info\":{\"gift_id\":\"g1\",\"name\":\"玫瑰\"}}}"), "tabs-me", null, 0, false, null, null)
        im.login("tabs-peer", "", null)
        V2TIMManager.getMessageManager().sendMessage(
            V2TIMManager.getMessageManager().createTextMessage("晚上好"), "tabs-me", null, 0, false, null, null)
        im.login("tabs-me", "", null)
        // States for both peers supply the nicknames ntabs-peer and ntabs-rose.
        answer("/v1/api/user/states", "{\"states\":[${user("tabs-peer")},${user("tabs-rose")}]}")
        val message = open("消息", MainActivity.TAB_MESSAGE) as PagerSlidingFragment
        // Waits for the peer's nickname, which appears only after the states reply.
        val shown = message.page(0).shows("ntabs-peer")
        // "1" is the peer's unread count, from the one text it sent.
        assertTrue(shown.toString(), shown.containsAll(listOf("ntabs-peer", "晚上好", "1", "[收到礼物]")))
        // The raw uid must not show once the nickname has replaced it.
        assertFalse(shown.toString(), shown.contains("tabs-peer"))
        // The states request must ask for the peer's uid.
        assertTrue(api.take("/v1/api/user/states").body.readUtf8().contains("\"tabs-peer\""))
        assertFalse(shown.toString(), shown.contains("加载失败，点击重试"))
        assertTrue(message.currentFragment.requireView().findViewById<android.widget.ImageView>(R.id.icon)!!.drawable != null)

        // From here the conversation opens its chat, where a text sent shows in the list.
        answer("/v1/api/user/mini_info", user("tabs-peer"))
        // Both user endpoints answer with the same peer, so the chat can load its user.
        answer("/v1/api/user/info", user("tabs-peer"))
        // The row is found by its name, because the order of the conversations is not fixed.
        val rows = list(message.currentFragment.requireView())!!
        (0 until rows.childCount).map(rows::getChildAt).first { texts(it).contains("ntabs-peer") }.performClick()
        // The chat's start is read from the application's shadow, not from main's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peek leaves the intent in place, so nextStartedActivity can still take it below.
        api.await { app.peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, app.nextStartedActivity).setup().get()
        // IME_ACTION_SEND on the input's EditText sends the typed text.
        val input = find<InputLayout>(content(chat))!!.editText
        input.setText("你好呀")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        api.await { texts(content(chat)).contains("你好呀") }
        assertTrue(texts(content(chat)).contains("你好呀"))

        // Back on the list, a pull to refresh still names the peer (the chat stored the same name from its reply).
        api.await { runBlocking { JDRepository().loadUserById("tabs-peer") } != null }
        // Finishes the chat before refreshing the conversation list.
        chat.finish()
        // Starts a refresh programmatically, without a pull gesture.
        find<SwipeToLoadLayout>(message.currentFragment.requireView())!!.setRefreshing(true)
        assertTrue(message.currentFragment.shows("ntabs-peer").contains("ntabs-peer"))
    }

    /**
     * The contacts page lists my followings, my fans and my friends; its sub-tabs lie above the lists, and a
     * row shows the avatar, the name and 私信 side by side (on a 360x720dp phone). On the 消息 tab, the activity
     * banner shows as a strip its image pages can fill.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun contactsListFollowingsFansAndFriends() {
        answer("/v1/api/follow/followings", page(user("31")))
        answer("/v1/api/follow/followers", page(user("32")))
        answer("/v1/api/follow/friends", page(user("33")))
        // One banner image; the tab shows the strip once it loads.
        answer("/xitang/v1/global_config/activity_banner", "{\"list\":[{\"image\":\"https://img/b1.png\",\"schema\":\"yunyikj://x\"}]}")
        val tab = open("消息", MainActivity.TAB_MESSAGE) as PagerSlidingFragment
        val banner = tab.requireView().findViewById<View>(R.id.ad_banner)!!
        // The banner shows only after the reply arrives, so the test polls for it.
        api.await { banner.isShown }
        // At xhdpi the density is 2, so the strip must be at least 120 px tall.
        assertTrue(banner.height >= banner.resources.displayMetrics.density * 60)
        // Page 1 of the message tab is the contacts page.
        val contacts = tab.page(1)
        val subTabs = contacts.requireView().findViewById<View>(R.id.tab_view)!!
        val lists = contacts.requireView().findViewById<View>(R.id.fragment_contact_view_pager)!!
        assertOnScreen(subTabs, lists)
        // The bottom of the sub-tabs may touch the top of the lists but not pass below it.
        assertTrue(AppTestEnv.onScreen(subTabs)!!.bottom <= AppTestEnv.onScreen(lists)!!.top)
        // The followings, fans and friends lists are the contacts page's child fragments; each is
        // found by type.
        val children = contacts.childFragmentManager.fragments
        assertTrue(children.first { it is FollowFragment }.shows("n31").contains("n31"))
        val row = list(children.first { it is FollowFragment }.requireView())!!.getChildAt(0)
        // Checks that the three views sit side by side in one row.
        assertInRow(row.findViewById(R.id.avatarView)!!, row.findViewById(R.id.cityText)!!, row.findViewById(R.id.nameText)!!)
        assertTrue(children.first { it is FansFragment }.shows("n32").contains("n32"))
        assertTrue(children.first { it is FriendListFragment }.shows("n33").contains("n33"))
    }

    /** The home tab's search icon opens the search; a keyword shows its users and stays in the history. */
    @Test
    fun searchFromHomeShowsUsersAndKeepsHistory() {
        // An empty users page, so only the search request returns data.
        answer("/v1/api/feeds/users", page())
        answer("/v1/api/feeds/user/search", "{\"list\":[{\"uid\":\"1001\",\"nickname\":\"Annie\"}]}")
        val home = open("首页", MainActivity.TAB_HOME)
        // imageView in the main fragment's binding is the search icon.
        val searchIcon = FragmentMainBinding.bind(home.requireView()).imageView
        assertTrue(searchIcon.isShown && searchIcon.drawable != null)
        searchIcon.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)

        // var, so the same name can hold the binding of the second search screen.
        var search = ActivitySearchBinding.bind(content(Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()))
        search.searchInput.setText("Ann")
        search.searchIcon.performClick()
        val results = search.resultWrapper
        api.await { texts(results).contains("Annie") }
        // The result row shows the uid as "ID:1001".
        assertTrue(texts(results).contains("ID:1001"))

        // A second search screen from the same intent must still list the earlier keyword, so the
        // history outlives one activity.
        search = ActivitySearchBinding.bind(content(Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()))
        assertTrue(texts(search.searchHistory).contains("Ann"))
    }

    /**
     * The first child of the content frame, which is the root of the activity's own layout.
     */
    private fun content(activity: android.app.Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}
