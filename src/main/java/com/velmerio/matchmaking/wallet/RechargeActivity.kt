package com.velmerio.matchmaking.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.ActivityRechargeBinding
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.ChargeOrderResultBean
import com.velmerio.matchmaking.wallet.model.ChargePacketBean
import com.velmerio.matchmaking.wallet.model.ChargeService
import com.velmerio.matchmaking.wallet.model.ChargeType
import com.velmerio.matchmaking.wallet.model.PayResult
import com.velmerio.matchmaking.wallet.model.RechargeSuccessEvent
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ThreadUtils
import com.dalrivex.utils.ToastUtils
import org.json.JSONObject

/**
 * 充值: the rose packages, paid through WeChat Pay or Alipay. A paid order is confirmed with the
 * server, the balance refreshed and RechargeSuccessEvent posted; the caller gets the outcome as a
 * RechargeResultBean (extra "recharge_result").
 */
open class RechargeActivity : BaseActivity() {

    protected lateinit var binding: ActivityRechargeBinding
    private val chargeService = ChargeService()
    private val packets = ArrayList<ChargePacketBean>()
    private var selectedIndex = 0
    private var channel = ChargeType.TYPE_WX.getValue()
    private var result = RechargeResultBean(false, null, 0, 0)
    protected var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        from = intent.getStringExtra(EXTRA_FROM)
        binding.topBar.setTitle("充值")
        binding.firstTextView.text = "玫瑰余额"
        binding.secondTextView.text = "${BalanceService.getCachedBalance()}"
        binding.thirdTextView.text = intent.getStringExtra(EXTRA_REASON) ?: ""
        binding.fifthTextView.text = "选择充值金额"
        binding.sixthTextView.text = "我已阅读并同意《充值协议》"
        binding.checkBox.isChecked = true

        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = PacketAdapter()
        addChannel(binding.firstRelativeLayout, "微信支付", ChargeType.TYPE_WX.getValue())
        addChannel(binding.secondRelativeLayout, "支付宝支付", ChargeType.TYPE_ALI.getValue())
        selectChannel(channel)
        binding.seventhTextView.text = "立即充值"
        binding.seventhTextView.setOnClickListener { pay() }

        chargeService.getChargePacketsLiveData().observe(this, Observer { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                packets.clear()
                packets.addAll(it.list)
                binding.recyclerView.adapter?.notifyDataSetChanged()
                Unit
            })
        })
        chargeService.getChargeOrderLiveData().observe(this, Observer { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { payOrder(it) })
        })
        chargeService.getChargeConfirmLiveData().observe(this, Observer { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { onRecharged() })
        })
        chargeService.loadChargePackets()
        BalanceService().fetchBalance { either ->
            either.either({}, { binding.secondTextView.text = "${it.rose ?: 0}" })
        }
    }

    private fun addChannel(container: ViewGroup, title: String, type: Int) {
        val text = TextView(this)
        text.text = title
        text.setPadding(DisplayUtils.dp2px(16f), DisplayUtils.dp2px(12f), 0, DisplayUtils.dp2px(12f))
        container.addView(text)
        container.tag = type
        container.setOnClickListener { selectChannel(type) }
    }

    private fun selectChannel(type: Int) {
        channel = type
        binding.firstRelativeLayout.isSelected = type == ChargeType.TYPE_WX.getValue()
        binding.secondRelativeLayout.isSelected = type == ChargeType.TYPE_ALI.getValue()
    }

    private fun pay() {
        val packet = packets.getOrNull(selectedIndex) ?: return
        if (!binding.checkBox.isChecked) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请先同意充值协议")
            return
        }
        result = RechargeResultBean(false, packet.opt_id, packet.price, channel)
        chargeService.createChargeOrder(packet.opt_id, packet.price, channel)
    }

    private fun payOrder(order: ChargeOrderResultBean) {
        if (channel == ChargeType.TYPE_ALI.getValue()) {
            val orderInfo = order.alipay ?: return
            Thread {
                val payResult = PayResult(PayTask(this).payV2(orderInfo, true))
                ThreadUtils.runOnMainThread { onAlipayResult(order, payResult) }
            }.start()
        } else {
            payWithWeChat(order.wechat)
        }
    }

    private fun onAlipayResult(order: ChargeOrderResultBean, payResult: PayResult) {
        when (payResult.getResultStatus()) {
            "9000" -> chargeService.confirmCharge(order.order_id, 1, "alipay", null, from ?: "")
            "8000" -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_pay_wait))
            "6001" -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_pay_user_cancel))
            else -> ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_pay_fail))
        }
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

    private fun onRecharged() {
        result = result.copy(success = true)
        ToastUtils.showShortToast(AppEnv.getContext(), "充值成功")
        BalanceService.refreshBalance()
        EventBusManager.getInstance().eventBus.post(RechargeSuccessEvent())
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
    }

    override fun finish() {
        if (!result.success) setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_RESULT, result))
        super.finish()
    }

    private inner class PacketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            val padding = DisplayUtils.dp2px(12f)
            text.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val packet = packets[position]
            val text = holder.itemView as TextView
            text.text = "${packet.name}\n¥${packet.price}"
            text.setBackgroundColor(if (position == selectedIndex) Color.parseColor("#FFFFE4EA") else Color.WHITE)
            text.setOnClickListener {
                selectedIndex = holder.bindingAdapterPosition
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = packets.size
    }

    companion object {
        const val EXTRA_FROM = "from"
        const val EXTRA_REASON = "reason"
        const val EXTRA_RESULT = "recharge_result"
        /** The request code web pages read the recharge outcome under. */
        private const val REQUEST_CODE = 2001

        @JvmStatic
        fun start(context: Context, from: String?) {
            val intent = Intent(context, RechargeActivity::class.java).putExtra(EXTRA_FROM, from)
            if (context is Activity) context.startActivityForResult(intent, REQUEST_CODE)
            else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
