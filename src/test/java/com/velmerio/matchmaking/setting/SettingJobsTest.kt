/*
 * Drives the settings screens under Robolectric against a local ApiServer, clicking through real
 * activities and fragments the way a user would. Each screen is built from the intent the previous
 * screen started, so any extras it carries reach the next one. Each test queues the server's
 * answers before the click that sends a request, then waits with api.await on something visible,
 * because the screen only changes once the answer is handled. It then takes the recorded requests
 * in the order they were sent and checks their paths and bodies. The greeting test registers this
 * instance on the event bus only for its own run and counts refresh events in a field that the
 * subscriber method increments.
 */
package com.velmerio.matchmaking.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivityMysterySettingBinding
import com.velmerio.matchmaking.databinding.FragmentLogoffConfirmBinding
import com.velmerio.matchmaking.databinding.FragmentLogoffNoticeBinding
import com.velmerio.matchmaking.databinding.FragmentLogoffPhoneBinding
import com.velmerio.matchmaking.databinding.ActivityPhoneSettingBinding
import com.velmerio.matchmaking.databinding.ActivityContactSettingBinding
import com.velmerio.matchmaking.databinding.ActivitySecurityCenterBinding
import com.velmerio.matchmaking.databinding.ActivitySettingBinding
import org.robolectric.Shadows.shadowOf
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.setting.model.GreetRefreshData
import com.velmerio.matchmaking.setting.model.PrivacyViewModel
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.UserUtils
import org.greenrobot.eventbus.Subscribe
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
import java.io.File

/** Phone change, contact phone, privacy switches, mystery mode, greetings, log off, feedback, push settings. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own server, started in
     * start and stopped in stop, and answers queued in one test never reach another.
     */
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() = api.stop()

    /** From 设置 → 账号与安全 → 手机号, the current phone is unbound by its code, then the new phone bound by its own. */
    @Test
    fun boundPhoneIsChangedInTwoSteps() {
        // setup() runs create, start and resume, so views are inflated and their click listeners
        // are bound before anything is clicked.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ActivitySettingBinding.bind(content(settings)).itemOne.performClick()
        // Building from nextStartedActivity uses the exact intent produced by the settings click
        // rather than a fresh one.
        val security = Robolectric.buildActivity(SecurityCenterActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        ActivitySecurityCenterBinding.bind(content(security)).settingItem.performClick()
        // The answer is queued before VerifyPhoneActivity is created because the request it sends
        // on startup consumes it; queued later, that request would find nothing waiting.
        api.reply("{\"mobile\":\"138****0000\",\"region\":\"+86\"}")
        val activity = Robolectric.buildActivity(VerifyPhoneActivity::class.java, shadowOf(security).nextStartedActivity).setup().get()
        val screen = activity.window.decorView
        val subtitle: TextView = activity.findViewById(R.id.subtitleText)!!
        // The masked number from the answer appearing as the subtitle shows that the startup
        // request has finished.
        api.await { subtitle.text == "138****0000" }
        assertEquals("/xitang/v1/auth/mobile", api.take().path)
        // The first step asks for the current phone's code only.
        assertFalse(activity.findViewById<View>(R.id.phoneEdit)!!.isShown)

        // This empty success answers the unbind code check, and only a success reveals phoneEdit
        // for the second step.
        api.reply("{}")
        activity.findViewById<EditText>(R.id.codeEdit)!!.setText("1234")
        AppTestEnv.click(screen, "提交")
        api.await { activity.findViewById<View>(R.id.phoneEdit)!!.isShown }
        assertEquals("/xitang/v1/auth/unbind/code/verify", api.take().path)

        // Two answers are queued in the order the requests go out: the first for the rebind code
        // sent by 获取验证码, the second for the update/mobile submission.
        api.reply("{}")
        api.reply("{}")
        activity.findViewById<EditText>(R.id.phoneEdit)!!.setText("13900000000")
        AppTestEnv.click(screen, "获取验证码")
        api.await { activity.findViewById<TextView>(R.id.tipText)!!.text == "验证码已发送" }
        activity.findViewById<EditText>(R.id.codeEdit)!!.setText("5678")
        AppTestEnv.click(screen, "提交")
        // Finishing shows the update succeeded; the requests are then taken in the order they were
        // sent, rebind code first.
        api.await { activity.isFinishing }
        assertEquals("/xitang/v1/auth/rebind/code?type=1&mobile=13900000000", api.take().path)
        val update = api.take()
        assertEquals("/xitang/v1/auth/update/mobile", update.path)
        val body = update.body.readUtf8()
        // The body is passed as the assertion message so a failure shows what was actually sent.
        assertTrue(body, body.contains("13900000000") && body.contains("5678"))
    }

    /** Turning notifications off is sent to the server and kept once it answers; a refused change keeps the switch on. */
    @Test
    fun notificationSwitchIsSaved() {
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        val first: View = activity.findViewById(R.id.privacy_item_notification)!!
        // In a fresh environment the switch starts selected, meaning notifications are on.
        assertTrue(first.findViewById<View>(R.id.privacy_item_switch)!!.isSelected)
        // The refusal is queued with code 1 and its message, and it is consumed by the first click
        // only.
        api.fail(1, "稍后再试")
        first.findViewById<View>(R.id.privacy_item_switch)!!.performClick()
        // Taking the refused request here leaves only the accepted one for the later take.
        api.take()
        api.await { AppTestEnv.toast() == "稍后再试" }
        // After the refusal, both the view and the stored preference stay on.
        assertTrue(first.findViewById<View>(R.id.privacy_item_switch)!!.isSelected && PrivacyViewModel.isNotificationEnabled())
        api.reply("{}")
        first.findViewById<View>(R.id.privacy_item_switch)!!.performClick()
        val sent = api.take()
        api.await { !PrivacyViewModel.isNotificationEnabled() }
        assertEquals("/xitang/v1/account/preference", sent.path)
        // The body carries only the changed key, property_2, with its new value.
        assertEquals("{\"property_2\":false}", sent.body.readUtf8())
        assertFalse(first.findViewById<View>(R.id.privacy_item_switch)!!.isSelected)
    }

    /**
     * Counts GreetRefreshData events delivered to onGreetRefresh, and it starts at 0 because each
     * test has its own instance.
     */
    private var greetsRefreshed = 0

    /**
     * Events arrive here only while the instance is registered, which greetingTextIsSaved does
     * around its body.
     */
    @Subscribe
    fun onGreetRefresh(data: GreetRefreshData) {
        greetsRefreshed++
    }

    /** From the greeting list, 添加文案 opens a new greeting text, which is saved and the list told to reload. */
    @Test
    fun greetingTextIsSaved() {
        // Registering before the screens open means the refresh posted on save cannot be missed,
        // and the finally block removes this instance from the shared bus even when an assertion
        // fails.
        EventBusManager.getInstance().eventBus.register(this)
        try {
            // A one-greeting first page for the list; loading it is what makes dazhaohu_custom_btn
            // visible.
            api.reply("{\"more\":false,\"next\":\"0\",\"total\":1,\"data\":[{\"greet_id\":\"g1\",\"content\":\"在吗\",\"status\":1,\"type\":1}]}")
            val list = Robolectric.buildActivity(com.velmerio.matchmaking.setting.DazhaohuSettingActivity::class.java).setup().get()
            api.await { list.findViewById<View>(R.id.dazhaohu_custom_btn)!!.visibility == View.VISIBLE }
            // Discards the list request so the next take returns the save.
            api.take()
            AppTestEnv.tap(list.window.decorView, "添加文案")
            val activity = Robolectric.buildActivity(DazhaohuNewActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            activity.findViewById<EditText>(R.id.header22)!!.setText("你好呀")
            api.reply("{}")
            AppTestEnv.click(activity.window.decorView, "保存")
            // A count of exactly 1 means the save succeeded and the list was told to reload once.
            api.await { greetsRefreshed == 1 }
            val sent = api.take()
            assertEquals("/platform/v1/message/update_greet", sent.path)
            assertEquals("{\"type\":1,\"content\":\"你好呀\"}", sent.body.readUtf8())
            assertTrue(activity.isFinishing)
        } finally {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /** Feedback text, contact and a screenshot (uploaded first, then sent as its address) go out for the signed-in user. */
    @Test
    fun feedbackIsSent() {
        // The uid is set before the activity opens so the complaint body can carry "42".
        UserUtils.setUid("42")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.content_input)!!.setText("闪退")
        activity.findViewById<EditText>(R.id.contact_input)!!.setText("13800000000")
        // Clicking the image starts a picker for its result, which the test answers below with a
        // file URI.
        activity.findViewById<View>(R.id.activity_feedback_avatar_image)!!.performClick()
        val shot = File(activity.cacheDir, "shot.jpg")
        // Writes a real 4×3 JPEG so the chosen file can actually be decoded.
        shot.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivers RESULT_OK with the file's URI to the intent the picker was started with, as if
        // the user had chosen that file.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(shot)))
        // Answers are bound to paths rather than queued in order, since upload and complaint
        // requests interleave; directory and cdn_host make up the image address prefix checked
        // below.
        api.answer("/v1/api/third_party/sts_token", "{\"secret_id\":\"id\",\"secret_key\":\"key\",\"session_token\":\"tok\"," +
            "\"issued_at\":1,\"expired_at\":4102444800,\"app_id\":\"a\",\"region\":\"r\",\"bucket\":\"b\"," +
            "\"directory\":\"img\",\"cdn_host\":\"https://cdn.test/\"}")
        api.answer("/v1/feedback/complain", "{}")
        AppTestEnv.click(activity.window.decorView, "提交")
        api.await { activity.isFinishing }
        // Taking by path picks out the complaint request whatever upload requests came before it.
        val body = api.take("/v1/feedback/complain").body.readUtf8()
        assertTrue(body, body.contains("\"uid\":\"42\"") && body.contains("\"content\":\"闪退\"") &&
            body.contains("\"mobile\":\"13800000000\"") && body.contains("\"image\":\"https://cdn.test/img/"))
        assertEquals("感谢您的反馈", AppTestEnv.toast())
    }

    /** A web page's push request, once confirmed, turns notifications on here and on the server. */
    @Test
    fun pushSettingConfirmTurnsNotificationsOn() {
        // Stored as off first, so that on afterwards can only come from the confirm.
        PrivacyViewModel.saveNotificationEnabled(false)
        // A bare Activity serves only as the context that start() launches from.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PushSettingConfirmActivity.start(activity)
        val confirm = Robolectric.buildActivity(PushSettingConfirmActivity::class.java).setup().get()
        // Queued before the confirm click, which sends the preference change.
        api.reply("{}")
        (ShadowDialog.getLatestDialog() as CustomDialogNew).confirmButton.performClick()
        val sent = api.take()
        assertEquals("{\"property_2\":true}", sent.body.readUtf8())
        assertTrue(PrivacyViewModel.isNotificationEnabled())
        api.await { confirm.isFinishing }
        assertTrue(confirm.isFinishing)
    }

    /**
     * Returns the root of the activity's own layout, the first child of android.R.id.content,
     * which the binding classes' bind() expects.
     */
    private fun content(activity: android.app.Activity) =
        activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * Collects, depth-first and in layout order, the text of every shown TextView with non-empty
     * text, so the tests can read which names a list displays.
     */
    private fun shown(view: View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown && it.text.isNotEmpty() }?.text?.toString())

    /** My blacklist (settings' entry) lists Hal and Ivy; removing Hal from it leaves Ivy alone. */
    @Test
    fun blacklistRemovesTheUnblockedUser() {
        // Builds one user's JSON object from a uid and nickname.
        val user = { uid: String, name: String -> "{\"uid\":\"$uid\",\"nickname\":\"$name\"}" }
        api.answer("/v1/api/block/mine", "{\"more\":false,\"next\":\"2\",\"list\":[${user("h1", "Hal")},${user("i1", "Ivy")}]}")
        // visible() attaches the window, so the RecyclerView lays out its rows and their texts
        // report isShown.
        val activity = Robolectric.buildActivity(BlockListActivity::class.java).setup().visible().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dalrivex.baseui.R.id.recycler_view)!!
        api.await { shown(list).containsAll(listOf("Hal", "Ivy")) }
        // Filtering to the two names ignores other texts on the rows but still checks their order.
        assertEquals(listOf("Hal", "Ivy"), shown(list).filter { it == "Hal" || it == "Ivy" })

        // The reload after cancelling returns only Ivy; it is answered by path, like the cancel
        // request itself.
        api.answer("/v1/api/block/mine", "{\"more\":false,\"next\":\"1\",\"list\":[${user("i1", "Ivy")}]}")
        api.answer("/v1/api/block/cancel", "{}")
        // The first row is Hal's; clicking it opens the dialog whose fourth_action_text is clicked
        // next.
        list.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fourth_action_text)!!.performClick()
        // The cancel body must carry Hal's uid, h1.
        assertTrue(api.take("/v1/api/block/cancel").body.readUtf8().contains("h1"))
        api.await { shown(list).filter { it == "Hal" || it == "Ivy" } == listOf("Ivy") }
        assertEquals(listOf("Ivy"), shown(list).filter { it == "Hal" || it == "Ivy" })
    }

    /** From 联系方式 → 手机号, the contact phone is confirmed by the code sent to it. */
    @Test
    fun contactPhoneIsSetWithItsCode() {
        val contacts = Robolectric.buildActivity(ContactSettingActivity::class.java).setup().get()
        ActivityContactSettingBinding.bind(content(contacts)).accountItem.performClick()
        val activity = Robolectric.buildActivity(PhoneSettingActivity::class.java, shadowOf(contacts).nextStartedActivity).setup().get()
        val binding = ActivityPhoneSettingBinding.bind(content(activity))
        binding.phoneEdit.setText("13700000000")
        api.reply("{}")
        AppTestEnv.click(binding.root, "获取验证码")
        api.await { AppTestEnv.toast() == "验证码已发送" }
        val code = api.take()
        // Only the prefix is checked because the path carries a query.
        assertTrue(code.path, code.path!!.startsWith("/xitang/v1/auth/contact/code"))

        // The save is answered with a user object.
        api.reply("{\"uid\":\"1\",\"nickname\":\"n\"}")
        binding.codeEdit.setText("2468")
        AppTestEnv.click(binding.root, "保存")
        api.await { activity.isFinishing }
        val update = api.take()
        assertTrue(update.path, update.path!!.startsWith("/xitang/v1/account/update_contact"))
        // Path and body are joined because the phone and code may travel in either one.
        val sent = update.path + update.body.readUtf8()
        assertTrue(sent, sent.contains("13700000000") && sent.contains("2468"))
    }

    /** Turning mystery mode on is saved and shown once the server answers. */
    @Test
    fun mysteryModeIsTurnedOn() {
        val activity = Robolectric.buildActivity(MysterySettingActivity::class.java).setup().get()
        val item = ActivityMysterySettingBinding.bind(content(activity)).settingItem
        // Mystery mode starts off.
        assertFalse(item.isSwitchChecked())
        api.reply("{\"uid\":\"1\",\"is_mystery\":true}")
        // Clicks the item's third child, which is what toggles the switch here.
        item.getChildAt(2).performClick()
        api.await { item.isSwitchChecked() }
        val sent = api.take()
        assertEquals("/v1/api/user/info", sent.path)
        assertEquals("{\"is_mystery\":true}", sent.body.readUtf8())
        assertTrue(item.isSwitchChecked())
        // UserManager also reflects the server's is_mystery: true.
        assertTrue(UserManager.isMysteryUser())
    }

    /** From 设置 → 注销账号, after the notice's wait, the confirmed account is deleted with the code sent to its phone, and signed out. */
    @Test
    fun accountIsLoggedOffWithPhoneCode() {
        // Sets the user status before any screen opens.
        UserUtils.setStatus(1)
        // A dispatcher replaces the queue: every request gets a success envelope with empty data,
        // except wallet balance, which gets rose 5. Requests are still recorded in the order they
        // arrive.
        api.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = okhttp3.mockwebserver.MockResponse()
                .setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":" + (if (request.path!!.startsWith("/v1/api/wallet/balance")) "{\"rose\":5}" else "{}") + "}")
        }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ActivitySettingBinding.bind(content(settings)).itemSeven.performClick()
        val activity = Robolectric.buildActivity(LogoffActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val fm = activity.supportFragmentManager
        val notice = FragmentLogoffNoticeBinding.bind(fm.findFragmentByTag("notice_frag")!!.requireView())
        // The notice button is disabled until its wait has run.
        assertFalse(notice.textView.isEnabled)
        // Advancing the main looper by 16 seconds runs the notice's delayed callbacks, which
        // enable the button.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(notice.textView.isEnabled)
        notice.textView.performClick()
        // The confirm fragment has a view only once its transaction has been executed.
        api.await { fm.findFragmentByTag("confirm_frag")?.view != null }

        val confirm = FragmentLogoffConfirmBinding.bind(fm.findFragmentByTag("confirm_frag")!!.requireView())
        // 下一步 waits for the agreement's box.
        assertFalse(confirm.thirdText.isEnabled)
        // Ticking the agreement's box is what enables 下一步.
        confirm.checkBox.isChecked = true
        AppTestEnv.click(confirm.root, "下一步")
        api.await { fm.findFragmentByTag("phone_frag")?.view != null }
        val phone = FragmentLogoffPhoneBinding.bind(fm.findFragmentByTag("phone_frag")!!.requireView())
        phone.secondInput.setText("13600000000")
        // The get-code button's label is read from resources.
        AppTestEnv.click(phone.root, activity.getString(R.string.get_see_num))
        phone.firstInput.setText("1357")
        // Waits until the confirm button becomes enabled with the code typed.
        api.await { phone.firstText.isEnabled }
        AppTestEnv.click(phone.root, "确认注销")
        api.await { activity.isFinishing }
        // The first three requests in order are balance, mobile code and unregister, and logout
        // follows them.
        val paths = (1..3).map { api.take().path!! }
        assertTrue(paths.toString(), paths[0].startsWith("/v1/api/wallet/balance") && paths[1].startsWith("/v1/api/auth/mobile_code"))
        assertTrue(paths[2], paths[2].startsWith("/v1/api/auth/unregister"))
        // The session ends and the login screen opens.
        assertEquals("/v1/api/auth/logout", api.take().path)
        // After logout, the next started activity must be the login screen.
        assertEquals(com.velmerio.matchmaking.login.OneKeyLoginActivity::class.java.name,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
