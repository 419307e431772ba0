/*
 * Sends one backpack item to a receiver over HTTP and reports the outcome as an Either. Right
 * holds the parsed BackpackSendResultBean and Left holds a code-and-message failure.
 * sendBackpackGift builds the request body and hands it to an engine from HttpEngineFactory. The
 * engine's callback then runs onResponse in the companion, which decides success or failure.
 */
package com.velmerio.matchmaking.gift.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.gift.request.BackpackSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class BackpackSendService {
    fun sendBackpackGift(relate_id: String,
                         receiver: String, config_id: String,
                         dcsn: String, amount: Long?,
                         num: Int?, onResult: (Either<Failure.FailureCodeMsg, BackpackSendResultBean>) -> Unit) {

        // relate_id is sent under the key live_id and num under number. These four keys are always
        // present.
        val requestBody = hashMapOf<String, Any>(
                "live_id" to relate_id,
                "receiver" to receiver,
                "config_id" to config_id,
                "unique_sn" to dcsn
        )
        // amount and num are added only when non-null, so a null leaves the key out of the body.
        amount?.let {

            requestBody["amount"] = it
        }
        num?.let {
            requestBody["number"] = it
        }
        val engine = HttpEngineFactory.create()
        engine.setRequest(BackpackSendRequest(requestBody))
        // The callback is set before execute so that the response is delivered to onResult.
        engine.setCallback { request, response -> onResponse(onResult, request, response) }
        engine.execute()
    }

    companion object {
        private fun onResponse(onResult: (Either<Failure.FailureCodeMsg, BackpackSendResultBean>) -> Unit, request: IRequest, response: IResponse) {
            // Only code 200 counts as success, and only when the request parsed its data into a
            // BackpackSendResultBean. Any other type or null data is reported as a failure.
            if (response.code == 200 && response.data is BackpackSendResultBean) {
                onResult(Either.Right(response.data as BackpackSendResultBean))
            } else {
                // The Left value comes from the response itself. This covers both a non-200 code
                // and a 200 whose data is not a BackpackSendResultBean.
                val failureCodeMsg = response.toFailureCodeMsg()
                onResult(Either.Left(failureCodeMsg))
            }
        }

    }

}
