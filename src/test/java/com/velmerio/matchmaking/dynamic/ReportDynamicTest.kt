/*
 * Tests DialogViolation with Robolectric, showing it in a bare FragmentActivity with the arguments
 * a post's report uses. Each test picks a reason row, taps submit, and reads the request the
 * dialog sent to the ApiServer. The second test first recreates the activity and finds the dialog
 * again by its tag, checking that the restored dialog still reports the same user and post.
 */
package com.velmerio.matchmaking.dynamic

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.databinding.DialogViolationBinding
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.user.model.RelatedType
import com.velmerio.matchmaking.user.model.ViolationFrom
import com.velmerio.matchmaking.user.model.ViolationType
import com.velmerio.matchmaking.user.ui.DialogViolation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A post is reported with the chosen reason, as the dynamics list opens the report dialog. */
@RunWith(RobolectricTestRunner::class)
class ReportDynamicTest {
    private val api = ApiServer()

    @Before
    fun start() = api.start()

    @After
    fun stop() = api.stop()

    @Test
    fun reportSendsPostAndReason() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // u7 is sent as uid and f1 as target_id; the related-type ordinal becomes target_type.
        val dialog = DialogViolation("u7", "f1", null,
            RelatedType.Related_Type_Dynamic.ordinal, ViolationFrom.Report_From_Dynamic.ordinal)
        dialog.show(activity.supportFragmentManager, "dialog_dynamic_violation")
        ShadowLooper.idleMainLooper()

        // The reasons show as rows; the user taps 暴恐.
        val binding = DialogViolationBinding.bind(dialog.requireView())
        val rows = (0 until binding.list.childCount).map { binding.list.getChildAt(it) as TextView }
        // The first row shown is the politics reason.
        assertEquals(ViolationType.REASON_POLITICS.title, rows[0].text.toString())
        rows.first { it.text.toString() == ViolationType.REASON_VIOLENCE.title }.performClick()
        // The reply is queued before the submit tap, so the report request is answered.
        api.reply("{}")
        binding.text.performClick()
        // The dialog removes itself once the report is answered, so the test waits until it is no
        // longer added.
        api.await { !dialog.isAdded }

        val body = api.take().body.readUtf8()
        assertTrue(body, body.contains("\"target_id\":\"f1\"") && body.contains("\"uid\":\"u7\""))
        // The violence reason goes out as reason 2, with its title 暴恐 as content.
        assertTrue(body, body.contains("\"reason\":2") && body.contains("\"content\":\"暴恐\""))
        assertTrue(body, body.contains("\"target_type\":${RelatedType.Related_Type_Dynamic.ordinal}"))
        assertEquals(false, dialog.isAdded)
    }

    /** The screen is recreated (e.g. on rotation) while the report dialog is open: it comes back and reports the same post. */
    @Test
    fun reportSurvivesRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DialogViolation("u7", "f1", null, RelatedType.Related_Type_Dynamic.ordinal, ViolationFrom.Report_From_Dynamic.ordinal)
            .show(controller.get().supportFragmentManager, "dialog_dynamic_violation")
        ShadowLooper.idleMainLooper()
        // recreate() replaces the activity; the dialog used from here on is the restored instance
        // found by its tag, not the one created above.
        val dialog = controller.recreate().get().supportFragmentManager.findFragmentByTag("dialog_dynamic_violation")!!
        // Idling lets the restored dialog build its view and reason rows.
        ShadowLooper.idleMainLooper()
        val binding = DialogViolationBinding.bind(dialog.requireView())
        (0 until binding.list.childCount).map { binding.list.getChildAt(it) as TextView }
            .first { it.text.toString() == ViolationType.REASON_VIOLENCE.title }.performClick()
        api.reply("{}")
        binding.text.performClick()
        // Here only the request body is checked, not whether the dialog closed.
        val body = api.take().body.readUtf8()
        assertTrue(body, body.contains("\"target_id\":\"f1\"") && body.contains("\"uid\":\"u7\""))
        assertTrue(body, body.contains("\"target_type\":${RelatedType.Related_Type_Dynamic.ordinal}"))
    }
}
