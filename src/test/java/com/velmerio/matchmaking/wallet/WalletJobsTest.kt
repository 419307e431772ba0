/*
 * Exercises the wallet services and screens against a local ApiServer: balance, recharge through
 * Alipay and WeChat Pay, exchange, withdrawal, on-mic fees and the history pages. Simple calls use
 * the server's queue, where reply and fail answer the next request whatever its path. Screens that
 * send several requests at once use route, which answers each request by the start of its path.
 * PayTask.setResultForTest decides what Alipay returns; stop clears it again. Paid recharges are
 * seen through a RechargeSuccessEvent that this class receives while it is registered on the app's
 * EventBus.
 */
package com.velmerio.matchmaking.wallet

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivityWithdrawBinding
import com.alipay.sdk.app.PayTask
import com.velmerio.matchmaking.testing.ApiServer
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.testing.assertInRow
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.DeductBean
import com.velmerio.matchmaking.wallet.model.DeductService
import com.velmerio.matchmaking.wallet.model.IncomeHistoryItemViewModel
import com.velmerio.matchmaking.wallet.model.RechargeSuccessEvent
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit

/** Balance, recharge (billing answers unpaid), first recharge, withdraw, exchange, on-mic fees. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh server and a
     * zero recharge count.
     */
    private val api = ApiServer()

    @Before
    fun start() {
        api.start()
        AppTestEnv.init()
    }

    @After
    fun stop() {
        // The pay result is set on the PayTask class rather than on this instance, so it is
        // cleared here to keep one test's paid result out of the next.
        PayTask.setResultForTest(null)
        api.stop()
    }

    /**
     * A single package, p6 at price 6, so startRecharge can wait for exactly one row.
     */
    private val packets = "{\"list\":[{\"opt_id\":\"p6\",\"name\":\"60玫瑰\",\"amount\":\"60\",\"price\":6}]}"

    /** The balance arrives parsed and is kept for the screens that show it before a fetch. */
    @Test
    fun balanceIsFetchedAndKept() {
        api.reply("{\"rose\":120,\"coin\":\"3.5\",\"diamond\":2}")
        var rose: Long? = null
        // either takes the failure handler first and the success handler second; failures are
        // ignored, so a failure would leave the test waiting for rose.
        BalanceService().fetchBalance { it.either({}, { b -> rose = b.rose; Unit }) }
        api.await { rose != null }
        assertEquals("/v1/api/wallet/balance", api.take().path)
        assertEquals(120L, rose)
        // After a fetch, the balance is also kept in the service's cache.
        assertEquals(120L, BalanceService.getCachedBalance())
    }

    /** Answers by path: the recharge screen sends its requests in parallel. */
    private fun route(vararg replies: Pair<String, String>) {
        // Replaces the server's dispatcher, and the first listed prefix that matches wins. For
        // example, a balance request with a query string still matches the balance entry. Paths
        // that match nothing get {} as data, and every answer is wrapped in an envelope with errno
        // 0.
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val data = replies.firstOrNull { request.path!!.startsWith(it.first) }?.second ?: "{}"
                return MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\",\"data\":$data}")
            }
        }
    }

    private fun startRecharge(vararg replies: Pair<String, String>): RechargeActivity {
        // The options and balance entries come before the caller's replies, so a caller reply for
        // either of those paths would never be used.
        route("/v1/api/wallet/charge/option" to packets, "/v1/api/wallet/balance" to "{\"rose\":0}", *replies)
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().visible().get()
        api.await { activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount == 1 }
        // Discards the options and balance requests, so the next take returns the order.
        api.take()
        api.take()
        return activity
    }

    /** An Alipay order is created for the chosen package; the unpaid answer confirms nothing. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun alipayRechargeAnsweredUnpaidConfirmsNothing() {
        // No pay result is set in this test, so Alipay answers unpaid.
        val activity = startRecharge("/v1/api/wallet/charge/create" to "{\"order_id\":\"o1\",\"status\":0,\"alipay\":\"pay-info\"}")
        // The pay choices and the pay button lie on the screen, where the user can tap them.
        val window = android.graphics.Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        for (id in listOf(R.id.first_relative_layout, R.id.second_relative_layout, R.id.recharge_seventh_text_view)) {
            val view = activity.findViewById<View>(id)!!
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            // contains needs the whole view inside the window; a view that is only partly on
            // screen fails.
            assertTrue(view.isShown && view.height > 0 && window.contains(android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)))
        }
        activity.findViewById<View>(R.id.second_relative_layout)!!.performClick()
        activity.findViewById<View>(R.id.recharge_seventh_text_view)!!.performClick()
        api.await { ShadowToast.getLatestToast() != null }

        val order = api.take().body.readUtf8()
        // channel 101 is the Alipay choice, and opt_id and price come from the single package.
        assertTrue(order, order.contains("\"opt_id\":\"p6\"") && order.contains("\"channel\":101") && order.contains("\"price\":6"))
        assertEquals("支付失败", AppTestEnv.toast())
        // No confirm request follows an unpaid answer within 300 ms.
        assertNull(api.server.takeRequest(300, TimeUnit.MILLISECONDS))
        activity.finish()
        // Finishing leaves a canceled result whose recharge_result reports no success.
        val result = shadowOf(activity).resultIntent.getParcelableExtra<RechargeResultBean>("recharge_result")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(result!!.success)
    }

    /**
     * Counts RechargeSuccessEvent posts while this instance is registered on the bus.
     */
    private var recharged = 0

    @Subscribe
    fun onRecharged(event: RechargeSuccessEvent) {
        recharged++
    }

    /** A payment the test marks paid is confirmed, the event posted and the caller told. */
    @Test
    fun paidAlipayOrderIsConfirmed() {
        // A resultStatus of 9000 makes the payment count as paid.
        PayTask.setResultForTest(mapOf("resultStatus" to "9000", "result" to "ok"))
        // Registered only for this test and unregistered in finally, so a failure cannot leave
        // this instance subscribed.
        EventBusManager.getInstance().eventBus.register(this)
        try {
            val activity = startRecharge("/v1/api/wallet/charge/create" to "{\"order_id\":\"o2\",\"status\":0,\"alipay\":\"pay-info\"}")
            activity.findViewById<View>(R.id.second_relative_layout)!!.performClick()
            activity.findViewById<View>(R.id.recharge_seventh_text_view)!!.performClick()
            api.await { recharged == 1 }

            assertTrue(api.take().path!!.startsWith("/v1/api/wallet/charge/create"))
            val confirm = api.take()
            // The confirm request asks about the order id o2 taken from the create answer.
            assertEquals("/v1/api/wallet/charge/order?order_id=o2", confirm.path)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertTrue(shadowOf(activity).resultIntent.getParcelableExtra<RechargeResultBean>("recharge_result")!!.success)
        } finally {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /** The first-recharge offer orders through WeChat Pay, which isn't installed here. */
    @Test
    fun firstRechargeOrdersThroughWeChat() {
        val activity = Robolectric.buildActivity(FirstRechargeActivity::class.java).setup().get()
        // Queued after the screen is built, so it answers the order request; the wechat field is
        // itself a JSON string.
        api.reply("{\"order_id\":\"o3\",\"status\":0,\"wechat\":\"{\\\"app_id\\\":\\\"wx\\\"}\"}")
        activity.findViewById<View>(R.id.panel_layout)!!.performClick()
        activity.findViewById<View>(R.id.activity_first_recharge_footer_layout)!!.performClick()
        api.await { ShadowToast.getLatestToast() != null }
        val order = api.take().body.readUtf8()
        // channel 201 marks WeChat Pay; the opt_id is fixed by the screen.
        assertTrue(order, order.contains("\"opt_id\":\"568a6898b355c\"") && order.contains("\"channel\":201"))
        assertEquals("未安装微信", AppTestEnv.toast())
        // After this attempt, the first-recharge offer no longer reports itself available.
        assertFalse(FirstRechargeActivity.isFirstRechargeAvailable())
    }

    /** Income is exchanged for roses; the balance and the income are fetched again. */
    @Test
    fun incomeIsExchangedForRoses() {
        route("/v1/api/income/summary" to "{\"coin\":\"50\"}", "/v1/api/wallet/balance" to "{\"rose\":10}")
        val activity = Robolectric.buildActivity(RoseExchangeActivity::class.java).setup().get()
        val shown: TextView = activity.findViewById(R.id.rose_second_text)!!
        api.await { shown.text == "50" }
        // Discards one of the load requests; the screen sends them in parallel, so which one comes
        // first is not fixed.
        api.take()
        activity.findViewById<EditText>(R.id.input_field)!!.setText("10")
        activity.findViewById<View>(R.id.submit_text)!!.performClick()
        api.await { AppTestEnv.toast() == "兑换成功" }
        // Submitting sends three requests, the exchange and two reloads, in any order, so the
        // exchange is found by path.
        val sent = (1..3).map { api.take() }
        val exchange = sent.first { it.path == "/v1/api/income/exchange" }
        assertEquals("{\"coin\":\"10\"}", exchange.body.readUtf8())
        // Removing the exchange from the list leaves the two reload paths.
        assertEquals(setOf("/v1/api/income/summary", "/v1/api/wallet/balance"), (sent - exchange).map { it.path }.toSet())
    }

    /** An on-mic fee is deducted for the link; a short balance comes back as the failure code. */
    @Test
    fun onMicFeeIsDeducted() {
        var paid: Either<Failure.FailureCodeMsg, DeductBean>? = null
        api.reply("{\"sn\":\"s1\",\"deducted\":10,\"total\":90}")
        // Deducts 10 for link1 under unique serial sn-1; the answer's total of 90 comes back in
        // the Right.
        DeductService().deduct(1, "live1", "link1", 10, "sn-1") { paid = it }
        api.await { paid != null }
        val sent = api.take()
        assertEquals("/v1/api/link_3/deduct_fee", sent.path)
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("\"link_id\":\"link1\"") && body.contains("\"unique_sn\":\"sn-1\""))
        assertEquals(90L, (paid as Either.Right<DeductBean>).b.total)

        paid = null
        // The next request gets a failure with code 27, which arrives in the Left.
        api.fail(27, "余额不足")
        DeductService().deduct(1, "live1", "link1", 10, "sn-2") { paid = it }
        api.await { paid != null }
        assertEquals(27, (paid as Either.Left<Failure.FailureCodeMsg>).a.code)
    }

    /** The wallet screen opens on the month's income history rows (icon, what and amount side by side on a phone); 钱包明细 shows the wallet history's. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    fun historyShowsTheMonthsRows() {
        api.answer("/v1/api/income/history", "{\"more\":false,\"next\":\"1\",\"list\":[{\"comment\":\"收到玫瑰\",\"amount\":\"+20\",\"timestamp\":1700000000}]}")
        api.answer("/v1/api/wallet/history", "{\"more\":false,\"next\":\"1\",\"list\":[{\"comment\":\"充值玫瑰\",\"amount\":\"+60\",\"timestamp\":1700000000}]}")
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().visible().get()
        // Collects the visible texts under the pager's container, using shown.
        fun rows(): List<String> = activity.findViewById<View>(R.id.home_container)!!.let { shown(it) }
        api.await { rows().any { it.startsWith("收到玫瑰") } }
        assertTrue(rows().toString(), rows().any { it.startsWith("收到玫瑰") } && rows().contains("+20"))
        // The row on the page in view (the pager's other pages list the same reply beside it).
        fun find(v: View): View? = if (v is TextView && v.text.startsWith("收到玫瑰") && AppTestEnv.onScreen(v) != null) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        api.await { find(activity.findViewById(R.id.home_container)!!) != null }
        // The matched text's parent is the row that holds the icon, amount and status views.
        val row = find(activity.findViewById(R.id.home_container)!!)!!.parent as View
        assertInRow(row.findViewById(R.id.icon_image)!!, row.findViewById(R.id.amount_text)!!, row.findViewById(R.id.status_text)!!)

        // Clicking the text 钱包明细 switches to the wallet history page.
        AppTestEnv.click(activity.window.decorView, "钱包明细")
        api.await { rows().any { it.startsWith("充值玫瑰") } }
        assertTrue(rows().toString(), rows().any { it.startsWith("充值玫瑰") } && rows().contains("+60"))
    }

    /** The history's next page asks from the cursor of the page before and is added below its rows. */
    @Test
    fun historyNextPageContinuesFromTheCursor() {
        // more true with next 20 lets loadMore fetch again; this answer is served for every
        // request on the path.
        api.answer("/v1/api/income/history", "{\"more\":true,\"next\":\"20\",\"list\":[{\"comment\":\"收到玫瑰\",\"amount\":\"+20\",\"timestamp\":1700000000}]}")
        val model = IncomeHistoryItemViewModel(RuntimeEnvironment.getApplication())
        model.refresh()
        // refresh always asks from offset 0.
        assertEquals("0", api.take("/v1/api/income/history").requestUrl!!.queryParameter("offset"))
        api.await { model.pageLiveData.value != null }
        model.loadMore()
        // loadMore asks from the page's next cursor, 20.
        assertEquals("20", api.take("/v1/api/income/history").requestUrl!!.queryParameter("offset"))
        api.await { model.pageLiveData.value?.type == PageListType.APPEND }
        // The first page's one row plus the appended page's one row make two items.
        assertEquals(2, model.items.size)
    }

    /**
     * Recursively gathers the text of every TextView that is shown; hidden views and all other
     * views add nothing.
     */
    private fun shown(view: View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** Income is withdrawn to the bound Alipay account once the agreement is ticked. */
    @Test
    fun incomeIsWithdrawnToAlipay() {
        // coin 88 fills the balance, and the bound account and signed contract let the withdrawal
        // go ahead.
        val options = "{\"coin\":\"88\",\"alipay\":\"a@b.cn\",\"contract_signed\":true}"
        api.reply(options)
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        val binding = ActivityWithdrawBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        api.await { binding.balanceText.text == "88" }
        assertEquals("/v1/api/income/withdraw/option", api.take().path)
        // loadOptions hands the options to the screen, which keeps them for the checks below.
        binding.amountInput.setText("50")
        binding.agreeCheckBox.isChecked = true
        // Queued in order: the apply answer first, then the options that are reloaded after it.
        api.reply("{}")
        api.reply(options)
        (0 until binding.topBar.childCount).map { binding.topBar.getChildAt(it) }
            .last { it is TextView && it.text == "提现" && it.hasOnClickListeners() }.performClick()
        api.await { AppTestEnv.toast() == "提现申请已提交" }
        val sent = api.take()
        assertEquals("/v1/api/income/withdraw/apply", sent.path)
        val body = sent.body.readUtf8()
        // channel 101 sends the withdrawal to Alipay, and the typed amount goes as the string 50.
        assertTrue(body, body.contains("\"channel\":101") && body.contains("\"coin\":\"50\""))
    }
}
