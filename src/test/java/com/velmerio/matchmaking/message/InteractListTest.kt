/*
 * Robolectric tests for two paging-list screens whose first data arrives in different ways:
 * interaction notices come from the IM SDK's messages, and the red-packet result comes from HTTP
 * after the grab dialog opens the packet. Each test initializes the IM SDK after starting the
 * ApiServer, and logs out of the SDK before stopping the server. The lists are read through each
 * fragment's adapter items, and rows are bound by hand when a view inside one is needed.
 */
package com.velmerio.matchmaking.message

import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.message.ui.InteractMessageActivity
import com.velmerio.matchmaking.message.ui.InteractMessageFragment
import com.velmerio.matchmaking.party.HongbaoResultActivity
import com.velmerio.matchmaking.party.model.RedPacketOpenInfoBean
import com.velmerio.matchmaking.party.ui.HongbaoResultFragment
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.user.model.UserItemBean
import com.tencent.imsdk.v2.ServerMessages
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lists under the paging base that start in their own way: interaction notices and a red packet's result. */
@RunWith(RobolectricTestRunner::class)
class InteractListTest {
    private val api = ApiServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private val im = V2TIMManager.getInstance()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        // Initializes the IM SDK with the test application and app id 1 for every test.
        im.initSDK(app, 1, null, null)
    }

    @After
    fun stop() {
        im.logout(null)
        api.stop()
    }

    /** The interaction screen lists the operator's notices (its first page comes from loadMore); a comment notice's 回复 opens the reply input. */
    @Test
    fun interactionScreenListsNotices() {
        // Sends the custom notice as user 364 to il-me, then logs in as il-me so the screen finds
        // it there.
        im.login("364", "", null)
        V2TIMManager.getMessageManager().sendMessage(
            ServerMessages.custom("{\"type\":253,\"data\":{\"feed_id\":\"f1\",\"comment_id\":\"c1\",\"text\":\"好看\"}}"), "il-me", null, 0, false, null, null
        )
        im.login("il-me", "", null)
        val activity = Robolectric.buildActivity(InteractMessageActivity::class.java).setup().get()
        // The activity must host exactly one InteractMessageFragment; single() throws otherwise.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<InteractMessageFragment>().single()
        api.await { fragment.adapter.items.isNotEmpty() }
        // Exactly one notice, of the type sent above, must be listed.
        assertEquals(listOf(253), fragment.adapter.items.map { it.imBean.type })
        // The notice's row as the list binds it; its 回复 opens the reply input.
        val list = fragment.wrapper.recyclerView
        // The row is created and bound through the adapter directly, with no RecyclerView layout
        // pass.
        val row = fragment.adapter.onCreateViewHolder(list, fragment.adapter.getItemViewType(0))
        fragment.adapter.onBindViewHolder(row, 0)
        AppTestEnv.click(row.itemView, "回复")
        // Lets the dialog fragment's transaction commit before looking it up by tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        org.junit.Assert.assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_comment_input"))
    }

    /** The grab dialog's 开 opens the packet; the result screen it starts lists who grabbed the packet. */
    @Test
    fun redPacketResultScreenListsGrabbers() {
        // Replies are mapped by path, so they do not depend on the order of the open and info
        // requests.
        api.answer("/v1/api/chatting/red_packet/open", "{\"packet_id\":\"p1\",\"status\":3}")
        // The info reply lists one grabber, Ann, whose nickname the result list must show.
        api.answer("/v1/api/chatting/red_packet/info", "{\"packet_id\":\"p1\",\"status\":3,\"count\":5," +
            "\"list\":[{\"user\":{\"uid\":\"1\",\"nickname\":\"Ann\"},\"amount\":12,\"max\":true,\"timestamp\":1}]}")
        val sender = UserItemBean("8", "Mia", null, 2, 22, null, null, null, null, null, null, null, null, null, null, null)
        // A plain FragmentActivity only hosts the dialog and records the activity it starts.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The grab dialog as the party's chat row opens it, for a packet that can still be grabbed.
        com.velmerio.matchmaking.party.ui.DialogHongbaoKaiFragment.newInstance("g1", "p1", "hi",
            com.velmerio.matchmaking.party.model.RedPackageStatus.RED_PACKET_STATUS_OK.ordinal, sender).show(host.supportFragmentManager, "hongbao_kai")
        // Lets the dialog's show transaction run so its window exists.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val open = ArrayList<android.view.View>()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
            .findViewsWithText(open, "开", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        open.single().performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        api.await { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        // The result screen is built from the intent the dialog started.
        val activity = Robolectric.buildActivity(HongbaoResultActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HongbaoResultFragment>().single()
        api.await { fragment.adapter.items.isNotEmpty() }
        // Only the RedPacketOpenInfoBean entries are compared, against the single grabber in the
        // info reply.
        assertEquals(listOf("Ann"), fragment.adapter.items.filterIsInstance<RedPacketOpenInfoBean>().map { it.user!!.nickname })
    }
}
