/*
 * Makes two gift calls through the HTTP engine: a pre-bind check for a receiver and gift, and a
 * room gift send. Each public method fills a parameter map and wraps it in its request type. It
 * then creates a new engine, attaches a callback and executes it. The caller gets the result only
 * through onResult, never as a return value. The response handlers turn a 200 with a parsed bean
 * into Either.Right, and anything else into Either.Left built by toFailureCodeMsg.
 */
package com.velmerio.matchmaking.gift.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.gift.request.BindCheckRequest
import com.velmerio.matchmaking.gift.request.GiftSendRoomRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * 发送礼物的服务：发送前的绑定检测，以及赠送礼物
 */
internal class GiftSendRoomService {
    /**
     * 礼物发送前的绑定检测
     */
    fun preBindCheck(
        receiver: String,
        gift_id: String,
        onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["target"] = receiver
        params["gift_id"] = gift_id
        // The check always sends source as 1; callers cannot change it.
        params["source"] = 1
        val request = BindCheckRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // The callback is set before execute() so the reply goes to handleBindCheckResponse.
        engine.setCallback { request, response ->
            handleBindCheckResponse(onResult, request, response)
        }
        engine.execute()
    }

    private fun handleBindCheckResponse(
        onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit,
        request: IRequest?,
        response: IResponse
    ) {
        // Both the 200 code and a BindCheckBean in data are required; a 200 whose data is null or
        // of another type goes to the failure branch.
        if (response.code == 200 && response.data is BindCheckBean) {
            val data = response.data as BindCheckBean
            onResult.invoke(Either.Right(data))
        } else {
            val failure = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failure))
        }
    }

    /**
     * 发送礼物
     * @param relate_id 房间 ID（必须传）
     * @param receiver 礼物的接收方 uid（必须传）
     * @param gift_id 礼物 ID（必须传）
     * @param number 礼物赠送数量
     * @param dcsn 礼物专属唯一性识别码（必须传）
     */
    fun sendGift(
        relate_id: String,
        receiver: String,
        gift_id: String,
        amount: String,
        dcsn: String,
        platform: String?,
        repeatId: String?,
        currency: Int?,
        number: Int?,
        onResult: (Either<Failure, GiftSendResultBean>) -> Unit
    ) {
        val params = HashMap<String, Any>()
        // relate_id is sent under the key live_id, and dcsn below goes under unique_sn.
        params["live_id"] = relate_id
        params["receiver"] = receiver
        params["gift_id"] = gift_id
        params["amount"] = amount
        params["unique_sn"] = dcsn
        // Optional fields are added only when non-null, so absent values are left out of the
        // serialized params rather than sent as null.
        if (platform != null) {
            params["platform"] = platform
        }
        if (repeatId != null) {
            params["repeat_id"] = repeatId
        }
        if (currency != null) {
            params["currency"] = currency
        }
        if (number != null) {
            params["number"] = number
        }
        val request = GiftSendRoomRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // As with the bind check, the callback is attached before execute() so the reply reaches
        // handleGiftSendResponse.
        engine.setCallback { request, response ->
            handleGiftSendResponse(onResult, request, response)
        }
        engine.execute()
    }

    private fun handleGiftSendResponse(
        onResult: (Either<Failure, GiftSendResultBean>) -> Unit,
        request: IRequest?,
        response: IResponse
    ) {
        // As with the bind check, success needs both code 200 and a parsed
        // GiftSendResultBean; a 200 with an unparsed body is reported as a failure.
        if (response.code == 200 && response.data is GiftSendResultBean) {
            val data = response.data as GiftSendResultBean
            onResult.invoke(Either.Right(data))
        } else {
            // The Left holds a FailureCodeMsg and is passed to a callback typed with the broader
            // Failure.
            val failure = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failure))
        }
    }
}
