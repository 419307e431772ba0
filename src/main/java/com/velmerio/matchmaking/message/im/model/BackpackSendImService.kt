/*
 * Sends a backpack item to a receiver and reports the outcome through a callback as an Either.
 * sendBackpack builds the parameter map, sets it as a BackpackSendImRequest on an engine from
 * HttpEngineFactory, registers a callback and executes. The callback hands the response to
 * handleBackpackSendResult, which yields Right with the result bean or Left with a failure code
 * and message. No result is returned directly; callers get it only through onResult.
 */
package com.velmerio.matchmaking.message.im.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.gift.model.BackpackSendResultBean
import com.velmerio.matchmaking.message.im.request.BackpackSendImRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class BackpackSendImService {

    private fun handleBackpackSendResult(
        onResult: (
            Either<Failure.FailureCodeMsg, BackpackSendResultBean>
        ) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200 && response.data is BackpackSendResultBean) {
            // The cast is checked: a 200 response whose data is not a BackpackSendResultBean
            // reaches onResult as a failure instead of throwing here.
            val resultBean = response.data as BackpackSendResultBean
            onResult(Either.Right(resultBean))
        } else {
            // A non-200 status and a 200 status whose data is the wrong type both take this
            // branch, and toFailureCodeMsg turns either one into a failure.
            val failure =
                response.toFailureCodeMsg()
            onResult(Either.Left(failure))
        }
    }

    fun sendBackpack(
        linking: Boolean,
        receiver: String,
        config_id: String,
        dcsn: String,
        amount: Long?,
        num: Int?,
        onResult: (
            Either<Failure.FailureCodeMsg, BackpackSendResultBean>
        ) -> Unit,
    ) {
        // Some parameter names differ from the wire keys: dcsn is sent as "unique_sn" and num as
        // "number".
        val args = hashMapOf<String, Any>().apply {
            put("receiver", receiver)
            put("config_id", config_id)
            put("unique_sn", dcsn)
            // A null amount or num leaves its key out of the map instead of sending null. For
            // example, amount = null and num = 3 send receiver, config_id, unique_sn, number and
            // linking.
            if (amount != null) {
                put("amount", amount)
            }
            if (num != null) {
                put("number", num)
            }
            put("linking", linking)
        }
        // The request and callback are set before execute(), so the response is routed to
        // handleBackpackSendResult.
        HttpEngineFactory.create().run {
            setRequest(BackpackSendImRequest(args))
            setCallback { request, response ->
                handleBackpackSendResult(onResult, request, response)
            }
            execute()
        }
    }
}
