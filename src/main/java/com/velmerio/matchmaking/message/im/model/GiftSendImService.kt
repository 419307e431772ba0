/*
 * Makes two network calls for gifts: checkBinding checks the binding between a target and a gift,
 * and sendGift sends a gift to a receiver. Each call builds a parameter map, sets a request on an
 * engine from HttpEngineFactory, registers a callback and executes. The callback passes the
 * response to a private handler. The handler reports Either.Right only when the status is 200 and
 * the data has the expected bean type, and otherwise reports Either.Left from toFailureCodeMsg.
 * The class keeps no state between calls, so it leaves any order of checking before sending to its
 * callers.
 */
package com.velmerio.matchmaking.message.im.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.gift.model.BindCheckBean
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.velmerio.matchmaking.gift.request.BindCheckRequest
import com.velmerio.matchmaking.message.im.request.GiftSendImRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class GiftSendImService {

    private fun handleBindCheckResult(
        onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // A 200 response whose data is not a BindCheckBean goes to the failure branch rather than
        // causing a failed cast.
        if (response.code == 200 && response.data is BindCheckBean) {
            val bindCheckBean = response.data as BindCheckBean
            onResult(Either.Right(bindCheckBean))
        } else {
            val failure =
                response.toFailureCodeMsg()
            onResult(Either.Left(failure))
        }
    }

    private fun handleGiftSendResult(
        onResult: (
            Either<Failure.FailureCodeMsg, GiftSendResultBean>
        ) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200 && response.data is GiftSendResultBean) {
            // As in handleBindCheckResult, this cast is checked, so a 200 response with other
            // data reports a failure rather than throwing.
            val resultBean = response.data as GiftSendResultBean
            onResult(Either.Right(resultBean))
        } else {
            val failure =
                response.toFailureCodeMsg()
            onResult(Either.Left(failure))
        }
    }

    fun checkBinding(
        receiver: String,
        gift_id: String,
        onResult: (
            Either<Failure.FailureCodeMsg, BindCheckBean>
        ) -> Unit
    ) {
        // The receiver is sent under the key "target", and source is set to 2 on every binding
        // check.
        val args = hashMapOf<String, Any>().apply {
            put("target", receiver)
            put("gift_id", gift_id)
            put("source", 2)
        }
        // The callback is registered before execute(), so every response to this request goes
        // through handleBindCheckResult.
        HttpEngineFactory.create().run {
            setRequest(BindCheckRequest(args))
            setCallback { request, response ->
                handleBindCheckResult(onResult, request, response)
            }
            execute()
        }
    }

    fun sendGift(
        linking: Boolean,
        receiver: String,
        gift_id: String,
        amount: String,
        dcsn: String,
        platform: String?,
        repeatId: String?,
        currency: Int?,
        onResult: (
            Either<Failure.FailureCodeMsg, GiftSendResultBean>
        ) -> Unit,
    ) {
        // The five required fields are always present. dcsn goes under "unique_sn", and amount is
        // sent as a String, unlike the Long amount in the backpack send.
        val args = hashMapOf<String, Any>().apply {
            put("receiver", receiver)
            put("gift_id", gift_id)
            put("amount", amount)
            put("unique_sn", dcsn)
            put("linking", linking)

            // Optional fields are added only when they are non-null. For example, platform =
            // "web", repeatId = null and currency = 1 add the platform and currency keys but no
            // repeatId key.
            if (platform != null) {
                put("platform", platform)
            }
            if (repeatId != null) {
                put("repeatId", repeatId)
            }
            if (currency != null) {
                put("currency", currency)
            }
        }
        // The request and callback are set before execute(), so the result reaches onResult only
        // through handleGiftSendResult.
        HttpEngineFactory.create().run {
            setRequest(GiftSendImRequest(args))
            setCallback { request, response ->
                handleGiftSendResult(onResult, request, response)
            }
            execute()
        }
    }
}
