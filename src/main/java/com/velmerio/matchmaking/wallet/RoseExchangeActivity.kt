/*
 * Shows the user's exchangeable income and exchanges a typed amount of it for roses through
 * IncomeService. The income is read when the screen is created and again after each successful
 * exchange. A successful exchange also asks BalanceService to refresh the wallet balance. A
 * failure from either call shows its message as a toast.
 */
package com.velmerio.matchmaking.wallet

import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivityRoseExchangeBinding
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.IncomeService
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 兑换玫瑰: turns an amount of income into roses.
 */
class RoseExchangeActivity : BaseActivity() {

    private lateinit var binding: ActivityRoseExchangeBinding
    private val incomeService = IncomeService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoseExchangeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.topBar.setTitle("兑换玫瑰")
        binding.firstText.text = "可兑换收益"
        binding.thirdText.text = "兑换数量"
        binding.fourthText.text = "兑换后玫瑰将存入钱包"
        binding.submitText.text = "确认兑换"
        binding.submitText.setOnClickListener { exchange() }
        loadIncome()
    }

    private fun loadIncome() {
        incomeService.getIncome { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                // A null coin from the service shows as 0.
                binding.secondText.text = it.coin ?: "0"
            })
        }
    }

    private fun exchange() {
        val coin = binding.inputField.text.toString().trim()
        // Only emptiness is checked here; the trimmed text goes to the service as typed, unparsed.
        if (coin.isEmpty()) {
            ToastUtils.showShortToast(AppEnv.getContext(), "请输入兑换数量")
            return
        }
        incomeService.exchange(coin) { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "兑换成功")
                // On success the input is cleared and the balance and income are reloaded, so both
                // shown figures follow the exchange.
                binding.inputField.setText("")
                BalanceService.refreshBalance()
                loadIncome()
            })
        }
    }
}
