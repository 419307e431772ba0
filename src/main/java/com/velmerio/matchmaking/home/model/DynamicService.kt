/*
 * Fetches pages of feed posts over HTTP, by tab or by topic, and reports each page through an
 * Either callback. Both fetch methods build a parameter map with a fixed count and an optional
 * offset, and wrap it in DynamicListRequest. Each then sets the request and callback on an engine
 * from HttpEngineFactory before calling execute. The two response handlers use the same rule: code
 * 200 with FeedsBean data gives Right, and anything else gives a Left built from the response by
 * toFailureCodeMsg.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.home.request.DynamicListRequest
import com.velmerio.matchmaking.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import java.util.HashMap

class DynamicService {

    private fun onDynamicsResponse(
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        //check code
        LivingLog.logDebug(
            "",
            "---getDynamics---" + "httpCode:" + response.code + ",httpData:" + response.data
        )
        if (response.code == 200 && response.data is FeedsBean) {
            // A checked cast: a 200 whose data is not FeedsBean returns a Left instead of
            // throwing here.
            val feeds = response.data as FeedsBean
            onResult(Either.Right(feeds))
        } else {
            // This branch is also taken on a 200 whose data is not a FeedsBean, so the failure is
            // built from that response.
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))
        }
    }

    /**
     * tab is always sent, and a null offset leaves the offset key out instead of sending a value.
     */
    fun fetchDynamics(
        tab: String,
        offset: String?,
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit
    ) {
        val map = HashMap<String, String>().apply {
            put("tab", tab)

            offset?.let {
                put("offset", it)
            }
            // Every request asks for a page of 20 items.
            put("count", "20")
        }
        val request = DynamicListRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response ->
            onDynamicsResponse(onResult, request, response)
        }
        httpEngine.execute()
    }

    private fun onFeedsResponse(
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        //check code
        LivingLog.logDebug(
            "",
            "---getDynamics---" + "httpCode:" + response.code + ",httpData:" + response.data
        )
        // Applies the same success check as onDynamicsResponse.
        if (response.code == 200 && response.data is FeedsBean) {
            val feeds = response.data as FeedsBean
            onResult(Either.Right(feeds))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))
        }
    }

    /**
     * Sends topic and offset only when they are non-null and never sends tab. For example, topic
     * "x" with a null offset gives {topic=x, count=20}, and two nulls send only count.
     */
    fun fetchTopicDynamics(
        topic: String?,
        offset: String?,
        onResult: (Either<Failure.FailureCodeMsg, FeedsBean>) -> Unit
    ) {
        val map = HashMap<String, String>().apply {
            topic?.let {
                put("topic", it)
            }

            offset?.let {
                put("offset", it)
            }
            put("count", "20")
        }
        // Uses the same request type as fetchDynamics; only the parameters differ.
        val request = DynamicListRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response ->
            onFeedsResponse(onResult, request, response)
        }
        httpEngine.execute()
    }
}
