/*
 * Runs the live area's network jobs under Robolectric against a local mock API server. Each test
 * queues answers on the shared ApiServer and then drives a dialog, service, view model, fragment
 * or screen. It takes the recorded requests to check their path, query and JSON body, then awaits
 * the result that reaches the main thread. Because the server starts before each test and stops
 * after it, every test queues its own answers and waits for their results before it ends.
 */
package com.velmerio.matchmaking.live

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.contribution.model.ContributionBean
import com.velmerio.matchmaking.contribution.model.ContributionViewModel
import com.dalrivex.baseui.feed.AdapterLoadingView
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageListType
import com.velmerio.matchmaking.live.model.LiveLinkService
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.velmerio.matchmaking.live.ui.LinkAppliesFragment
import com.velmerio.matchmaking.live.ui.LinkAppliesFragmentCallback
import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.ClickUserListener
import com.velmerio.matchmaking.singlegroup.model.JoinedSingleGroupViewModel
import com.velmerio.matchmaking.singlegroup.model.OnQuitGroupListener
import com.velmerio.matchmaking.singlegroup.ui.JoinedSingleGroupAdapter
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.ui.DialogLiveFeedback
import com.dalrivex.kotlin.Either
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLooper

/** The live area's jobs against the API (MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server
     * object.
     */
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /**
     * readUtf8 consumes the request's body buffer, so each recorded request's body can be parsed
     * only once.
     */
    private fun body(r: RecordedRequest) = JSONObject(r.body.readUtf8())

    /** The viewer rates the host; tags load for the host, no score sends nothing, a score and text are sent and the sheet closes. */
    @Test
    fun feedbackOnLiveRoom() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The reply is queued before the sheet is shown because showing it is what requests the
        // tag config.
        api.reply("""{"matchmaker":"h1","title":["Friendly","Too slow"]}""")
        val dialog = DialogLiveFeedback("L1", "h1", true)
        dialog.show(activity.supportFragmentManager, "feedback")
        // Idling the main looper runs the dialog's fragment transaction, which sends the config
        // request.
        ShadowLooper.idleMainLooper()
        val config = api.take()
        assertEquals("/xitang/v1/live/feedback_config", config.requestUrl!!.encodedPath)
        // The tags are asked for by host id, passed as the "identity" query parameter.
        assertEquals("h1", config.requestUrl!!.queryParameter("identity"))
        val root = dialog.requireView()

        // No score chosen: nothing is sent, the sheet stays.
        root.findViewById<android.view.View>(R.id.hint_text)!!.performClick()
        ShadowLooper.idleMainLooper()
        // A count of 1 means only the config call reached the server, so submitting without a
        // score sent nothing.
        assertEquals(1, api.server.requestCount)

        Thread.sleep(1100) // the submit button ignores a second tap within a second
        // Tapping tip_text chooses the score that the submitted body later carries as 3.
        root.findViewById<android.view.View>(R.id.tip_text)!!.performClick()
        // The padding is there to show that the detail is trimmed before it is sent.
        root.findViewById<EditText>(R.id.input_edit)!!.setText("  nice host  ")
        // This answer is queued before the tap so that the submit request gets a reply and the
        // sheet can close.
        api.reply("{}")
        root.findViewById<android.view.View>(R.id.hint_text)!!.performClick()
        val sent = api.take()
        assertEquals("/xitang/v1/live/feedback", sent.requestUrl!!.encodedPath)
        val json = body(sent)
        assertEquals("h1", json.getString("matchmaker"))
        assertEquals(3, json.getInt("score"))
        assertEquals("nice host", json.getString("detail"))
        api.await { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    /** The rating sheet comes back when its screen is recreated: it still rates the 月老 and asks for that host's tags. */
    @Test
    fun feedbackSurvivesRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The reply is tied to the path because the config is asked for twice: once by the first
        // sheet and again by the recreated one.
        api.answer("/xitang/v1/live/feedback_config", """{"matchmaker":"h1","title":["Friendly"]}""")
        DialogLiveFeedback("L1", "h1", true).show(controller.get().supportFragmentManager, "feedback")
        // Taking the first config request here leaves the later take to match only the recreated
        // sheet's request.
        api.take("/xitang/v1/live/feedback_config")
        // Recreation destroys and rebuilds the activity, and the sheet has to come back under its
        // "feedback" tag.
        val again = controller.recreate().get()
        api.await { again.supportFragmentManager.findFragmentByTag("feedback")?.view != null }
        val sheet = again.supportFragmentManager.findFragmentByTag("feedback")!!.requireView()
        assertEquals("月老评分（必填）", sheet.findViewById<android.widget.TextView>(R.id.submit_button)!!.text.toString())
        // The rebuilt sheet still asks for h1, so the host id is restored together with the sheet.
        assertEquals("h1", api.take("/xitang/v1/live/feedback_config").requestUrl!!.queryParameter("identity"))
    }

    /** The host kicks a guest off a seat and mutes one; a refused mute comes back as a failure; on the 3-person host's screen a refused 抱下麦 shows the server's reason. */
    @Test
    fun hostKicksAndMutesGuest() {
        val service = LiveLinkService()
        // This stays null until kickLink's callback runs, and the await below waits on that.
        var kicked: Either<*, Boolean>? = null
        api.reply("{}")
        service.kickLink("L1", "k9") { kicked = it }
        val kick = api.take()
        assertEquals("/v1/api/link_3/kick", kick.requestUrl!!.encodedPath)
        val kickBody = body(kick)
        assertEquals("L1", kickBody.getString("live_id"))
        assertEquals("k9", kickBody.getString("link_id"))
        api.await { kicked != null }
        assertTrue(kicked is Either.Right)

        api.reply("{}")
        // Unlike kickLink, muteLink gives no callback, and its result lands in resultLiveData.
        service.muteLink(LinkIdBean("L1", "k9"), true)
        val mute = api.take()
        assertEquals("/v1/api/link_3/mute", mute.requestUrl!!.encodedPath)
        assertTrue(body(mute).getBoolean("muted"))
        api.await { service.resultLiveData.value != null }
        assertEquals(Either.Right(true), service.resultLiveData.value)

        // The value is reset so the next await waits for the refused mute's result instead of the
        // earlier Right.
        service.resultLiveData.value = null
        // The next request is refused with errno 3001.
        api.fail(3001, "not on the mic")
        service.muteLink(LinkIdBean("L1", "k9"), false)
        // The mute request is only drained here; its failure is checked through resultLiveData.
        api.take()
        api.await { service.resultLiveData.value != null }
        assertTrue(service.resultLiveData.value is Either.Left)

        // The screen half needs the app environment, a signed-in host and an IM login, because
        // LiveActivity starts a live as host h1.
        AppTestEnv.init()
        UserUtils.setUid("h1")
        UserManager.loginIM("h1")
        // The started live is type 1, with host h1 and guest g1 on seat 1 under link k1.
        api.answer("/v1/api/living/start", """{"live_id":"L1","live_type":1,"anchor_info":{"uid":"h1"},"seats":[{"link_id":"k1","seat_id":1,"user_info":{"uid":"g1","nickname":"Ann"}}]}""")
        // The kick is refused with errno 3002, and its message is expected back as a toast.
        api.answerFailure("/v1/api/link_3/kick", 3002, "嘉宾已下麦")
        // What the started room loads besides (the group's top three, gifts, backpack, balance) is answered empty.
        for (path in listOf("/v1/api/single_hood/list", "/v1/api/gift/panel", "/v1/api/backpack_gift/list", "/v1/api/wallet/balance")) api.answer(path, "{}")
        val controller = Robolectric.buildActivity(LiveActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java)
            .putExtra("key_prepare_bean", LivePrepareBean("s1", "f1")).putExtra("key_live_type", 1)).setup()
        val room = controller.get()
        // The test waits until the start answer has set the live id before tapping the seat
        // action.
        api.await { room.viewModel.liveId != null }
        AppTestEnv.tap(room.window.decorView, "抱下麦")
        // The kick names the seated guest's link, k1.
        assertEquals("k1", body(api.take("/v1/api/link_3/kick")).getString("link_id"))
        api.await { AppTestEnv.toast() == "嘉宾已下麦" }
        assertEquals("嘉宾已下麦", AppTestEnv.toast())
        // The screen is driven through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }

    /** My joined single groups list, then quitting one reports it and asks with its host id. */
    @Test
    fun joinedSingleGroupsAndQuit() {
        val vm = JoinedSingleGroupViewModel(RuntimeEnvironment.getApplication())
        // The first page has two members, more is true, and the next offset is "10".
        api.reply("""{"data":[{"uid":"m1","nickname":"Ann"},{"uid":"m2","nickname":"Bo"}],"more":true,"next":"10","total":"2"}""")
        vm.refresh()
        assertEquals("/xitang/v1/single_hood/list", api.take().requestUrl!!.encodedPath)
        api.await { vm.pageLiveData.value != null }
        assertEquals(listOf("m1", "m2"), vm.pageLiveData.value!!.items.map { it.uid })

        var quit: String? = null
        vm.quitListener = object : OnQuitGroupListener {
            override fun onQuit(uid: String) {
                quit = uid
            }
        }
        api.reply("{}")
        vm.quitGroup("m1")
        val exit = api.take()
        assertEquals("/v1/api/single_hood/exit", exit.requestUrl!!.encodedPath)
        // The exit request carries the quitted group's uid under "author_id".
        assertEquals("m1", body(exit).getString("author_id"))
        api.await { quit != null }
        assertEquals("m1", quit)

        // The next page asks from the offset the first one gave.
        api.reply("""{"data":[],"more":false,"next":"10","total":"2"}""")
        // The page is kept so that a new one can be detected by identity rather than by content.
        val firstPage = vm.pageLiveData.value
        vm.loadMore()
        val next = api.take()
        // The offset is read from the query string if it is there, and from the JSON body
        // otherwise.
        assertEquals("10", next.requestUrl!!.queryParameter("offset") ?: body(next).getString("offset"))
        api.await { vm.pageLiveData.value !== firstPage } // its answer is taken here, not in the next test
    }

    /** Quitting a group from the joined list (adapter built as JoinedSingleGroupFragment does) reloads the list from its first page. */
    @Test
    fun quittingAJoinedGroupReloadsTheList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = JoinedSingleGroupViewModel(RuntimeEnvironment.getApplication())
        // The adapter is only built and never attached to a view. Building it, as the fragment
        // does, is what makes a quit reload the list.
        JoinedSingleGroupAdapter(AdapterLoadingView.Listener { _, _, _, _ -> }, activity, vm)
        api.reply("""{"data":[{"uid":"m1","nickname":"Ann"},{"uid":"m2","nickname":"Bo"}],"more":true,"next":"10","total":"2"}""")
        vm.refresh()
        api.take()
        api.await { vm.pageLiveData.value != null }

        api.reply("{}")
        // Replies are taken in order: first the exit answer, then the reloaded first page, which
        // now holds only m2.
        api.reply("""{"data":[{"uid":"m2","nickname":"Bo"}],"more":false,"next":"1","total":"1"}""")
        val firstPage = vm.pageLiveData.value
        vm.quitGroup("m1")
        assertEquals("/v1/api/single_hood/exit", api.take().requestUrl!!.encodedPath)
        val reload = api.take()
        // The reload starts again from offset 0, not from the "10" the first page gave.
        assertEquals("0", reload.requestUrl!!.queryParameter("offset") ?: body(reload).getString("offset"))
        api.await { vm.pageLiveData.value !== firstPage }
        // Only m2 remains, so the reloaded page replaces the list instead of appending to it.
        assertEquals(listOf("m2"), vm.items.map { it.uid })
    }

    /** The host opens the mic applications; the count is reported and accepting a man's request invites him with his ticket. */
    @Test
    fun hostReviewsMicApplications() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The count starts at -1 because 0 is a valid count, so the await can tell when the
        // callback has run.
        var count = -1
        val callback = object : LinkAppliesFragmentCallback {
            override fun onApplyCountChanged(num: Int) {
                count = num
            }

            override fun onRefresh() {}
        }
        val users = object : ClickUserListener {
            override fun onUserClick(user: ClickUserBean) {}
        }
        // There is one male applicant with ticket t7 and no female applicants.
        api.reply("""{"live_id":"L1","males":[{"live_id":"L1","seat_id":1,"ticket_id":"t7","guest_info":{"uid":"g1","nickname":"Tom","gender":1},"status":0}],"females":[],"total_num":1}""")
        val fragment = LinkAppliesFragment(false, "L1", false, callback, users)
        // commitNow runs the transaction at once, so the applications request has been sent before
        // take.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = api.take()
        assertEquals("/v1/api/link_3/applied", list.requestUrl!!.encodedPath)
        api.await { count >= 0 }
        assertEquals(1, count)

        val rows = ArrayList<androidx.recyclerview.widget.RecyclerView>()
        // This walks the fragment's view tree recursively and collects every RecyclerView in it.
        fun collect(v: android.view.View) {
            if (v is androidx.recyclerview.widget.RecyclerView) rows.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(fragment.requireView())
        // The first list with rows is the male list, because the female list is empty.
        val male = rows.first { it.adapter != null && it.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = male.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        // Row 0 is built and bound directly, which gives a row view whose 同意 button can be
        // clicked.
        val holder = adapter.onCreateViewHolder(male, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        // The invite's answer is queued before the tap that sends it.
        api.reply("""{"live_id":"L1","guest_id":"g1"}""")
        com.velmerio.matchmaking.testing.AppTestEnv.click(holder.itemView, "同意")
        val invite = api.take()
        assertEquals("/v1/api/link_3/invite", invite.requestUrl!!.encodedPath)
        val json = body(invite)
        assertEquals("t7", json.getJSONObject("ticket").getString("ticket_id"))
        // The invite identifies the applicant only through the ticket object, with no "guest" key.
        assertFalse(json.has("guest"))
    }

    /** The room's contribution ranking loads as a fresh page, a later page appends, and a failed later page says so. */
    @Test
    fun roomContributionRanking() {
        val vm = ContributionViewModel()
        // The first page has two entries, the next offset is "30", and pageType is 0.
        api.reply("""{"list":[{"uid":"u1","nickname":"Ann","score":120},{"uid":"u2","nickname":"Bo","score":80}],"more":true,"next":"30","total_num":"2","pageType":0}""")
        vm.refresh("h1", "L1")
        val first = api.take().requestUrl!!
        assertEquals("/v1/api/rank/room", first.encodedPath)
        assertEquals("L1", first.queryParameter("live_id"))
        assertEquals("0", first.queryParameter("offset"))
        api.await { vm.getContributions().value != null }
        // The cast throws and fails the test if the value is a Left.
        val page = (vm.getContributions().value as Either.Right<ContributionBean>).b
        // A page loaded by refresh is tagged REFRESH.
        assertEquals(PageListType.REFRESH.ordinal, page.pageType)
        assertEquals(listOf("u1", "u2"), page.list!!.map { it.uid })

        // The value is cleared so the next await waits for the later page's own result.
        vm.getContributions().value = null
        // The page index is set by hand, so the next page asks from offset 30.
        vm.pageIndex = 30
        // The next request fails with code 500.
        api.fail(500, "busy")
        vm.loadNextPage("h1", "L1")
        assertEquals("30", api.take().requestUrl!!.queryParameter("offset"))
        api.await { vm.getContributions().value != null }
        val failure = (vm.getContributions().value as Either.Left<PageFailure>).a
        // The failure is tagged APPEND, which marks it as belonging to a later page rather than a
        // refresh.
        assertEquals(PageListType.APPEND, failure.type)
    }
}
