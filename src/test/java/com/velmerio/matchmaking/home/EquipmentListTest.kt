/*
 * Checks screens whose lists all load through the mock server: the equipment store with its effect
 * and owned-item pages, the new-user suggestions and the invite records. Each test registers
 * answers per path before building its activity, because the screens request on setup. The helpers
 * walk fragment and view trees depth-first: fragment() finds a fragment nested at any depth,
 * texts() collects the TextView strings under a view, and row() picks the list row that contains a
 * given text. Tests poll with api.await until a row appears, then read the requests from the
 * server by path.
 */
package com.velmerio.matchmaking.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velmerio.matchmaking.R
import com.google.gson.Gson
import com.velmerio.matchmaking.home.ui.EnterEffectFragment
import com.velmerio.matchmaking.home.ui.InviteRecordFragment
import com.velmerio.matchmaking.home.ui.MyEquipmentFragment
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.message.ui.half.UserRecommendFragment
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Lists whose view model loads the whole list in loadMore() (refresh() left empty). */
@RunWith(RobolectricTestRunner::class)
class EquipmentListTest {
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    /**
     * Depth-first over the fragments and then their child managers; returns the first instance of
     * type found. A matching fragment's own children are not searched.
     */
    private fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) (if (type.isInstance(f)) type.cast(f) else fragment(f.childFragmentManager, type))?.let { return it }
        return null
    }

    /**
     * Includes hidden TextViews and empty strings, in tree order.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /**
     * Looks only at attached children, so rows not yet laid out or scrolled away are not found.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }

    /** The store lists the effects and the user's own items; buying one and wearing one send their requests. */
    @Test
    fun storeListsAndBuysAndWears() {
        // Answers are registered before the activity is built because it requests balance and
        // lists during setup.
        api.answer("/v1/api/wallet/balance", "{\"rose\":100}")
        api.answer("/v1/api/equipment/list", "{\"list\":[{\"category\":2,\"type\":1,\"config_id\":\"e1\",\"name\":\"流星\"," +
            "\"prices\":[{\"duration\":86400,\"amount\":30}]}]}")
        api.answer("/v1/api/equipment/mine", "{\"list\":[{\"category\":1,\"type\":1,\"config_id\":\"f1\",\"name\":\"金框\",\"adorned\":false}]}")
        api.answer("/v1/api/equipment/buy", "{}")
        api.answer("/v1/api/equipment/adorn", "{}")
        // visible() attaches and lays out the window, so the RecyclerViews create their rows.
        val store = Robolectric.buildActivity(EquipmentActivity::class.java).setup().visible().get()
        val effects = fragment(store.supportFragmentManager, EnterEffectFragment::class.java)!!
        // The list fills after a network round trip, so the test polls until the 流星 row exists.
        api.await { row(effects.wrapper.recyclerView, "流星") != null }
        assertTrue(row(effects.wrapper.recyclerView, "流星") != null)

        // findViewById returns the first action_button in the fragment's view, which is the first
        // row's button.
        effects.requireView().findViewById<View>(R.id.action_button)!!.performClick()
        // Buying asks for confirmation; tv_sure in the latest dialog sends the buy request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure)!!.performClick()
        // take(path) returns the recorded request with this path, whatever else was sent
        // meanwhile.
        val buy = JSONObject(api.take("/v1/api/equipment/buy").body.readUtf8())
        // Joined into one string so a failure shows all three values: config e1, amount 30 and
        // duration 86400 from the listed price.
        assertEquals("e1 30 86400", "${buy.getString("config_id")} ${buy.getInt("amount")} ${buy.getLong("duration")}")

        // Page index 2 holds the owned items. Its fragment may not exist until the pager reaches
        // it, so the lookup is repeated inside await.
        store.findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 2
        api.await { fragment(store.supportFragmentManager, MyEquipmentFragment::class.java)?.wrapper?.recyclerView?.let { row(it, "金框") } != null }
        val mine = fragment(store.supportFragmentManager, MyEquipmentFragment::class.java)!!
        val use = row(mine.wrapper.recyclerView, "金框")!!
        // Depth-first search for the TextView reading 使用 inside the row.
        fun find(v: View): View? = if (v is TextView && v.text == "使用") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(use)!!.performClick()
        assertEquals("f1", JSONObject(api.take("/v1/api/equipment/adorn").body.readUtf8()).getString("config_id"))
        // The worn item's card is fetched again here, not in the next test.
        api.take("/v1/api/equipment/mine")
    }

    /** The store is recreated (e.g. on rotation) and still shows its tabs' pages. */
    @Test
    fun storeShowsItsPagesAfterRecreation() {
        api.answer("/v1/api/wallet/balance", "{\"rose\":100}")
        api.answer("/v1/api/equipment/list", "{\"list\":[]}")
        api.answer("/v1/api/equipment/mine", "{\"list\":[]}")
        val controller = Robolectric.buildActivity(EquipmentActivity::class.java).setup().visible()
        // recreate() destroys and rebuilds the activity; get() afterwards returns the new
        // instance.
        controller.recreate()
        val pager = controller.get().findViewById<ViewPager>(R.id.view_pager)
        // isShown requires the pager and all its ancestors to be visible.
        assertTrue(pager != null && pager.isShown)
    }

    /** The new-user suggestions list shows the users the API returns. */
    @Test
    fun suggestionsAreListed() {
        api.answer("/xitang/v1/feeds/new_users", "{\"text\":\"新朋友\",\"user\":[{\"uid\":\"7\",\"nickname\":\"阿强\",\"gender\":1}]}")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val list = UserRecommendFragment.newInstance()
        // commitNow makes the fragment's view exist before the test starts polling its list.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        api.await { row(list.wrapper.recyclerView, "阿强") != null }
        // dataCount counts loaded entries, so the one returned user is the only one.
        assertEquals(1, list.adapter.dataCount)
        assertTrue(row(list.wrapper.recyclerView, "阿强") != null)
    }

    /** An invite recorded while watching shows in the invite records. */
    @Test
    fun inviteRecordsAreListed() {
        val invite = """{"live_id":"L1","seat_id":1,"ticket_id":"t1","live_type":1,"author_info":{"uid":"9","nickname":"小红"}}"""
        // The invite is recorded in-process before the fragment exists, so it appears on the first
        // load without any server reply.
        InviteRecordManager.record(Gson().fromJson(invite, MsgLinkInviteBean::class.java))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val list = InviteRecordFragment.newInstance("", "")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        api.await { row(list.wrapper.recyclerView, "小红") != null }
        assertTrue(row(list.wrapper.recyclerView, "小红") != null)
    }
}
