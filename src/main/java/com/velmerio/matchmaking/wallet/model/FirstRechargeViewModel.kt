/*
 * Runs the recharge flow. recharge() builds an order from the selected option, confirmOrder()
 * confirms the order held in ChargeService's order LiveData, and getWallet() refreshes the
 * balance. Observers get results through getOrderResult and getFirstRechargeResult, so an order
 * must arrive before confirmOrder has anything to confirm.
 */
package com.velmerio.matchmaking.wallet.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.EventBusManager
import com.dalrivex.utils.ToastUtils

/**
 * 充值vm
 */
class FirstRechargeViewModel : ViewModel() {

    /**
     * 充值选项
     */
    val selectedIndex = MutableLiveData<Int>()

    /**
     * 充值金额
     */
    private val rechargeAmounts = listOf("568a6875068d5", "568a6898b355c")

    /**
     * 充值天数
     */
    private val rechargeDays = listOf(6L, 30L)

    /**
     * 生成充值订单
     */
    private val chargeService: ChargeService = ChargeService()

    private val balanceService: BalanceService = BalanceService()

    fun confirmOrder(from: String) {
        // Does nothing while no order result is stored or the stored one is a failure; only a
        // success supplies order_id.
        chargeService.getChargeOrderLiveData().getValue()?.either({
        }) {
            chargeService.confirmCharge(it.order_id, 1, null, null, from)
        }
    }

    fun recharge() {
        // With no selection the first option is used; index 1 pairs the second amount with 30
        // days, and an index above 1 throws.
        val index = selectedIndex.value ?: 0
        val wxCode = rechargeAmounts[index]
        val amount = wxCode
        val day = rechargeDays[index]
        chargeService.createChargeOrder(
            amount, day, ChargeType.TYPE_WX.getValue()
        )
    }

    /**
     * 获取首充结果的liveData
     */
    fun getFirstRechargeResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> =
        chargeService.getChargeConfirmLiveData()

    /**
     * 获取生成订单结果的liveData
     */
    fun getOrderResult(): MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>> =
        chargeService.getChargeOrderLiveData()

    /**
     * 刷新
     */
    fun getWallet(isSuccess: Boolean) {
        balanceService.fetchBalance {
            // A failure shows its message as a toast; a success posts RechargeSuccessEvent only
            // when isSuccess is true.
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }) {
                if (isSuccess) {
                    EventBusManager.getInstance().eventBus.post(RechargeSuccessEvent())
                }
            }
        }
    }
}
