/*
 * Drives the login, registration, reset, quick-bind and sign-out screens under Robolectric against
 * a local mock server. Each test queues replies with api.reply or api.fail before the action that
 * sends a request, then uses api.take to check the recorded path, query and body. Since screens
 * update asynchronously, api.await polls until a view or stored user field changes. The next
 * helper reports which activity a screen opened, keeping the intent in started.
 */
package com.velmerio.matchmaking.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.UserSampleActivity
import com.velmerio.matchmaking.databinding.ActivityOneKeyLoginBinding
import com.velmerio.matchmaking.databinding.ActivityPwdLoginBinding
import com.velmerio.matchmaking.databinding.ActivityRegLoginBinding
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.login.model.LoginService
import com.velmerio.matchmaking.login.model.PwdLoginActivity
import com.velmerio.matchmaking.login.model.QuickBindPhoneViewModel
import com.velmerio.matchmaking.login.model.RegLoginActivity
import com.velmerio.matchmaking.login.register.CompleteRegInfoActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.dalrivex.lib.user.utils.QihooAuthDialog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.UserUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The login screens from the one-key screen: phone + SMS code, password and its reset, quick bind; log out. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The mock server is started in start and stopped in stop, so each test queues its own
     * replies.
     */
    private val api = ApiServer()
    /**
     * The tests expect newUser (gender 0, empty nickname) to lead to CompleteRegInfoActivity, and
     * oldUser (gender 2, a nickname) to lead to MainActivity.
     */
    private val newUser = "{\"uid\":\"u7\",\"token\":\"t7\",\"gender\":0,\"nickname\":\"\"}"
    private val oldUser = "{\"uid\":\"u8\",\"token\":\"t8\",\"gender\":2,\"nickname\":\"Ann\"}"
    /**
     * Set inside next's await lambda because Robolectric's nextStartedActivity removes the intent
     * it returns, so a second call would give null.
     */
    private var started: android.content.Intent? = null

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    /**
     * The first child of the content frame is the root view from setContentView, which the
     * generated binding classes' bind needs.
     */
    private fun content(activity: android.app.Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    private fun next(activity: android.app.Activity): String {
        // Polls until some activity start is recorded. The intent is kept as a side effect, and
        // the !! on the next line throws if it names no component.
        api.await { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!.component!!.className
    }

    /** The code is sent to the number, the typed code logs in; a new user goes on to registration. */
    @Test
    fun smsCodeLoginLeadsNewUserToRegistration() {
        val activity = Robolectric.buildActivity(RegLoginActivity::class.java).setup().get()
        val binding = ActivityRegLoginBinding.bind(content(activity))
        binding.editText.setText("1380013")
        // Seven digits leave the send-code button disabled; the eleven-digit number below is
        // expected to enable it.
        assertFalse(binding.firstTextView.isEnabled)
        binding.editText.setText("13800138000")
        // Queued before the click so the code request is answered.
        api.reply("{}")
        binding.firstTextView.performClick()
        val codeRequest = api.take()
        assertEquals("/v1/api/auth/mobile_code", codeRequest.requestUrl!!.encodedPath)
        assertEquals("13800138000", codeRequest.requestUrl!!.queryParameter("mobile"))
        assertEquals("1", codeRequest.requestUrl!!.queryParameter("type"))
        // The code-entry row appears only after the reply is handled, so the test waits for it.
        api.await { binding.secondLinearLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.secondLinearLayout.visibility)

        // Queued before the code is typed, because filling the input view's EditText child starts
        // the login with no button press.
        api.reply(newUser)
        (binding.verificationCodeInputView.getChildAt(1) as EditText).setText("2468")
        assertEquals(CompleteRegInfoActivity::class.java.name, next(activity))
        val login = api.take()
        assertEquals("/v1/api/auth/login", login.requestUrl!!.encodedPath)
        // The typed code is expected as a JSON string field in the login body.
        assertTrue(login.body.readUtf8().contains("\"code\":\"2468\""))
        // The uid from the reply, u7, must be saved.
        assertEquals("u7", UserUtils.getUid())
    }

    /** A refused code leaves the user on the screen, told why. */
    @Test
    fun wrongSmsCodeStaysWithMessage() {
        val activity = Robolectric.buildActivity(RegLoginActivity::class.java).setup().get()
        val binding = ActivityRegLoginBinding.bind(content(activity))
        binding.editText.setText("13800138000")
        // Queues an error reply with code 20001; its message is expected to be shown unchanged as
        // a toast.
        api.fail(20001, "验证码错误")
        (binding.verificationCodeInputView.getChildAt(1) as EditText).setText("1111")
        api.await { AppTestEnv.toast() != null }
        assertEquals("验证码错误", AppTestEnv.toast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** The password goes as its MD5 only after agreeing; a known user opens the main screen. */
    @Test
    fun passwordLoginOpensMain() {
        val activity = Robolectric.buildActivity(PwdLoginActivity::class.java).setup().get()
        val binding = ActivityPwdLoginBinding.bind(content(activity))
        binding.firstEditText.setText("13800138000")
        binding.secondEditText.setText("secret1")
        // No reply is queued yet, because this click is expected to stop at the agreement check.
        binding.secondTextView.performClick()
        assertEquals("请先阅读并同意用户协议和隐私政策", AppTestEnv.toast())

        binding.firstCheckBox.isChecked = true
        api.reply(oldUser)
        binding.secondTextView.performClick()
        assertEquals(MainActivity::class.java.name, next(activity))
        val sent = api.take().body.readUtf8()
        // The body must hold the password's MD5 and must not hold the plain password as a quoted
        // JSON value. On failure, the body is printed.
        assertTrue(sent, sent.contains(MD5Util.getMD5code("secret1")) && !sent.contains("secret1\""))
    }

    /** Forgot password: code and matching new password are sent, then back to the password login. */
    @Test
    fun resetPasswordThenBackToLogin() {
        val activity = Robolectric.buildActivity(PwdLoginActivity::class.java).setup().get()
        val binding = ActivityPwdLoginBinding.bind(content(activity))
        // Switches the screen to reset mode, which shows the code field after a delay.
        binding.thirdTextView.performClick()
        api.await { binding.thirdEditText.visibility == View.VISIBLE }
        binding.firstEditText.setText("13800138000")
        binding.thirdEditText.setText("5555")
        binding.fourthEditText.setText("newpass1")
        binding.fifthEditText.setText("newpass2")
        // Runs pending main-thread work so the mismatch has been handled before the button state
        // is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertFalse(binding.secondTextView.isEnabled)
        binding.fifthEditText.setText("newpass1")
        // Matching confirmation should enable submit, possibly after posted work.
        api.await { binding.secondTextView.isEnabled }

        api.reply("{}")
        binding.secondTextView.performClick()
        // The password field showing again marks the return to password login.
        api.await { binding.secondEditText.visibility == View.VISIBLE }
        val sent = api.take()
        assertEquals("/v1/api/auth/set_password", sent.requestUrl!!.encodedPath)
        // Body and path are joined, so the check holds whether the code and hash go in the form or
        // in the query.
        val form = sent.body.readUtf8() + sent.path
        assertTrue(form, form.contains("5555") && form.contains(MD5Util.getMD5code("newpass1")))
        assertEquals("密码登录", binding.firstTextView.text.toString())
    }

    /** Without the carrier's sign-in the one-key button leads to the phone login. */
    @Test
    fun oneKeyWithoutCarrierGoesToPhoneLogin() {
        val activity = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup().get()
        val binding = ActivityOneKeyLoginBinding.bind(content(activity))
        // Without the policies agreed, the sign-in asks for them first.
        binding.agreementCheckBox.isChecked = false
        binding.loginText.performClick()
        val agree = ShadowDialog.getLatestDialog()
        AppTestEnv.click(agree.window!!.decorView, "同意并继续")
        assertEquals(RegLoginActivity::class.java.name, next(activity))
    }

    /** Quick bind sends the carrier ticket with the account to bind and saves the user. */
    @Test
    fun quickBindSendsTicketAndAccount() {
        val model = QuickBindPhoneViewModel()
        api.reply(oldUser)
        // The second value, open-1, is expected in the body as source_id.
        model.bindPhone("ticket-9", BindingInfoBean(3, "open-1", "tok-1"))
        // bindError gets a value once the request finishes; isRight, checked below, is taken as
        // success.
        api.await { model.bindError.value != null }
        val sent = api.take()
        assertEquals("/v1/api/auth/easy_login", sent.requestUrl!!.encodedPath)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("\"ticket_id\":\"ticket-9\"") && body.contains("\"source_id\":\"open-1\""))
        assertTrue(model.bindError.value!!.isRight)
        assertEquals("u8", UserUtils.getUid())
    }

    /** 360 sign-in: when the user-info request after the token redirect fails, the login hears 失败 and the dialog closes. */
    @Test
    fun qihooUserInfoFailureReportsFailure() {
        val activity = Robolectric.buildActivity(UserSampleActivity::class.java).setup().get()
        // Every request gets a 500 response, so the user-info call made after the token redirect
        // fails.
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        activity.findViewById<View>(R.id.btn_qihoo)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as QihooAuthDialog
        val webView = dialog.webView
        // Feeds the WebView client a callback URL whose fragment carries access_token and
        // expires_in, as the redirect would.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://openapi.360.cn/page/callback#access_token=tok&expires_in=3600", null)
        assertEquals("/user/me.json", api.take().requestUrl!!.encodedPath)
        api.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("失败", ShadowToast.getTextOfLatestToast())
        // The dialog must be dismissed after the failure.
        assertFalse(dialog.isShowing)
    }

    /** Log out tells the server. */
    @Test
    fun logoutTellsTheServer() {
        api.reply("{}")
        LoginService().logout()
        // Logout is expected to send exactly this request.
        assertEquals("/v1/api/auth/logout", api.take().requestUrl!!.encodedPath)
    }

    /** 设置 → 退出登录 clears the saved profile, so the next account does not show this one's birthday. */
    @Test
    fun signOutClearsSavedBirthday() {
        // Nonzero values are stored first so that clearing them can be observed.
        UserUtils.setBirthday("1995-06-01")
        UserUtils.setAccompanyLevel(3)
        api.reply("{}")
        val settings = Robolectric.buildActivity(com.velmerio.matchmaking.setting.SettingActivity::class.java).setup().get()
        // Finds the view showing this text under the settings content and taps it.
        AppTestEnv.tap(content(settings), "退出登录")
        assertTrue(settings.isFinishing)
        // Cleared means an empty birthday and a level of 0.
        assertEquals("", UserUtils.getBirthday())
        assertEquals(0, UserUtils.getAccompanyLevel())
    }
}
