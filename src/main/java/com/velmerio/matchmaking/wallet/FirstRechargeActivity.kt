package com.velmerio.matchmaking.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivityFirstRechargeBinding
import com.velmerio.matchmaking.wallet.model.FirstChargeCheckService
import com.velmerio.matchmaking.wallet.model.FirstRechargeSuccessEvent
import com.velmerio.matchmaking.wallet.model.FirstRechargeViewModel
import com.velmerio.matchmaking.wallet.model.WXPayResultBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 首充优惠: two first-recharge offers (6 or 30 days), paid through WeChat Pay; a paid order is
 * confirmed and the result screen shown.
 */
class FirstRechargeActivity : BaseActivity() {

    private lateinit var binding: ActivityFirstRechargeBinding
    private lateinit var viewModel: FirstRechargeViewModel
    private var from = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFirstRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(FirstRechargeViewModel::class.java)
        from = intent.getStringExtra(EXTRA_FROM) ?: ""
        addText(binding.cardLayout, "6天特权")
        addText(binding.panelLayout, "30天特权")
        addText(binding.footerLayout, "立即领取")
        binding.cardLayout.setOnClickListener { viewModel.selectedIndex.value = 0 }
        binding.panelLayout.setOnClickListener { viewModel.selectedIndex.value = 1 }
        binding.footerLayout.setOnClickListener { viewModel.recharge() }
        binding.badgeImage.setOnClickListener { finish() }
        viewModel.selectedIndex.observe(this, Observer {
            binding.cardLayout.isSelected = it == 0
            binding.panelLayout.isSelected = it == 1
            binding.priceText.text = if (it == 1) "30天" else "6天"
        })
        viewModel.selectedIndex.value = 0
        viewModel.getOrderResult().observe(this, Observer { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { payWithWeChat(it.wechat) })
        })
        viewModel.getFirstRechargeResult().observe(this, Observer { either ->
            either.either({
                FirstRechargeResultActivity.start(this, false)
            }, {
                viewModel.getWallet(true)
                EventBusManager.getInstance().eventBus.post(FirstRechargeSuccessEvent())
                FirstRechargeResultActivity.start(this, true)
                finish()
            })
        })
        EventBusManager.getInstance().eventBus.register(this)
    }

    override fun onDestroy() {
        EventBusManager.getInstance().eventBus.unregister(this)
        super.onDestroy()
    }

    /** WeChat's answer to the payment; a paid one (code 0) is confirmed with the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: WXPayResultBean) {
        if (result.code == 0) viewModel.confirmOrder(from)
        else ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_pay_fail))
    }

    private fun addText(container: android.view.ViewGroup, text: String) {
        val view = TextView(this)
        view.text = text
        container.addView(view)
    }

    private fun payWithWeChat(data: String?) {
        val json = try {
            JSONObject(data ?: "")
        } catch (e: Exception) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_pay_fail))
            return
        }
        val req = PayReq()
        req.appId = json.optString("app_id")
        req.partnerId = json.optString("partner_id")
        req.prepayId = json.optString("prepay_id")
        req.packageValue = json.optString("package")
        req.nonceStr = json.optString("nonce_str")
        req.timeStamp = json.optString("timestamp")
        req.sign = json.optString("sign")
        val api = WXAPIFactory.createWXAPI(this, req.appId, false)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_wx_not_installed))
            return
        }
        api.sendReq(req)
    }

    companion object {
        private const val EXTRA_FROM = "from"

        /** Set once the offer has been opened in this session, so rooms stop offering it. */
        private var markStartFirstRecharge = false

        @JvmStatic
        fun setMarkStartFirstRecharge(mark: Boolean) {
            markStartFirstRecharge = mark
        }

        /** Whether rooms show the first-recharge entry: the user still qualifies and has not opened it. */
        @JvmStatic
        fun isFirstRechargeAvailable(): Boolean {
            var firstCharge = false
            FirstChargeCheckService().checkFirstCharge { firstCharge = it }
            return firstCharge && !markStartFirstRecharge
        }

        @JvmStatic
        fun start(context: Context, from: String?) {
            setMarkStartFirstRecharge(true)
            val intent = Intent(context, FirstRechargeActivity::class.java).putExtra(EXTRA_FROM, from)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
