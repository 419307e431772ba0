package com.velmerio.matchmaking.rooms

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.meetroom.live.ui.DialogMeetRoomSetNotice
import com.velmerio.matchmaking.testing.ApiServer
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
import org.robolectric.shadows.ShadowLooper

/** The rooms' jobs (meet, multi-person and entertainment rooms) against the API (MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class RoomJobsTest {
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    /** J10: the host edits the meet room's notice; it is sent for the room and the dialog closes once saved. */
    @Test
    fun hostSetsMeetRoomNotice() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DialogMeetRoomSetNotice.newInstance("L1", "old notice")
        dialog.show(activity.supportFragmentManager, "notice")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        val input = root.findViewById<EditText>(R.id.notice_input)!!
        assertEquals("old notice", input.text.toString())

        // Only spaces: nothing is sent.
        input.setText("   ")
        root.findViewById<TextView>(R.id.cancel_text)!!.performClick()
        assertTrue(dialog.isAdded)

        input.setText("  Welcome, say hello  ")
        api.reply("{}")
        root.findViewById<TextView>(R.id.cancel_text)!!.performClick()
        val sent = api.take()
        assertEquals("/xitang/v1/live/set_notice", sent.requestUrl!!.encodedPath)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("L1", body.getString("live_id"))
        assertEquals("Welcome, say hello", body.getString("notice"))
        api.await { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }
}
