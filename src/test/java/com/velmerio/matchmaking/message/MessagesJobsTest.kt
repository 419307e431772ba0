/*
 * Tests contacts, follow and block, blind-date history, suggestions, top notices and chat gifts
 * against a mock HTTP server. Most tests set a reply with `api.reply` or `api.answer`, then call a
 * view model or service. They wait on its LiveData, then `take` the recorded request to check its
 * path and body. Helpers build user and page JSON, unwrap `Either` results, and walk view trees
 * for texts or views of a type. In the notice tests the test object itself registers on the app's
 * EventBus, and notices posted to it pile up in `posted` until it unregisters.
 */
package com.velmerio.matchmaking.message

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.message.ui.half.BlindDateHistoryDialogFragment
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.databinding.ActivitySettingBinding
import com.velmerio.matchmaking.setting.BlockListActivity
import com.velmerio.matchmaking.setting.SettingActivity
import com.velmerio.matchmaking.setting.view.BlockItemViewHolder
import com.velmerio.matchmaking.user.UserProfileActivity
import com.dalrivex.utils.UserUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.velmerio.matchmaking.contact.model.FansListViewModel
import com.velmerio.matchmaking.contact.model.FollowListViewModel
import com.velmerio.matchmaking.friends.model.FriendListViewModel
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.message.model.BlindDateHistoryViewModel
import com.velmerio.matchmaking.message.im.model.ImGiftViewModel
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.google.gson.Gson
import com.velmerio.matchmaking.message.model.UserRecommendViewModel
import com.velmerio.matchmaking.notice.MsgNotificationBean
import com.velmerio.matchmaking.notice.NoticeManager
import com.velmerio.matchmaking.setting.model.BlockService
import com.velmerio.matchmaking.setting.model.FollowService
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.user.model.RelationStatus
import com.dalrivex.kotlin.Either
import com.dalrivex.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A gift in chat, contacts, follow and block, blind-date history, suggestions, top notices. */
@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {
    private val api = ApiServer()
    /**
     * Read again on each access, so it always returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Gives the value of a `Right` and null for a `Left`, so a null here stands for a failed
     * result (see the refused block below).
     */
    private fun <R> Either<*, R>.right(): R? = (this as? Either.Right)?.b

    /**
     * For example, `user("3")` gives uid "3", nickname "n3", an empty avatar, gender 1 and age 25.
     */
    private fun user(uid: String) =
        "{\"uid\":\"$uid\",\"nickname\":\"n$uid\",\"avatar\":\"\",\"gender\":1,\"age\":25}"

    /**
     * For example, `page("3", more = false)` gives {"next":"10","more":false,"list":[user 3]}. The
     * default cursor "10" is why the next page asks for offset=10.
     */
    private fun page(vararg uids: String, next: String = "10", more: Boolean = true) =
        "{\"next\":\"$next\",\"more\":$more,\"list\":[${uids.joinToString(",") { user(it) }}]}"

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    /** Followings page in, the next page goes on from the server's cursor; unfollow drops the user. */
    @Test
    fun followingsAreListedAndUnfollowed() {
        val model = FollowListViewModel(app)
        api.reply(page("1", "2"))
        // The first page asks for offset 0 and count 10.
        model.refresh()
        api.await { model.pageLiveData.value != null }
        assertEquals(listOf("1", "2"), model.items.map { it.uid })
        assertEquals("/v1/api/follow/followings?offset=0&count=10", api.take().path)

        api.reply(page("3", more = false))
        // `loadMore` goes on from the server's cursor "10", not from the two items already
        // received.
        model.loadMore()
        api.await { model.items.size == 3 }
        assertEquals("/v1/api/follow/followings?offset=10&count=10", api.take().path)

        api.reply("{}")
        // `followUser` on a user in the followings list sends follow/delete; its result is `Right`
        // of the uid.
        model.followUser("2")
        api.await { model.followResult.value != null }
        val cancel = api.take()
        assertEquals("/v1/api/follow/delete", cancel.path)
        assertTrue(cancel.body.readUtf8().contains("2"))
        assertEquals("2", model.followResult.value!!.right())
    }

    /** Fans page in; following one back calls follow/add and reports success. */
    @Test
    fun fansAreListedAndFollowedBack() {
        val model = FansListViewModel(app)
        api.reply(page("7", more = false))
        model.refresh()
        api.await { model.pageLiveData.value != null }
        assertEquals(listOf("7"), model.items.map { it.uid })
        assertEquals("/v1/api/follow/followers?offset=0&count=10", api.take().path)

        api.reply("{}")
        var followed = false
        // The callback receives whether the follow back succeeded; the await waits for true.
        model.followUser("7") { followed = it }
        api.await { followed }
        assertEquals("/v1/api/follow/add", api.take().path)
    }

    /** Mutual friends page in; a failed page is reported as a failure, not as an empty list. */
    @Test
    fun friendsAreListed() {
        val model = FriendListViewModel(app)
        api.reply(page("5", "6", more = false))
        model.refresh()
        api.await { model.pageLiveData.value != null }
        assertEquals(listOf("5", "6"), model.items.map { it.uid })
        assertTrue(api.take().path!!.startsWith("/v1/api/follow/friends"))

        // A 500 reply for the next page must set `failureLiveData` and leave the two loaded items
        // in place.
        api.fail(500, "busy")
        model.loadMore()
        api.await { model.failureLiveData.value != null }
        assertEquals(2, model.items.size)
    }

    /** The follow state is read, then unfollow and follow change it. */
    @Test
    fun followStateIsReadAndChanged() {
        val service = FollowService()
        api.reply("{\"is_followed\":true,\"is_friend\":false}")
        service.queryStarStatus("9")
        api.await { service.relationStatus.value != null }
        // The relation status is stored as an ordinal; `is_followed` true with `is_friend` false
        // reads as `Follow`.
        assertEquals(RelationStatus.Follow.ordinal, service.relationStatus.value)
        assertEquals("/v1/api/follow/followed?uid=9", api.take().path)

        api.reply("{}")
        service.cancelFollow("9")
        // After the unfollow the status becomes `None`; after the follow it returns to `Follow`.
        api.await { service.relationStatus.value == RelationStatus.None.ordinal }
        assertEquals("/v1/api/follow/delete", api.take().path)

        api.reply("{}")
        service.follow("9")
        api.await { service.relationStatus.value == RelationStatus.Follow.ordinal }
        assertEquals("/v1/api/follow/add", api.take().path)
    }

    /** A profile's 更多 offers 举报 and 拉黑, which blocks the user; 设置 → 黑名单 lists the user, and its 移出黑名单 unblocks. */
    @Test
    fun userIsBlockedFromProfileAndRemovedFromBlacklist() {
        // The viewer is uid 1 and the profile shown is uid 4.
        UserUtils.setUid("1")
        api.answer("/v1/api/user/info", "{\"uid\":\"4\",\"nickname\":\"Lee\",\"gender\":1}")
        api.answer("/v1/api/follow/followed", "{}")
        api.answer("/v1/api/block/add", "{}")
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, Intent().putExtra("uid", "4")).setup().get()
        AppTestEnv.click(profile.window.decorView, "更多")
        // The "more" menu opens as a dialog, so its buttons are searched in the latest dialog's
        // window.
        val more = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(more).contains("举报"))
        AppTestEnv.click(more, "拉黑")
        assertTrue(api.take("/v1/api/block/add").body.readUtf8().contains("4"))

        api.answer("/v1/api/block/mine", "{\"more\":false,\"next\":\"\",\"list\":[{\"uid\":\"4\",\"nickname\":\"Lee\"}]}")
        api.answer("/v1/api/block/cancel", "{}")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Binds the settings layout from the content view's first child to reach `itemThree`, the
        // entry that opens the blacklist.
        ActivitySettingBinding.bind(settings.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)).itemThree.performClick()
        // Builds the blacklist from the intent that settings started; `visible()` attaches the
        // list so its rows get laid out.
        val blacklist = Robolectric.buildActivity(BlockListActivity::class.java, shadowOf(settings).nextStartedActivity).setup().visible().get()
        val rows = find(blacklist.window.decorView, RecyclerView::class.java)!!
        api.await { rows.findViewHolderForAdapterPosition(0) is BlockItemViewHolder }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking a row opens a dialog, and its button sends block/cancel for uid 4.
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "移出黑名单")
        assertTrue(api.take("/v1/api/block/cancel").body.readUtf8().contains("4"))
    }

    /**
     * Unlike the other test file's helper, this one includes hidden TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search in child order that checks the root first and returns the first view of
     * `type`, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Block and unblock post the user; a refused block comes back as a failure. */
    @Test
    fun userIsBlockedAndUnblocked() {
        val service = BlockService()
        api.reply("{}")
        service.block("4", 1)
        api.await { service.blockResult.value != null }
        assertEquals("4", service.blockResult.value!!.right())
        val block = api.take()
        assertEquals("/v1/api/block/add", block.path)
        assertTrue(block.body.readUtf8().contains("4"))

        api.reply("{}")
        service.unblock("4")
        api.await { service.unblockResult.value != null }
        assertEquals("/v1/api/block/cancel", api.take().path)

        // A refused block is replied to with error 1001.
        api.fail(1001, "no")
        service.block("5", 1)
        // Waits until the result is no longer the earlier `Right("4")`; `right()` then gives null,
        // which shows the new value is a failure.
        api.await { service.blockResult.value?.right() != "4" }
        assertEquals(null, service.blockResult.value!!.right())
    }

    /** The blind-date history lists the records the server sends. */
    @Test
    fun blindDateHistoryIsListed() {
        val model = BlindDateHistoryViewModel(app)
        // A single record whose `target` is user 8; the test checks that this target's uid is
        // listed.
        api.reply("{\"more\":false,\"next\":\"0\",\"data\":[{\"uid\":\"1\",\"link_time\":\"2024-01-01\",\"target\":${user("8")}}]}")
        model.refresh()
        api.await { model.pageLiveData.value != null }
        assertEquals("8", model.items.single().target!!.uid)
        assertTrue(api.take().path!!.startsWith("/xitang/v1/blind_date/history"))
    }

    /** The blind-date history's sheet is rebuilt with its screen (as after a rotation) and lists the records again. */
    @Test
    fun blindDateHistorySheetSurvivesRecreate() {
        api.answer("/xitang/v1/blind_date/history", "{\"more\":false,\"next\":\"0\",\"data\":[{\"uid\":\"1\",\"link_time\":\"2024-01-01\",\"target\":${user("8")}}]}")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        BlindDateHistoryDialogFragment().show(screen.get().supportFragmentManager, "dialog_blind_date_history")
        shadowOf(Looper.getMainLooper()).idle()
        // Recreates the host activity as a configuration change would; the sheet is found again by
        // its tag afterwards.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("dialog_blind_date_history") as DialogFragment
        val list = sheet.childFragmentManager.fragments.single().requireView()
        // The restored sheet's single child fragment puts its list view directly into the sheet's
        // view.
        assertEquals(sheet.requireView(), list.parent)
    }

    /** New-user suggestions (each load a new batch) come with their heading text. */
    @Test
    fun newUsersAreSuggested() {
        val model = UserRecommendViewModel(app)
        api.reply("{\"text\":\"新朋友\",\"user\":[${user("3")}]}")
        // Suggestions load through `loadMore`, and the heading text comes in the same reply as the
        // users.
        model.loadMore()
        api.await { model.textLiveData.value != null }
        assertEquals("新朋友", model.textLiveData.value)
        assertEquals("3", model.pageLiveData.value!!.items.single().uid)
        assertEquals("/xitang/v1/feeds/new_users", api.take().path)
    }

    /**
     * JUnit makes a new test object for each test, so this list starts empty in every test.
     */
    private val posted = ArrayList<MsgNotificationBean>()

    /**
     * EventBus calls this for each posted `MsgNotificationBean` while the test object is
     * registered.
     */
    @Subscribe
    fun onNotice(bean: MsgNotificationBean) {
        posted.add(bean)
    }

    /**
     * The main screen loads newer notices (the stored version moves on), reach the main screen in turn and
     * show on top of it; a notice for a level range the user is outside of still moves the version.
     */
    @Test
    fun noticesLoadAndShowOnTheMainScreen() {
        EventBusManager.getInstance().eventBus.register(this)
        // The stored version is "1", so the server's version "1" is not newer, while "2" and "3"
        // are.
        NoticeManager.saveNoticeVersion("1")
        val text = "{\"text\":\"欢迎\"}"
        api.answer(
            "/v1/api/notice/public_list",
            "{\"list\":[{\"style\":1,\"display\":0,\"content\":[$text],\"version\":\"2\",\"live_id\":\"live-2\"}," +
                "{\"style\":1,\"display\":0,\"content\":[$text],\"version\":\"1\"}," +
                "{\"style\":1,\"display\":0,\"content\":[$text],\"version\":\"3\"}]}"
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The stored version moves to "3", the highest version received, even though only "2" has
        // been posted so far.
        api.await { NoticeManager.getNoticeVersion() == "3" }
        api.take("/v1/api/notice/public_list")
        assertEquals(listOf("2"), posted.map { it.version })

        val shown = NoticeManager.currentTNotice!!
        // The notice on top is the one posted for version "2", with live id `live-2`.
        assertTrue(shown.matchesLiveId("live-2"))
        // More than one child in the content view means the notice view was added over the main
        // layout.
        assertTrue(activity.findViewById<ViewGroup>(android.R.id.content)!!.childCount > 1)

        // Clearing the current notice lets the next one, version "3", be posted.
        NoticeManager.scheduleClear()
        api.await { posted.size == 2 }
        assertEquals("3", posted[1].version)
        // Unregisters, so this test object gets no more notices.
        EventBusManager.getInstance().eventBus.unregister(this)
    }

    /** Versions are numbers, so a notice "10" after a stored "9" is newer: it shows and the stored version moves on. */
    @Test
    fun noticeWithATwoDigitVersionIsNewer() {
        EventBusManager.getInstance().eventBus.register(this)
        // Compared as strings, "10" sorts before "9" because '1' < '9'; compared as numbers, 10 >
        // 9, so the notice counts as newer.
        NoticeManager.saveNoticeVersion("9")
        api.answer(
            "/v1/api/notice/public_list",
            "{\"list\":[{\"style\":1,\"display\":0,\"content\":[{\"text\":\"欢迎\"}],\"version\":\"10\"}]}"
        )
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        api.await { NoticeManager.getNoticeVersion() == "10" }
        api.take("/v1/api/notice/public_list")
        // If the notice hasn't been posted yet, clearing the current one gives it its turn.
        if (posted.isEmpty()) NoticeManager.scheduleClear()
        api.await { posted.isNotEmpty() }
        assertEquals(listOf("10"), posted.map { it.version })
        EventBusManager.getInstance().eventBus.unregister(this)
    }

    /** A gift sent in a chat goes to gift/im_reward for the chat's user; a refused one is not reported as sent. */
    @Test
    fun giftIsSentInChat() {
        val model = ImGiftViewModel()
        val peer = Gson().fromJson("{\"uid\":\"12\"}", UserInfoBean::class.java)
        val gift = Gson().fromJson("{\"gift_id\":\"g1\",\"amount\":\"10\",\"currency\":1}", GiftBean::class.java)
        api.reply("{\"deducted\":10,\"currency\":1}")
        var sent: GiftBean? = null
        // The callback gets the server's result and the gift; `deducted` is checked as 10L, a
        // Long.
        model.sendGift(peer, gift) { result, bean ->
            assertEquals(10L, result.deducted)
            sent = bean
        }
        api.await { sent != null }
        val request = api.take()
        assertEquals("/v1/api/gift/im_reward", request.path)
        val body = request.body.readUtf8()
        // The body must name the peer's uid `12` and the gift id `g1`.
        assertTrue(body, body.contains("12") && body.contains("g1"))

        // The second send is refused with error 2001.
        api.fail(2001, "余额不足")
        var again = false
        model.sendGift(peer, gift) { _, _ -> again = true }
        // Takes the refused request from the recorded list before waiting.
        api.take()
        // Gives the failure 300 ms of wall-clock time to arrive, then checks that the callback
        // never ran.
        val until = System.currentTimeMillis() + 300
        api.await { System.currentTimeMillis() > until }
        assertEquals(false, again)
    }
}
