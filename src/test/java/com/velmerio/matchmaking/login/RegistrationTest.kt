/*
 * Robolectric tests of the registration screens shown after the first login, with a local
 * ApiServer for HTTP and Fresco initialized before any screen is built. Each test fills the form
 * through its view binding or by tapping visible text. It then waits for the next activity to
 * start and reads the request body sent to a given path. `body` skips requests to other paths, so
 * the checks hold whatever else a screen sends first.
 */
package com.velmerio.matchmaking.login

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import com.velmerio.matchmaking.databinding.ActivityCompleteRegInfo2Binding
import com.velmerio.matchmaking.databinding.ActivityCompleteRegInfoBinding
import com.velmerio.matchmaking.databinding.ActivityRegTagBinding
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.login.model.RegTagActivity
import com.velmerio.matchmaking.login.register.CompleteRegInfo2Activity
import com.velmerio.matchmaking.login.register.CompleteRegInfoActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.UserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Registration after the first login: the profile form (or the inviter-code form), then the tags. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val api = ApiServer()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reply used for the profile save; its nickname is also what the tags test expects to be
     * stored.
     */
    private val user = "{\"uid\":\"u1\",\"nickname\":\"Ann\",\"gender\":2,\"age\":25}"

    @Before
    fun start() {
        api.start()
        // Fresco is initialized before any activity is built.
        FrescoImageLoader.getInstance().initialize(app)
    }

    @After
    fun stop() = api.stop()

    private fun content(activity: android.app.Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * Takes at most five recorded requests and returns the body of the first one to `path`; the
     * requests it skips are consumed and lost, and an AssertionError is thrown if none matches.
     */
    private fun body(path: String): String {
        repeat(5) {
            val request = api.take()
            if (request.requestUrl!!.encodedPath == path) return request.body.readUtf8()
        }
        throw AssertionError("no request to $path")
    }

    /** Gender, nickname and age are saved to the profile, then the tags screen opens. */
    @Test
    fun profileFormSavesAndGoesToTags() {
        val activity = Robolectric.buildActivity(CompleteRegInfoActivity::class.java).setup().get()
        val binding = ActivityCompleteRegInfoBinding.bind(content(activity))
        // The finish button starts disabled until gender, nickname and age are all given.
        assertTrue(!binding.footerText.isEnabled)

        com.velmerio.matchmaking.testing.AppTestEnv.tap(activity.window.decorView, "女")
        binding.inputEdit.setText("Ann")
        binding.rowLayout3.performClick()
        val ages = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Picks index 7 of the age list; the request is later expected to carry age 25, so that
        // index is 25 in this list.
        shadowOf(ages).clickOnItem(7)
        // After all three fields are given, the finish button is enabled.
        assertTrue(binding.footerText.isEnabled)

        api.reply(user)
        com.velmerio.matchmaking.testing.AppTestEnv.click(activity.window.decorView, "完成")
        // Captured into `started` because nextStartedActivity removes the intent it returns.
        api.await { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        val sent = body("/v1/api/user/info")
        // Choosing 女 must be sent as gender 2.
        assertTrue(sent, sent.contains("\"gender\":2") && sent.contains("\"nickname\":\"Ann\"") && sent.contains("\"age\":25"))
        assertEquals(RegTagActivity::class.java.name, started!!.component!!.className)
    }

    /**
     * Shared by the tests, which set it inside their await lambdas.
     */
    private var started: android.content.Intent? = null

    /** With an inviter code the code is bound first, then the profile (with birthday) is saved. */
    @Test
    fun inviterCodeIsBoundBeforeTheProfile() {
        val activity = Robolectric.buildActivity(CompleteRegInfo2Activity::class.java).setup().get()
        val binding = ActivityCompleteRegInfo2Binding.bind(content(activity))
        // This row choice is later expected as gender 1 in the profile body.
        binding.rowLayout1.performClick()
        binding.inputEdit.setText("Bob")
        binding.answerEdit.setText("INV42")
        binding.rowLayout3.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, so (1996, 4, 20) is sent as 1996-05-20.
            updateDate(1996, 4, 20)
            // Delivers the chosen date as if OK were pressed.
            onClick(this, DatePickerDialog.BUTTON_POSITIVE)
        }
        assertTrue(binding.footerText.isEnabled)

        // Two replies, in the order the two requests are expected: first the inviter-code bind,
        // then the profile save.
        api.reply("{}")
        api.reply(user)
        binding.footerText.performClick()
        api.await { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertTrue(body("/xitang/v1/share/bind").contains("\"invite_code\":\"INV42\""))
        val sent = body("/v1/api/user/info")
        assertTrue(sent, sent.contains("\"birthday\":\"1996-05-20\"") && sent.contains("\"gender\":1"))
        assertEquals(RegTagActivity::class.java.name, started!!.component!!.className)
    }

    /** An intent and the chosen character tags are saved, then the main screen opens. */
    @Test
    fun tagsAreSavedThenMain() {
        // The reply is set up before the activity is built because the character list is requested
        // when the screen starts.
        api.reply("{\"character\":[{\"name\":\"开朗\"},{\"name\":\"安静\"}]}")
        val activity = Robolectric.buildActivity(RegTagActivity::class.java).setup().get()
        val binding = ActivityRegTagBinding.bind(content(activity))
        // Waits for both tags from the reply to reach the adapter.
        api.await { (binding.tagList.adapter?.itemCount ?: 0) == 2 }
        assertEquals("/v1/api/user/info/character", api.take().path)
        // Nothing is selected yet, so the save button is disabled.
        assertTrue(!binding.ninthText.isEnabled)

        // Picks the intent that the body later shows as intent 2.
        binding.secondText.performClick()
        // Measure and layout with a 1080x400 size so the RecyclerView creates view holders;
        // without them, findViewHolderForAdapterPosition returns null.
        binding.tagList.measure(0, 0)
        binding.tagList.layout(0, 0, 1080, 400)
        // Position 1 is 安静, the only character expected in the saved body.
        binding.tagList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(binding.ninthText.isEnabled)

        api.reply(user)
        binding.ninthText.performClick()
        api.await { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        val sent = api.take().body.readUtf8()
        assertTrue(sent, sent.contains("\"intent\":2") && sent.contains("\"character\":{\"character\":[\"安静\"]}"))
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        // The nickname from the reply is stored locally.
        assertEquals("Ann", UserUtils.getNickname())
    }
}
