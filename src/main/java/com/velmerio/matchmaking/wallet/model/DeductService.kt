/*
 * Sends a deduction request with a type, live and link ids, an amount and a unique serial, then
 * reports the result through the caller's onResult callback instead of LiveData. A 200 code with a
 * DeductBean body yields Right. Any other code yields Left with a FailureCodeMsg.
 */
package com.velmerio.matchmaking.wallet.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.wallet.request.DeductRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class DeductService {
    private val deductResult = MutableLiveData<Either<Failure.FailureCodeMsg, DeductBean>>()
    /**
     * The lambda passed to setCallback captures this call's onResult, so concurrent deductions
     * each report back to their own caller.
     */
    fun deduct(
        type: Int,
        live_id: String,
        link_id: String,
        amount: Long,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, DeductBean>) -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["live_id"] = live_id
        params["link_id"] = link_id
        params["amount"] = amount
        // dcsn is sent under the key unique_sn.
        params["unique_sn"] = dcsn
        val request = DeductRequest(params = params)
        HttpEngineFactory.create()
            .setRequest(request).setCallback { request, response ->
                handleDeductResponse(onResult, request, response)
            }
            .execute()
    }

    private fun handleDeductResponse(
        onResult: (Either<Failure.FailureCodeMsg, DeductBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200) {
            // Matching by type smart-casts responseData to DeductBean so it can be wrapped in
            // Right.
            when (val responseData = response.data) {
                is DeductBean -> {
                    onResult.invoke(Either.Right(responseData))
                }
                else -> {
                }
            }
        } else {
            // Any code other than 200 is turned into a FailureCodeMsg and passed to onResult as
            // Left.
            val msg = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(msg))
        }
    }

}
