/*
 * Loads two feed lists, related and suit, each with its own request and result handler. Both
 * report through an Either holding a FeedsBean on success or a code-and-message failure otherwise.
 * The two loads are independent and may finish in any order, so a caller that needs both must
 * track completion itself.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.home.request.RelatedRequest
import com.velmerio.matchmaking.home.request.SuitRequest
import com.velmerio.matchmaking.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class RelatedService {

    fun loadSuit(onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit) {
        // Each load creates its own engine and sets the callback before execute() so that the
        // response reaches the matching handler.
        val recommendRequest = SuitRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(recommendRequest)
        engine.setCallback { request, httpRsp ->
            onSuitResult(onResult, request, httpRsp)
        }
        engine.execute()
    }

    fun loadRelated(onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit) {
        val recommendRequest = RelatedRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(recommendRequest)
        engine.setCallback { request, httpRsp ->
            onRelatedResult(onResult, request, httpRsp)
        }
        engine.execute()
    }

    private fun onRelatedResult(
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit,
        request: IRequest,
        httpRsp: IResponse
    ) {
        LivingLog.logDebug(
            "",
            "---getRelated---httpCode:${httpRsp.code},httpData:${httpRsp.data}"
        )
        // Success needs HTTP 200 and a FeedsBean payload. A FeedsBean with an empty list still
        // counts as success, so deciding what to do with an empty list is left to the caller.
        if (httpRsp.code == 200 && httpRsp.data is FeedsBean) {
            val result = httpRsp.data as FeedsBean
            onResult.invoke(Either.Right(result))
        } else {
            val codeMsg = httpRsp.toFailureCodeMsg()
            onResult.invoke(Either.Left(codeMsg))
        }
    }

    private fun onSuitResult(
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit,
        request: IRequest,
        httpRsp: IResponse
    ) {
        LivingLog.logDebug(
            "",
            "---getSuit---httpCode:${httpRsp.code},httpData:${httpRsp.data}"
        )
        // Uses the same rule as onRelatedResult; only the log tag differs, so a change to one
        // success check usually belongs in both.
        if (httpRsp.code == 200 && httpRsp.data is FeedsBean) {
            val result = httpRsp.data as FeedsBean
            onResult.invoke(Either.Right(result))
        } else {
            val codeMsg = httpRsp.toFailureCodeMsg()
            onResult.invoke(Either.Left(codeMsg))
        }
    }
}
