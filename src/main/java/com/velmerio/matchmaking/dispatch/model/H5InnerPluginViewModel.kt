/*
 * Keeps the page's request in rechargeOrder while ChargeService does the work. The order and
 * confirm results are not stored here: each access reads the service's own live data. Callers make
 * the order first, then call queryRechargeResult once payment is handed over. Confirmation needs
 * both a saved request and a successful order result.
 */
package com.velmerio.matchmaking.dispatch.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.wallet.model.ChargeOrderResultBean
import com.velmerio.matchmaking.wallet.model.ChargeService
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * A recharge a web page asks for: the order is made through ChargeService, paid outside, then
 * confirmed; the page is told the result with the pack, amount and type it asked for.
 */
class H5InnerPluginViewModel : ViewModel() {

    /** What the page asked for, kept until its result is sent back. */
    data class RechargeOrder(val pack_id: String?, val rmb: Long, val type: Int, val from: String)

    private val chargeService = ChargeService()

    /** The payment channel of the recharge in progress (a ChargeType value). */
    val chargeType = MutableLiveData<Int>()

    /**
     * Set by createRechargeOrder and never cleared here, so a later confirm reuses the from value
     * of the last request made.
     */
    var rechargeOrder: RechargeOrder? = null

    /**
     * Both getters return the service's holders, so observers of these properties see whatever the
     * service posts.
     */
    val orderResult: MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>>
        get() = chargeService.getChargeOrderLiveData()

    val rechargeResult: MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>
        get() = chargeService.getChargeConfirmLiveData()

    fun createRechargeOrder(packId: String?, rmb: Long, type: Int, from: String) {
        rechargeOrder = RechargeOrder(packId, rmb, type, from)
        // The request is saved before the order call so it is already there when the order result
        // arrives.
        chargeService.createChargeOrder(packId, rmb, type)
    }

    /** Confirms the last order made, once its payment has been handed over. */
    fun queryRechargeResult() {
        // Without a saved request there is nothing to report back, so confirming is skipped.
        val order = rechargeOrder ?: return
        // Only a Right, meaning an order was made, leads to confirmation, with that order's
        // order_id and the saved from. A failed or still empty order result does nothing.
        orderResult.value?.either({}, { chargeService.confirmCharge(it.order_id, 1, null, null, order.from) })
    }
}
