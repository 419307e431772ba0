/*
 * Drives SplashActivity under Robolectric against a MockWebServer whose dispatcher answers each
 * path from the replies map and returns 404 for every other path. setUp points the app at that
 * server through the api.host.override system property. It also grants the runtime permissions up
 * front, so no prompt stands between the splash and its next screen. Each test builds the splash,
 * then either clicks through the privacy dialogs or seeds a stored user with saveUser. It pumps
 * the main looper with idleUntil and checks which activity was started next. tearDown removes the
 * property, the server and the stored user so the next test starts without them.
 */
package com.velmerio.matchmaking

import android.Manifest
import android.os.Looper
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.login.OneKeyLoginActivity
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcome
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcomeSecond
import com.velmerio.matchmaking.privacy.PrivatePolicyManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertOnScreen
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start: privacy consent and permissions lead on from the splash, and a saved user is
 * logged in again against a server on this machine and lands on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var server: MockWebServer
    /**
     * Response bodies keyed by encoded URL path; a test fills it before building the splash, and
     * the dispatcher looks each incoming request up here.
     */
    private val replies = HashMap<String, String>()

    @Before
    fun setUp() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // encodedPath leaves out the query, so a path with parameters still matches its
                // entry; an unlisted path gets 404 with no body.
                val body = replies[request.requestUrl?.encodedPath] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(body)
            }
        }
        server.start()
        System.setProperty("api.host.override", server.url("/").toString().trimEnd('/'))
        AppTestEnv.track()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
    }

    @After
    fun tearDown() {
        AppTestEnv.closeActivities() // the splash, and the saved user the app keeps in statics
        System.clearProperty("api.host.override")
        server.shutdown()
        UserUtils.clearUserData() // the user a fast login saved in the app's store
    }

    /** Lets the splash's time pass until done() holds; with advance false the clock stands still (waiting for the server). */
    private fun idleUntil(advance: Boolean = true, done: () -> Boolean) {
        // A 30 s wall-clock deadline ends the loop when done() never holds, so the test fails on
        // its own assertions instead of hanging.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor(0) runs only tasks already due, which keeps splash timers from firing while
            // a reply is awaited; idleFor(50) advances the looper clock 50 ms per pass. The sleep
            // gives the server and network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (advance) 50 else 0))
            Thread.sleep(10)
        }
    }

    /**
     * nextStartedActivity removes the intent it returns from the application's queue, so a second
     * call gives the next launch or null.
     */
    private fun nextScreen(): String? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return app.nextStartedActivity?.component?.className
    }

    @Test
    fun agreeingToPrivacyLeadsNewUserToLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivatePolicyDialogWelcome
        assertOnScreen(dialog.agreeButton, dialog.rejectButton)
        AppTestEnv.click(dialog.window!!.decorView, "同意")
        // peek leaves the intent queued, so the assertion below can still take it with
        // nextStartedActivity.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        assertTrue(splash.isFinishing)
        // Agreeing is recorded, so the policy would not be offered on the next start.
        assertFalse(PrivatePolicyManager.getInstance().shouldShowPolicy())
    }

    @Test
    fun rejectingTwiceClosesWithoutGoingOn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The first 不同意 leads to the second dialog rather than closing; only the second refusal
        // finishes the splash.
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "不同意")
        val second = ShadowDialog.getLatestDialog() as PrivatePolicyDialogWelcomeSecond
        AppTestEnv.click(second.window!!.decorView, "不同意")
        idleUntil { splash.isFinishing }
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Refusing twice leaves consent unrecorded, so the policy is still due on the next start.
        assertTrue(PrivatePolicyManager.getInstance().shouldShowPolicy())
    }

    @Test
    fun savedUserLogsInAgainAndOpensMain() {
        saveUser()
        // errno 0 marks success, and data carries token-2 to replace the token-1 that saveUser
        // stored.
        replies["/v1/api/auth/fast_login"] =
            """{"errno":0,"errmsg":"","data":{"uid":"10001","nickname":"小雨","gender":2,"age":26,"token":"token-2","im_sign":"sig"}}"""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil(advance = false) { UserUtils.getToken() == "token-2" } // the login's answer, before the splash's time runs out
        // The clock may advance only after the token has changed, so the choice of next screen
        // sees the refreshed session.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // takeRequest returns the first request the server received, so the fast login must have
        // been the first call sent.
        assertEquals("/v1/api/auth/fast_login", server.takeRequest().path)
        assertEquals("token-2", UserUtils.getToken())
        assertEquals("小雨", UserManager.currentUser?.nickname)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun refusedFastLoginClearsTheSessionAndAsksToLogIn() {
        saveUser()
        // A nonzero errno with null data is the refusal; the app must drop the stored token-1
        // instead of keeping it.
        replies["/v1/api/auth/fast_login"] = """{"errno":10010,"errmsg":"登录已过期","data":null}"""
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idleUntil(advance = false) { UserUtils.getToken().isNullOrEmpty() } // the refusal, before the splash's time runs out
        // No handle to the splash is kept here, so the launch is watched on the application shadow
        // and then read through nextScreen.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertTrue(UserUtils.getToken().isNullOrEmpty())
        assertEquals(OneKeyLoginActivity::class.java.name, nextScreen())
    }

    private fun saveUser() {
        // The saved-user tests click no privacy dialog, so this state must let the splash go
        // straight on with the stored uid and token.
        PrivatePolicyManager.getInstance().resetPolicy()
        UserUtils.setUid("10001")
        UserUtils.setToken("token-1")
        UserUtils.setGender(2)
        UserUtils.setNickname("小雨")
    }
}
