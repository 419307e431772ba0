/*
 * Withdraws income to Alipay or WeChat. WithdrawViewModel loads the withdraw options (balance,
 * bound Alipay account, contract link); the screen stores them in the view model's options
 * LiveData and shows them. Tapping the Alipay item opens a bind dialog only while no Alipay
 * account is bound, and a successful bind reloads the options. A withdrawal passes three checks in
 * order: contract signing, the agreement checkbox, then a positive whole amount. It then goes out
 * on the chosen channel, and the options are reloaded after success.
 */
package com.velmerio.matchmaking.wallet

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.velmerio.matchmaking.databinding.ActivityWithdrawBinding
import com.velmerio.matchmaking.wallet.model.ChargeType
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils
import com.velmerio.ViewModelProviders

/**
 * 提现: the withdrawable income to the bound Alipay account (bound here) or WeChat; the contract
 * is signed first when the server asks for it.
 */
class WithdrawActivity : BaseActivity() {

    private lateinit var binding: ActivityWithdrawBinding
    private lateinit var viewModel: WithdrawViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(WithdrawViewModel::class.java)
        binding.topBar.setTitle("提现")
        binding.amountHint.text = "提现金额"
        // The bank-card row is hidden, so only Alipay and WeChat are offered.
        binding.bankItem.visibility = View.GONE
        binding.alipayItem.setTitle("支付宝")
        binding.accountItem.setTitle("微信")
        binding.alipayItem.setOnClickListener { if (!viewModel.hasAlipay()) showBindAlipay() }
        binding.topBar.setRightText("提现")
        binding.topBar.setRightTextClickListener { withdraw() }
        loadOptions()
    }

    private fun loadOptions() {
        viewModel.loadOptions { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { options ->
                viewModel.getOptions().value = options
                binding.balanceText.text = options.coin ?: "0"
                // With no bound account the item shows 去绑定 instead of an account.
                binding.alipayItem.setValue(options.alipay ?: "去绑定", false)
                binding.accountItem.setValue(if (viewModel.isWechatBound()) "已绑定" else "未绑定", false)
            })
        }
    }

    private fun showBindAlipay() {
        val input = EditText(this)
        AlertDialog.Builder(this)
            .setTitle("绑定支付宝")
            .setView(input)
            .setPositiveButton("绑定") { _, _ ->
                val account = input.text.toString().trim()
                // A blank account closes the dialog without sending a request.
                if (account.isNotEmpty()) {
                    viewModel.bindAlipay(account) { either ->
                        either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, { loadOptions() })
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun withdraw() {
        // When signing is needed, the contract page opens and nothing is withdrawn on this tap.
        if (viewModel.needsContractSigning()) {
            JumpUtils.H5Inner.of(viewModel.getOptions().value?.contract_url).jump(this)
            return
        }
        if (!binding.agreeCheckBox.isChecked) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请先同意提现协议")
            return
        }
        // toLongOrNull gives null for blank, non-numeric or decimal input such as "12.5". Null,
        // zero and negative amounts are all rejected below.
        val amount = binding.amountInput.text.toString().trim().toLongOrNull()
        if (amount == null || amount <= 0) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入提现金额")
            return
        }
        // The view model sends this value as the withdrawn coin.
        viewModel.setAccountDays(amount)
        // Alipay is used whenever an account is bound. Otherwise WeChat is sent, without checking
        // isWechatBound.
        val channel = if (viewModel.hasAlipay()) ChargeType.TYPE_ALI.getValue() else ChargeType.TYPE_WX.getValue()
        viewModel.withdraw(channel) { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "提现申请已提交")
                // Reloading refreshes the shown balance once the request is accepted.
                loadOptions()
            })
        }
    }
}
