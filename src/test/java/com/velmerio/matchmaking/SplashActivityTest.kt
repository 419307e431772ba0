package com.velmerio.matchmaking

import android.Manifest
import android.os.Looper
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.login.OneKeyLoginActivity
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcome
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcomeSecond
import com.velmerio.matchmaking.privacy.PrivatePolicyManager
import com.velmerio.matchmaking.user.UserManager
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
 * The start: privacy consent and permissions lead on from the splash (A01), and a saved user is
 * logged in again against a server on this machine and lands on the main screen (A02).
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var server: MockWebServer
    private val replies = HashMap<String, String>()

    @Before
    fun setUp() {
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = replies[request.requestUrl?.encodedPath] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(body)
            }
        }
        server.start()
        System.setProperty("api.host.override", server.url("/").toString().trimEnd('/'))
        com.velmerio.matchmaking.testing.AppTestEnv.track()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
    }

    @After
    fun tearDown() {
        System.clearProperty("api.host.override")
        server.shutdown()
        // The splash and login screens the test opened stop hearing the app's events, and the
        // user a fast login saved (kept in the app's store and statics) is not signed in for the next classes.
        com.velmerio.matchmaking.testing.AppTestEnv.closeActivities()
        UserUtils.clearUserData()
        UserManager.currentUser = null
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun nextScreen(): String? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return app.nextStartedActivity?.component?.className
    }

    @Test
    fun agreeingToPrivacyLeadsNewUserToLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivatePolicyDialogWelcome
        com.velmerio.matchmaking.testing.assertOnScreen(dialog.agreeButton, dialog.rejectButton)
        com.velmerio.matchmaking.testing.AppTestEnv.click(dialog.window!!.decorView, "同意")
        idle(400)
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        assertTrue(splash.isFinishing)
        assertFalse(PrivatePolicyManager.getInstance().shouldShowPolicy())
    }

    @Test
    fun rejectingTwiceClosesWithoutGoingOn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        com.velmerio.matchmaking.testing.AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "不同意")
        val second = ShadowDialog.getLatestDialog() as PrivatePolicyDialogWelcomeSecond
        com.velmerio.matchmaking.testing.AppTestEnv.click(second.window!!.decorView, "不同意")
        idle(400)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(PrivatePolicyManager.getInstance().shouldShowPolicy())
    }

    @Test
    fun savedUserLogsInAgainAndOpensMain() {
        saveUser()
        replies["/v1/api/auth/fast_login"] =
            """{"errno":0,"errmsg":"","data":{"uid":"10001","nickname":"小雨","gender":2,"age":26,"token":"token-2","im_sign":"sig"}}"""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1500)
        assertEquals("/v1/api/auth/fast_login", server.takeRequest().path)
        assertEquals("token-2", UserUtils.getToken())
        assertEquals("小雨", UserManager.currentUser?.nickname)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun refusedFastLoginClearsTheSessionAndAsksToLogIn() {
        saveUser()
        replies["/v1/api/auth/fast_login"] = """{"errno":10010,"errmsg":"登录已过期","data":null}"""
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(1500)
        assertTrue(UserUtils.getToken().isNullOrEmpty())
        assertEquals(OneKeyLoginActivity::class.java.name, nextScreen())
    }

    private fun saveUser() {
        PrivatePolicyManager.getInstance().resetPolicy()
        UserUtils.setUid("10001")
        UserUtils.setToken("token-1")
        UserUtils.setGender(2)
        UserUtils.setNickname("小雨")
    }
}
