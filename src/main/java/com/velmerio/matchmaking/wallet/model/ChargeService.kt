/*
 * Sends three wallet requests through HttpEngineFactory (load charge packets, create a charge
 * order, confirm a charge) and publishes each outcome into its own MutableLiveData as an Either:
 * Right with the result, or Left with a FailureCodeMsg from toFailureCodeMsg. Callers observe a
 * LiveData through its getter, then call the matching method. Each response handler fills only its
 * own LiveData. Handlers assign value rather than calling postValue, so by LiveData's rules the
 * callbacks must arrive on the main thread.
 */
package com.velmerio.matchmaking.wallet.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.wallet.request.ChargeConfirmRequest
import com.velmerio.matchmaking.wallet.request.ChargeOrderRequest
import com.velmerio.matchmaking.wallet.request.ChargePacketRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class ChargeService {
    /**
     * Each LiveData keeps only the latest result, so an observer that attaches late still receives
     * the outcome of the last call.
     */
    private val chargePacketsLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, ChargePacketsBean>>()
    private val chargeOrderLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>>()
    private val chargeConfirmLiveData = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    /**
     * The getters hand out the mutable instances themselves, so callers can observe them but could
     * also overwrite a result.
     */
    fun getChargeConfirmLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return chargeConfirmLiveData
    }

    fun getChargeOrderLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, ChargeOrderResultBean>> {
        return chargeOrderLiveData
    }

    fun getChargePacketsLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, ChargePacketsBean>> {
        return chargePacketsLiveData
    }

    /**
     * A null pack_id leaves out opt_id entirely. For example, pack_id "p1", rmb 600 and type 1
     * give {opt_id=p1, price=600, channel=1}, while a null pack_id gives just {price=600,
     * channel=1}.
     */
    fun createChargeOrder(pack_id: String?, rmb: Long, type: Int) {
        val params = HashMap<String, Any>()
        if (pack_id != null) {
            params["opt_id"] = pack_id
        }
        params["price"] = rmb
        params["channel"] = type
        val request = ChargeOrderRequest(params = params)
        HttpEngineFactory.create()
            .setRequest(request).setCallback(this::handleOrderResponse)
            .execute()
    }

    /**
     * The request is sent with an empty parameter map, and the result lands in
     * chargePacketsLiveData.
     */
    fun loadChargePackets() {
        val params = HashMap<String, String>()
        val request = ChargePacketRequest(params = params)
        HttpEngineFactory.create()
            .setRequest(request).setCallback(this::handlePacketsResponse)
            .execute()
    }

    /**
     * The request map is built from order_id, and the outcome reaches chargeConfirmLiveData as
     * Right(true) or Left.
     */
    fun confirmCharge(order_id: String, status: Int, pay_channel: String?, cdo: String?, from: String) {
        val params = HashMap<String, String>()
        params["order_id"] = order_id
        val request = ChargeConfirmRequest(params = params)
        HttpEngineFactory.create()
            .setRequest(request).setCallback(this::handleConfirmResponse)
            .execute()
    }

    private fun handleConfirmResponse(request: IRequest, response: IResponse) {
        // Success here depends only on code 200, and the response data is not read, unlike the
        // order and packets handlers.
        if (response.code == 200) {
            chargeConfirmLiveData.value = Either.Right(true)
        } else {
            val msg = response.toFailureCodeMsg()
            chargeConfirmLiveData.value = Either.Left(msg)
        }
    }

    private fun handleOrderResponse(request: IRequest, response: IResponse) {
        val responseData = response.data
        // Success is decided by the body's type, not by response.code: a ChargeOrderResultBean
        // becomes Right, and anything else, including a null body, becomes Left.
        if (responseData != null && responseData is ChargeOrderResultBean) {
            chargeOrderLiveData.value = Either.Right(responseData)
        } else {
            val msg = response.toFailureCodeMsg()
            chargeOrderLiveData.value = Either.Left(msg)
        }
    }

    private fun handlePacketsResponse(request: IRequest, response: IResponse) {
        val responseData = response.data
        // Same rule as the order handler: only a ChargePacketsBean body counts as success.
        if (responseData != null && responseData is ChargePacketsBean) {
            chargePacketsLiveData.value = Either.Right(responseData)
        } else {
            val msg = response.toFailureCodeMsg()
            chargePacketsLiveData.value = Either.Left(msg)
        }
    }
}
