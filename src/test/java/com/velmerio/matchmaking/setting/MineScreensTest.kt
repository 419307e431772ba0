/*
 * Robolectric tests that drive the Mine tab, the verification screens, settings, log upload and
 * the in-app web page against a local ApiServer. Each test queues server answers first, then
 * starts an activity, clicks views or text, and waits with api.await until the screen reflects the
 * reply. Started screens are taken from the shadow's started-activity queue and built by hand.
 * Sent requests are read back with api.take to check paths and bodies, and toasts are read through
 * AppTestEnv. The before and after hooks reset the login, server and shared user state, so the
 * tests can run in any order.
 */
package com.velmerio.matchmaking.setting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.TextView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivityLogmodeBinding
import com.velmerio.matchmaking.databinding.ActivitySettingBinding
import com.velmerio.matchmaking.databinding.ActivityVerifyRealNameBinding
import com.velmerio.matchmaking.databinding.ActivityVerifySettingBinding
import com.velmerio.matchmaking.databinding.ActivityVerifyZhenrenBinding
import com.velmerio.matchmaking.dispatch.H5InnerActivity
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.upgrade.Upgrade
import com.velmerio.matchmaking.upgrade.UpgradeDialog
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.VerifyRealNameActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.UserUtils
import android.content.Intent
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The Mine page and its entries, verification, update check, log upload, in-app web pages. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    private val api = ApiServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The server is started before AppTestEnv.init and the uid and token are set before any
        // activity is built, so every screen in a test starts logged in as 10001.
        api.start()
        AppTestEnv.init()
        UserUtils.setUid("10001")
        UserUtils.setToken("t")
    }

    @After
    fun stop() {
        api.stop()
        // UserManager is reached without an instance, so the threshold set here outlives one test
        // object; it is put back to 0 after each test.
        UserManager.setThreshold(0)
    }

    /**
     * Returns the root of the layout the activity set as its content, which is the view the
     * generated bindings are bound to.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * Reads the status text of a verification item; the tests expect "已认证" for a verified item and
     * an empty string for one that is not.
     */
    private fun status(item: View) = item.findViewById<TextView>(R.id.statusView)!!.text.toString()

    /** MainActivity with its 我的 tab open and my info loaded. */
    private fun mineTab(configs: String = "{}", me: String = ""): MainActivity {
        // The me string is spliced in just before the closing brace, so it must begin with a
        // comma, as in ",\"anchor_lv\":2"; with the default empty string the JSON stays whole.
        api.answer("/v1/api/user/my_info", "{\"uid\":\"10001\",\"nickname\":\"小雨\",\"age\":26,\"location\":\"北京\",\"face_certified\":true,\"photo_certified\":false,\"user_lv\":1$me}")
        api.answer("/v1/api/wallet/balance", "{\"rose\":12,\"coin\":\"3.5\"}")
        api.answer("/v1/config/app_configs", configs)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        AppTestEnv.click(main.window.decorView, "我的")
        // Waiting on both the rose count and the nickname makes sure the balance and my-info
        // replies have both been applied before any test reads the page.
        api.await { main.findViewById<TextView>(R.id.rose_text)?.text == "12" && main.findViewById<TextView>(R.id.nickname_text)?.text == "小雨" }
        return main
    }

    /** The Mine page shows my info, balance and verification progress from the server. */
    @Test
    fun minePageShowsMyInfoAndBalance() {
        val main = mineTab()
        assertEquals("小雨", main.findViewById<TextView>(R.id.nickname_text)!!.text.toString())
        // Age 26 and location 北京 from the my-info reply are joined with " · " into one line.
        assertEquals("26 · 北京", main.findViewById<TextView>(R.id.age_location_text)!!.text.toString())
        assertEquals("ID: 10001", main.findViewById<TextView>(R.id.uid_text)!!.text.toString())
        assertEquals("12", main.findViewById<TextView>(R.id.rose_text)!!.text.toString())
        assertEquals("3.5", main.findViewById<TextView>(R.id.coin_text)!!.text.toString())
        assertEquals("认证进度2/3", main.findViewById<View>(R.id.rl_auth_mine)!!.findViewById<TextView>(R.id.subtitleView)!!.text.toString())
        // The balance shows with its labels, and the recharge button can be seen and read.
        val balance = main.findViewById<ViewGroup>(R.id.ll_balance_mine)!!
        // containsAll checks that these four texts are present among the visible texts, in any
        // order.
        assertTrue(seen(balance) && texts(balance).containsAll(listOf("12", "玫瑰", "3.5", "收益")))
        val recharge = main.findViewById<TextView>(R.id.tv_recharge_mine)!!
        assertTrue(seen(recharge) && recharge.text.toString() == "充值")
        // 小雨 is no matchmaker: no matchmaker management entry.
        assertFalse(main.findViewById<View>(R.id.matchmaker_manage_text)!!.isShown)
    }

    /** A matchmaker sees the matchmaker management entry. */
    @Test
    fun matchmakerSeesTheManageEntry() {
        val main = mineTab(me = ",\"anchor_lv\":2")
        val manage = main.findViewById<TextView>(R.id.matchmaker_manage_text)!!
        api.await { manage.isShown }
        assertTrue(seen(manage) && manage.text.endsWith("管理"))
    }

    /**
     * Counts a view as seen only if it is shown and has a non-zero size after layout; isShown
     * alone would accept a view laid out as 0 by 0.
     */
    private fun seen(view: View) = view.isShown && view.width > 0 && view.height > 0

    /**
     * Walks the tree depth first and collects the text of every shown TextView; other leaves and
     * hidden text views add nothing, so a group with no visible text gives an empty list.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** The config shows the mystery and equipment entries; mystery mode needs the configured level. */
    @Test
    fun configEntrancesFollowTheServer() {
        // The user's user_lv is 1 and the configured mystery_level is 3, so tapping the mystery
        // entry must refuse and start nothing.
        val main = mineTab("{\"mine_entrance_option\":{\"equip_store\":true,\"mystery_level\":3}}")
        val mystery = main.findViewById<View>(R.id.tv_hint_lv_mine)!!
        api.await { mystery.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_express_mine)!!.visibility)
        mystery.performClick()
        assertEquals("等级达到3可享受该特权", AppTestEnv.toast())
        // nextStartedActivity is null here, which proves the refused tap opened no screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** Each entry of the Mine page opens its screen (app links through the manifest), and the screen comes up. */
    @Test
    fun mineEntriesOpenTheirScreens() {
        val main = mineTab()
        val entries = mapOf(
            R.id.ll_profile_card_mine to "user.UserProfileActivity", R.id.ll_balance_mine to "wallet.AccountActivity",
            R.id.tv_recharge_mine to "wallet.RechargeActivity", R.id.tv_wegame to "dispatch.H5InnerActivity",
            R.id.rl_multi_opening_card_mine to "dispatch.H5InnerActivity", R.id.tv_mine_profile_setup to "user.UserModifyActivity",
            R.id.rl_auth_mine to "setting.VerifyActivity", R.id.rl_safe_mine to "setting.ContactSettingActivity",
            R.id.rl_card_qua_mine to "setting.DazhaohuSettingActivity", R.id.rl_store_mine to "sign.SignRecordActivity",
            R.id.rl_help_mine to "setting.HelpActivity", R.id.rl_lev_mine to "user.UserLevelActivity",
            R.id.rl_feedback_mine to "setting.FeedbackActivity", R.id.rl_settings_mine to "setting.SettingActivity",
            R.id.rl_gift_store_mine to "guard.GuardActivity", R.id.rl_couple to "couple.CoupleActivity",
            R.id.iv_avatar_mine to "user.UserModifyActivity"
        )
        // nextStartedActivity removes each intent as it is read, so every click is matched with
        // the one intent it started.
        for ((id, screen) in entries) {
            main.findViewById<View>(id)!!.performClick()
            val intent = shadowOf(app).nextStartedActivity
            // App links carry no component; for those the class is found by resolving the intent
            // against the manifest.
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            assertEquals("com.velmerio.matchmaking.$screen", name)
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        }
    }

    /** From the verification center, name and ID number are sent and the screen reports verified. */
    @Test
    fun realNameIsVerifiedFromTheVerifyCenter() {
        api.answer("/v1/api/user/info", "{\"uid\":\"10001\",\"id_certified\":false}")
        val center = Robolectric.buildActivity(VerifyActivity::class.java).setup().get()
        val items = ActivityVerifySettingBinding.bind(content(center))
        // The click listener is set only once the user info has arrived, so the test waits for it
        // before tapping.
        api.await { items.nameItem.hasOnClickListeners() }
        items.nameItem.performClick()
        val intent = shadowOf(center).nextStartedActivity
        val activity = Robolectric.buildActivity(VerifyRealNameActivity::class.java, intent).setup().get()
        val binding = ActivityVerifyRealNameBinding.bind(content(activity))
        // The two fields say what they take.
        assertEquals("请输入真实姓名", binding.nameInput.hint.toString())
        assertEquals("请输入18位身份证号", binding.idCardInput.hint.toString())
        binding.nameInput.setText("张三")
        binding.idCardInput.setText("11010119900101123X")
        // This queued reply is the answer to the submission that follows, and it marks the ID as
        // certified.
        api.reply("{\"uid\":\"10001\",\"id_certified\":true}")
        AppTestEnv.click(activity.window.decorView, "提交")
        // The screen finishes after a successful submission, so this wait also ensures the request
        // has already been sent.
        api.await { activity.isFinishing }
        val sent = api.take("/v1/api/certify/id_card")
        assertEquals("{\"real_name\":\"张三\",\"id_card\":\"11010119900101123X\"}", sent.body.readUtf8())
        assertEquals(VerifyRealNameActivity.RESULT_VERIFIED, shadowOf(activity).resultCode)
        assertEquals("实名认证成功", AppTestEnv.toast())
    }

    /** An incomplete ID number is not sent; a refusal is shown and the screen stays. */
    @Test
    fun realNameNeedsAFullIdAndShowsARefusal() {
        val activity = Robolectric.buildActivity(VerifyRealNameActivity::class.java).setup().get()
        val binding = ActivityVerifyRealNameBinding.bind(content(activity))
        binding.nameInput.setText("张三")
        // This number has 10 characters, not the 18 the screen requires, so the submission is
        // refused before any request goes out.
        binding.idCardInput.setText("1101011990")
        AppTestEnv.click(activity.window.decorView, "提交")
        assertEquals("请填写真实姓名和18位身份证号", AppTestEnv.toast())
        // A request count of 0 proves the short ID was checked on the device and never reached the
        // server.
        assertEquals(0, api.server.requestCount)
        binding.idCardInput.setText("11010119900101123X")
        // With the full 18-character number the request is sent; the server refuses it with code
        // 4001, and its message must reach the user as a toast.
        api.fail(4001, "身份证号与姓名不符")
        AppTestEnv.click(activity.window.decorView, "提交")
        api.await { AppTestEnv.toast() == "身份证号与姓名不符" }
        assertEquals("身份证号与姓名不符", AppTestEnv.toast())
        assertFalse(activity.isFinishing)
    }

    /** The center marks what is verified; the real-person avatar check is submitted from its screen. */
    @Test
    fun realPersonAvatarIsSubmitted() {
        api.answer("/v1/api/user/info", "{\"uid\":\"10001\",\"id_certified\":true,\"photo_certified\":false}")
        val center = Robolectric.buildActivity(VerifyActivity::class.java).setup().get()
        val items = ActivityVerifySettingBinding.bind(content(center))
        // id_certified true shows 已认证 on the name item, while photo_certified false leaves the
        // face item's status empty.
        api.await { status(items.nameItem) == "已认证" }
        assertEquals("", status(items.faceItem))
        items.faceItem.performClick()
        val zhenren = Robolectric.buildActivity(VerifyZhenrenActivity::class.java, shadowOf(center).nextStartedActivity).setup().get()
        api.answer("/v1/api/certify/avatar", "{\"uid\":\"10001\",\"photo_certified\":true}")
        // sixthText is the control that submits the avatar check; the answer for the avatar path
        // is queued just before the tap.
        ActivityVerifyZhenrenBinding.bind(content(zhenren)).sixthText.performClick()
        api.await { zhenren.isFinishing }
        api.take("/v1/api/certify/avatar")
        assertEquals("认证已提交", AppTestEnv.toast())
    }

    /** Settings show the app's version; 检查更新 asks for the latest version and offers a newer one; a foreign download is refused. */
    @Test
    fun settingsChecksForAnUpdate() {
        // AppEnv is given version 2.0.0 while the screen still shows 1.0.0, so the shown version
        // does not come from this call.
        AppEnv.init(app, app.packageName, "2.0.0", 0, "")
        // Both flags live on Upgrade rather than on one instance, so they are cleared to keep
        // state from an earlier test from holding back the check or the dialog.
        Upgrade.upgradeDialogShowing = false
        Upgrade.checkingUpgrade = false
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("版本 1.0.0", ActivitySettingBinding.bind(content(settings)).versionText.text.toString())
        // The download path answers with a small JSON body, which is not an app package, so the
        // install must be rejected.
        api.answer("/dl/app.apk", "{}")
        api.reply("{\"name\":\"2.1.0\",\"url\":\"${api.server.url("/dl/app.apk")}\",\"popup\":true,\"force\":false}")
        ActivitySettingBinding.bind(content(settings)).itemFive.performClick()
        api.await { ShadowDialog.getLatestDialog() is UpgradeDialog }
        // api.take with no path returns the next request in order; here that is the version query
        // sent by 检查更新.
        assertEquals("/v1/config/app_version", api.take().requestUrl!!.encodedPath)
        assertTrue(ShadowDialog.getLatestDialog() is UpgradeDialog)
        // A download that is no package of this app is deleted and offered again.
        AppTestEnv.click(ShadowDialog.getLatestDialog().window!!.decorView, "立即更新")
        assertEquals("/dl/app.apk", api.take().path)
        api.await { AppTestEnv.toast() != null }
        assertEquals(app.getString(R.string.update_failed_click_retry), AppTestEnv.toast())
        // The rejected download must not be left in the base folder.
        assertFalse(File(FileUtils.getBaseDir(), "app.apk").exists())
    }

    private fun logScreen(): ActivityLogmodeBinding {
        // A log file with one line is written first so the log folder has something to pack.
        File(FileUtils.getLogCacheDir()).apply { mkdirs() }.resolve("app.log").writeText("line")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ActivitySettingBinding.bind(content(settings)).itemFour.performClick()
        val screen = Robolectric.buildActivity(LogModeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        return ActivityLogmodeBinding.bind(content(screen))
    }

    /** 上传日志 packs the log folder, stores it with a storage token and reports its address. */
    @Test
    fun logsAreUploadedFromSettings() {
        api.answer("/v1/api/third_party/sts_token", "{\"secret_id\":\"a\",\"secret_key\":\"b\",\"session_token\":\"c\",\"issued_at\":1," +
            "\"expired_at\":9999999999,\"app_id\":\"1\",\"region\":\"ap\",\"bucket\":\"logs\",\"directory\":\"log\",\"cdn_host\":\"https://cdn.test/\"}")
        api.answer("/v1/api/report/app_log", "{}")
        logScreen().settingItem1.performClick()
        api.await { AppTestEnv.toast() != null }
        assertEquals("日志上传完毕", AppTestEnv.toast())
        val report = api.take("/v1/api/report/app_log").body.readUtf8()
        assertTrue(report, report.startsWith("{\"log_url\":\"https://cdn.test/log/"))
    }

    /** Without a storage token nothing is reported and the user is told it failed. */
    @Test
    fun logUploadFailsWithoutAToken() {
        // The first request of an upload is the token request; failing it with 500 must stop the
        // upload before any report is sent.
        api.fail(500, "busy")
        logScreen().settingItem1.performClick()
        api.await { AppTestEnv.toast() != null }
        assertEquals("日志上传失败，请重试！", AppTestEnv.toast())
        // The only request taken is the token request, so no report was sent.
        assertEquals("/v1/api/third_party/sts_token", api.take().requestUrl!!.encodedPath)
    }

    /** Taps the Mine card that opens the web page, and starts that page. */
    private fun openWebPage(): Pair<H5InnerActivity, WebView> {
        mineTab().findViewById<View>(R.id.tv_wegame)!!.performClick()
        val h5 = Robolectric.buildActivity(H5InnerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val root = h5.findViewById<ViewGroup>(R.id.layout_root)!!
        // The WebView is searched for only among the direct children of layout_root, and the first
        // child that is a WebView is used.
        return h5 to (0 until root.childCount).map { root.getChildAt(it) }.first { it is WebView } as WebView
    }

    /** The Mine card opens its web page, whose bridge asks for real-name verification and hears the result. */
    @Test
    fun webPageFromMineRunsItsBridge() {
        val (h5, web) = openWebPage()
        // The loaded address carries the uid of the logged-in user, 10001, as a query parameter.
        assertEquals("https://activity.app.example/h5/my_card?auth=true&uid=10001", shadowOf(web).lastLoadedUrl)
        val message = "{\"method\":\"authentication\",\"callback\":\"cb1\",\"params\":{}}"
        // The page's bridge calls arrive as JSON console messages with a method, a callback name
        // and params; feeding one to the chrome client acts as the page calling authentication.
        shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage(message, "", 0, ConsoleMessage.MessageLevel.LOG))
        val asked = shadowOf(h5).nextStartedActivityForResult
        assertEquals(VerifyRealNameActivity::class.java.name, asked.intent.component!!.className)
        // Returning RESULT_VERIFIED to the web screen must invoke the page's callback cb1 with
        // errcode 0 and success true.
        shadowOf(h5).receiveResult(asked.intent, VerifyRealNameActivity.RESULT_VERIFIED, Intent())
        assertEquals("cb1({\"errcode\":0,\"errmsg\":\"\",\"data\":{\"success\":true}})", shadowOf(web).lastEvaluatedJavascript)
    }

    /** A link on the web page to another site opens outside the app, and the in-app page closes. */
    @Test
    fun webPageLinkToAnotherSiteOpensOutside() {
        val (h5, web) = openWebPage()
        // A true return means the WebView does not load the foreign address itself; instead a VIEW
        // intent is started and the web screen finishes.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.org/page"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        assertTrue(h5.isFinishing)
    }

    /** The web page's chat call opens the chat with that user, also when the page gives no nickname. */
    @Test
    fun webPageOpensAChat() {
        val (_, web) = openWebPage()
        // The params carry only a uid, 77, and no nickname; the chat must open anyway.
        val message = "{\"method\":\"callChat\",\"callback\":\"cb2\",\"params\":{\"uid\":\"77\"}}"
        shadowOf(web).webChromeClient.onConsoleMessage(ConsoleMessage(message, "", 0, ConsoleMessage.MessageLevel.LOG))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals("com.velmerio.matchmaking.message.ui.ChatActivity", chat.component!!.className)
    }
}
