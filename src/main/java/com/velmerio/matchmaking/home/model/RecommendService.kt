/*
 * Implements the generic GetService for loading the recommended feed list. The entries of
 * params.map become the request parameters, and the response handler sorts the result into a
 * FeedsBean success or one of two failure kinds.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.home.request.RecommendRequest
import com.velmerio.matchmaking.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.kotlin.GetService
import com.dalrivex.kotlin.Params
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils

class RecommendService : GetService<Params, FeedsBean> {

    override fun run(
        params: Params,
        onResult: (Either<Failure, FeedsBean>) -> Unit
    ) {
        val recommendRequest = RecommendRequest(params.map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(recommendRequest)
        engine.setCallback { request, httpRsp ->
            onRecommendResult(onResult, request, httpRsp)
        }
        engine.execute()
    }

    private fun onRecommendResult(
        onResult: (Either<Failure, FeedsBean>) -> Unit,
        request: IRequest,
        httpRsp: IResponse
    ) {
        LivingLog.logDebug(
            "",
            "---getFeeds---httpCode:${httpRsp.code},httpData:${httpRsp.data}"
        )
        // The outcomes are checked in order. A 200 with a FeedsBean is a success. Otherwise a
        // FailureCodeMsg found in data is forwarded unchanged, whatever the HTTP code. Anything
        // else becomes a MsgFailure built from the feed_load_failed string. For example, a 500
        // whose data is a FailureCodeMsg yields that object, while a 200 with null data yields the
        // string failure.
        if (httpRsp.code == 200 && httpRsp.data is FeedsBean) {
            val result = httpRsp.data as FeedsBean
            onResult.invoke(Either.Right(result))
        } else if (httpRsp.data is Failure.FailureCodeMsg) {
            val codeMsg = httpRsp.data as Failure.FailureCodeMsg
            onResult.invoke(Either.Left(codeMsg))
        } else {
            val errorMsg = StringUtils.getString2(R.string.feed_load_failed)
            val messageFailure = Failure.MsgFailure(errorMsg)
            onResult.invoke(Either.Left(messageFailure))
        }
    }
}
