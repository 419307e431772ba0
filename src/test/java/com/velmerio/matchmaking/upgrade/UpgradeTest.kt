/*
 * Robolectric tests drive Upgrade.checkUpgrade against a local ApiServer that answers with a
 * version record, then check whether an UpgradeDialog opens or the already-latest toast shows.
 * Before each test the server starts, the app version is set to 2.0.0, and Upgrade's class-level
 * flags are cleared, because they are read through the class and so outlive one test. check()
 * builds an activity, queues the reply, waits for either outcome and asserts that the request went
 * to the app-version path.
 */
package com.velmerio.matchmaking.upgrade

import android.app.Activity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.dalrivex.env.AppEnv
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
import org.robolectric.shadows.ShadowDialog

/** The app-update check the user starts: a newer version opens the update dialog, otherwise "latest". */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val api = ApiServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
        // The installed version is 2.0.0, so the replies 2.1.0 and 10.0.0 are newer and 2.0.0 is
        // equal.
        AppEnv.init(app, app.packageName, "2.0.0", 0, "")
        // The flags are held on Upgrade itself rather than on one instance, so a dialog or check
        // left from an earlier test would otherwise carry into this one.
        Upgrade.upgradeDialogShowing = false
        Upgrade.checkingUpgrade = false
    }

    @After
    fun stop() = api.stop()

    private fun check(name: String) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        api.reply("{\"name\":\"$name\",\"url\":\"https://dl.test/app-$name.apk\",\"popup\":true,\"force\":false}")
        Upgrade(activity).checkUpgrade(false)
        // Both outcomes end the wait, so the newer and the same-version tests share this helper.
        api.await { ShadowDialog.getLatestDialog() is UpgradeDialog || AppTestEnv.toast() != null }
        assertEquals("/v1/config/app_version", api.take().requestUrl!!.encodedPath)
    }

    @Test
    fun newerVersionOpensTheUpdateDialog() {
        check("2.1.0")
        assertTrue(ShadowDialog.getLatestDialog() is UpgradeDialog)
        assertTrue(Upgrade.upgradeDialogShowing)
    }

    @Test
    fun newerVersionWithATwoDigitPartOpensTheUpdateDialog() {
        // 10.0.0 against 2.0.0: compared as text, "1" sorts before "2", so this case only passes
        // if each part is compared as a number, where 10 > 2.
        check("10.0.0")
        assertTrue(ShadowDialog.getLatestDialog() is UpgradeDialog)
        assertTrue(Upgrade.upgradeDialogShowing)
    }

    @Test
    fun forcedUpdateKeepsTheActivityForItsDownload() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        api.reply("{\"name\":\"2.1.0\",\"url\":\"https://dl.test/app-2.1.0.apk\",\"popup\":true,\"force\":true}")
        Upgrade(activity).checkUpgrade(false)
        api.await { ShadowDialog.getLatestDialog() is UpgradeDialog }
        // The apk path gets "{}" as its body.
        api.answer("/app-2.1.0.apk", "{}")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_btn_yes)!!.performClick()
        api.take("/app-2.1.0.apk")
        api.await { !Upgrade.downloading } // the download's end (a file that fails verification) runs here
        // A forced update must not finish the activity that owns its download.
        assertFalse(activity.isFinishing)
        // downloading is not reset in start(), so this test clears it itself, along with the two
        // flags its forced flow left set.
        Upgrade.downloading = false
        Upgrade.upgradeDialogShowing = false
        Upgrade.checkingUpgrade = false
    }

    @Test
    fun sameVersionIsTheLatest() {
        check("2.0.0")
        assertEquals(app.getString(R.string.already_latest_version), AppTestEnv.toast())
        // Only an UpgradeDialog is ruled out.
        assertTrue(ShadowDialog.getLatestDialog() !is UpgradeDialog)
    }
}
