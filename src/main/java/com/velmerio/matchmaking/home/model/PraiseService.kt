/*
 * Sends like and unlike requests for a feed post and reports each outcome to the caller as an
 * Either. Right carries the like count the server returned, and Left carries a code-and-message
 * failure. Each public call builds a request keyed by post_id and creates an HTTP engine. It then
 * registers a callback that routes the response to a private handler, and only then executes. Both
 * handlers apply the same success test.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.home.request.PraiseCancelRequest
import com.velmerio.matchmaking.home.request.PraiseRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class PraiseService {


    private fun onPraiseResult(
        onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit,
        request: IRequest,
        httpRsp: IResponse
    ) {
        LivingLog.logDebug(
            "",
            "---praise---httpCode:${httpRsp.code},httpData:${httpRsp.data}"
        )
        // Success needs both HTTP 200 and a Long payload. A 200 with any other data, such as null,
        // still takes the failure branch and is converted by toFailureCodeMsg.
        if (httpRsp.code == 200 && httpRsp.data is Long) {
            val likeCount = httpRsp.data as Long
            onResult.invoke(Either.Right(likeCount))
        } else {
            val codeMsg = httpRsp.toFailureCodeMsg()
            onResult.invoke(Either.Left(codeMsg))
        }
    }

    fun cancelPraise(
        feedId: String,
        onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit
    ) {
        // The server reads the post only from post_id; feedId is passed through without any
        // checks.
        val rawParams = HashMap<String, String>()
        rawParams["post_id"] = feedId
        val cancelRequest = PraiseCancelRequest(rawParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(cancelRequest)
        // The callback is registered before execute() so the response is routed to
        // onCancelPraiseResult. The request argument is forwarded, but the handler never reads it.
        engine.setCallback { request, httpRsp ->
            onCancelPraiseResult(onResult, request, httpRsp)
        }
        engine.execute()
    }

    private fun onCancelPraiseResult(
        onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit,
        request: IRequest,
        httpRsp: IResponse
    ) {
        LivingLog.logDebug(
            "",
            "---cancelPraise---httpCode:${httpRsp.code},httpData:${httpRsp.data}"
        )
        // Mirrors onPraiseResult: it yields the count on a 200 with Long data, and otherwise
        // converts the whole response into a code-and-message failure.
        if (httpRsp.code == 200 && httpRsp.data is Long) {
            val likeCount = httpRsp.data as Long
            onResult.invoke(Either.Right(likeCount))
        } else {
            val codeMsg = httpRsp.toFailureCodeMsg()
            onResult.invoke(Either.Left(codeMsg))
        }
    }

    fun praise(
        feedId: String,
        onResult: (Either<Failure.FailureCodeMsg, Long>) -> Unit
    ) {
        val rawParams = HashMap<String, String>()
        rawParams["post_id"] = feedId
        val praiseRequest = PraiseRequest(rawParams)
        val engine = HttpEngineFactory.create()
        engine.setRequest(praiseRequest)
        engine.setCallback { request, httpRsp ->
            onPraiseResult(onResult, request, httpRsp)
        }
        engine.execute()
    }
}
