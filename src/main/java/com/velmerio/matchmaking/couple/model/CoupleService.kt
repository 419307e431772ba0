/*
 * Wraps the couple and gift endpoints: each public method builds a request object from a parameter
 * map, creates a fresh HTTP engine, attaches a callback and sends it by POST, or by GET when
 * fetching couple info. Every callback goes to a private companion handler that turns the response
 * into an Either, with Right holding the payload and Left holding a FailureCodeMsg. No state is
 * shared between calls, since each one gets its own engine.
 */
package com.velmerio.matchmaking.couple.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.couple.request.CoupleUnbindRequest
import com.velmerio.matchmaking.couple.request.GetCoupleInfoRequest
import com.velmerio.matchmaking.gift.model.BindCheckBean
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.velmerio.matchmaking.gift.request.BindCheckRequest
import com.velmerio.matchmaking.gift.request.GiftSendRoomRequest
import com.velmerio.matchmaking.message.im.request.GiftSendImRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class CoupleService {

    companion object {

        private fun onBindCheckResult(
            callback: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            // Success needs both code 200 and a BindCheckBean payload; a 200 carrying any other
            // payload type still ends up as Left, converted by toFailureCodeMsg.
            if (response.code == 200 && response.data is BindCheckBean) {
                callback.invoke(Either.Right(response.data as BindCheckBean))
            } else {
                val code = response.toFailureCodeMsg()
                callback.invoke(Either.Left(code))
            }
        }

        private fun onCoupleInfoResult(
            callback: (Either<Failure.FailureCodeMsg, CoupleBean>) -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            // This uses the same two-part check as the bind handler, so a 200 whose data is null
            // fails the is test and is reported as Left.
            if (response.code == 200 && response.data is CoupleBean) {
                callback.invoke(Either.Right(response.data as CoupleBean))
            } else {
                val code = response.toFailureCodeMsg()
                callback.invoke(Either.Left(code))
            }
        }

        /**
         * The code and the payload's type are checked here. On 200 the payload is cast to
         * GiftSendResultBean.
         */
        private fun onGiftImResult(
            callback: (Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            if (response.code == 200 && response.data is GiftSendResultBean) {
                callback.invoke(Either.Right(response.data as GiftSendResultBean))
            } else {
                val code = response.toFailureCodeMsg()
                callback.invoke(Either.Left(code))
            }
        }

        private fun onGiftRoomResult(
            callback: (Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            // The check is the same as in the IM handler, so both room and IM sends resolve to
            // GiftSendResultBean.
            if (response.code == 200 && response.data is GiftSendResultBean) {
                callback.invoke(Either.Right(response.data as GiftSendResultBean))
            } else {
                val code = response.toFailureCodeMsg()
                callback.invoke(Either.Left(code))
            }
        }

        private fun onUnbindResult(
            callback: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            // Only the status code is checked: whatever the payload holds, a 200 yields
            // Right(true), so the Right side is never false.
            if (response.code == 200) {
                callback.invoke(Either.Right(true))
            } else {
                val code = response.toFailureCodeMsg()
                callback.invoke(Either.Left(code))
            }
        }
    }

    /**
     * Results come back through onResult rather than a return value, so nothing reaches the caller
     * until the engine calls back.
     */
    fun checkBind(
        receiver: String,
        gift_id: String,
        source: Int,
        onResult: (Either<Failure.FailureCodeMsg, BindCheckBean>) -> Unit
    ) {
        // The receiver goes out under the key target, not receiver as in the gift sends, and
        // source stays an Int, so the map mixes value types.
        val request = BindCheckRequest(
            hashMapOf(
                "target" to receiver,
                "gift_id" to gift_id,
                "source" to source
            )
        )
        // also hands the engine back after the request and callback are set, so post() fires only
        // once both are in place; the callback runs whenever the engine delivers its response.
        HttpEngineFactory.create().also { engine ->
            engine.setRequest(request)
            engine.setCallback { httpRequest, httpResponse ->
                onBindCheckResult(onResult, httpRequest, httpResponse)
            }
        }.post()
    }

    fun fetchCoupleInfo(
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, CoupleBean>) -> Unit
    ) {
        val request = GetCoupleInfoRequest(hashMapOf("uid" to uid))
        // This uses get() rather than post(), the only such call in this class.
        HttpEngineFactory.create().also { engine ->
            engine.setRequest(request)
            engine.setCallback { httpRequest, httpResponse ->
                onCoupleInfoResult(onResult, httpRequest, httpResponse)
            }
        }.get()
    }

    fun sendGiftIm(
        receiver: String,
        gift_id: String,
        amount: String,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit
    ) {
        // dcsn is sent as unique_sn, and amount travels as a String, not a number.
        val request = GiftSendImRequest(
            hashMapOf(
                "receiver" to receiver,
                "gift_id" to gift_id,
                "amount" to amount,
                "unique_sn" to dcsn,
            )
        )
        HttpEngineFactory.create().also { engine ->
            engine.setRequest(request)
            engine.setCallback { httpRequest, httpResponse ->
                onGiftImResult(onResult, httpRequest, httpResponse)
            }
        }.post()
    }

    fun sendGiftRoom(
        relate_id: String,
        receiver: String,
        gift_id: String,
        amount: String,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, GiftSendResultBean>) -> Unit
    ) {
        // relate_id is sent under live_id; apart from that key the map matches the IM send, with
        // receiver, gift_id, amount and unique_sn under the same names.
        val request = GiftSendRoomRequest(
            hashMapOf(
                "live_id" to relate_id,
                "receiver" to receiver,
                "gift_id" to gift_id,
                "amount" to amount,
                "unique_sn" to dcsn,
            )
        )
        HttpEngineFactory.create().also { engine ->
            engine.setRequest(request)
            engine.setCallback { httpRequest, httpResponse ->
                onGiftRoomResult(onResult, httpRequest, httpResponse)
            }
        }.post()
    }

    fun unbind(onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        // The method takes no arguments, so the request carries no parameter map from here.
        val request = CoupleUnbindRequest()
        HttpEngineFactory.create().also { engine ->
            engine.setRequest(request)
            engine.setCallback { httpRequest, httpResponse ->
                onUnbindResult(onResult, httpRequest, httpResponse)
            }
        }.post()
    }

}
