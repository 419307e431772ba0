/*
 * Fetches four kinds of feeds over HTTP and reports each outcome through a callback as an Either
 * of Failure or FeedsBean. Each public getter wraps its params in its own request type, creates a
 * fresh engine from HttpEngineFactory, sets the request and a callback, then executes. The
 * matching private handler logs the response and maps it: code 200 with FeedsBean data becomes
 * Right, FailureCodeMsg data becomes Left, and anything else becomes Left with a MsgFailure built
 * from the network_error string. The class holds no state, so calls are independent and each one
 * uses its own engine.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.home.request.FeedsRequest
import com.velmerio.matchmaking.home.request.JiaoyouFeedsRequest
import com.velmerio.matchmaking.home.request.PartyFeedsRequest
import com.velmerio.matchmaking.home.request.YuleFeedsRequest
import com.velmerio.matchmaking.live.model.FeedsBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import java.util.HashMap

class FeedsService {

    /**
     * The result arrives later through handleFeedsResponse, not as a return value. If
     * HttpEngineFactory.create returns null, no request is sent and result is not called.
     */
    fun getFeeds(param: HashMap<String, String>, result: (Either<Failure, FeedsBean>) -> Unit) {
        val getFeedsRequest = FeedsRequest(param)
        getFeedsRequest?.apply {
            getFeedsRequest?.let {
                it.apply {
                    val httpEngine = HttpEngineFactory.create()
                    httpEngine?.apply {
                        httpEngine?.setRequest(it)
                        // The request and callback are both set before execute is called on the
                        // same engine.
                        httpEngine?.setCallback { httpRequest, httpResponse ->
                            handleFeedsResponse(result, httpRequest, httpResponse)
                        }

                        httpEngine?.execute()
                    }
                }
            }
        }
    }

    /**
     * Same flow as getFeeds, but it builds a JiaoyouFeedsRequest and routes the response to
     * handleJiaoyouFeedsResponse.
     */
    fun getJiaoyouFeeds(param: HashMap<String, String>, result: (Either<Failure, FeedsBean>) -> Unit) {
        val getFeedsRequest = JiaoyouFeedsRequest(param)
        getFeedsRequest?.apply {
            getFeedsRequest?.let {
                it.apply {
                    val httpEngine = HttpEngineFactory.create()
                    httpEngine?.apply {
                        httpEngine?.setRequest(it)
                        httpEngine?.setCallback { httpRequest, httpResponse ->
                            handleJiaoyouFeedsResponse(result, httpRequest, httpResponse)
                        }

                        httpEngine?.execute()
                    }
                }
            }
        }
    }

    /**
     * Same flow as getFeeds, but it builds a PartyFeedsRequest and routes the response to
     * handlePartyFeedsResponse.
     */
    fun getPartyFeeds(param: HashMap<String, String>, result: (Either<Failure, FeedsBean>) -> Unit) {
        val getFeedsRequest = PartyFeedsRequest(param)
        getFeedsRequest?.apply {
            getFeedsRequest?.let {
                it.apply {
                    val httpEngine = HttpEngineFactory.create()
                    httpEngine?.apply {
                        httpEngine?.setRequest(it)
                        httpEngine?.setCallback { httpRequest, httpResponse ->
                            handlePartyFeedsResponse(result, httpRequest, httpResponse)
                        }

                        httpEngine?.execute()
                    }
                }
            }
        }
    }

    /**
     * Unlike the other getters, params here are HashMap<String, Any> and go to YuleFeedsRequest,
     * so values need not be strings.
     */
    fun getYuleFeeds(param: HashMap<String, Any>, result: (Either<Failure, FeedsBean>) -> Unit) {
        val getFeedsRequest = YuleFeedsRequest(param)
        getFeedsRequest?.apply {
            getFeedsRequest?.let {
                it.apply {
                    val httpEngine = HttpEngineFactory.create()
                    httpEngine?.apply {
                        httpEngine?.setRequest(it)
                        httpEngine?.setCallback { httpRequest, httpResponse ->
                            handleYuleFeedsResponse(result, httpRequest, httpResponse)
                        }

                        httpEngine?.execute()
                    }
                }
            }
        }
    }

    /**
     * httpRequest is not read; only the response's code and data decide the outcome. A null
     * response fails both type checks and yields the default network_error failure.
     */
    private fun handleFeedsResponse(result: (Either<Failure, FeedsBean>) -> Unit,
                             httpRequest: IRequest?, httpResponse: IResponse?) {
        // The tag is empty; the message names the getter so the four handlers can be told apart in
        // the log.
        LivingLog.logDebug(
            "",
            "---getFeeds---httpCode:" + httpResponse?.code + ",httpData:" + httpResponse?.data
        )

        // A 200 code is treated as success only when data is a FeedsBean, so a 200 with
        // other data reaches the error branches instead of throwing ClassCastException.
        if (httpResponse?.code == 200 && httpResponse?.data is FeedsBean) {
            // The cast cannot fail because the is-check above already matched.
            val feedsBean = httpResponse?.data as FeedsBean
            result.invoke(Either.Right(feedsBean))
        } else if (httpResponse?.data is Failure.FailureCodeMsg) {
            val failureCodeMsg = httpResponse?.data as Failure.FailureCodeMsg
            result.invoke(Either.Left(failureCodeMsg))
        } else {
            // Fallback for any other data, including null data or a 200 whose data is neither
            // type.
            val defaultError = StringUtils.getString2(R.string.network_error)
            val failureDefaultError = Failure.MsgFailure(defaultError)
            result.invoke(Either.Left(failureDefaultError))
        }
    }

    /**
     * Same mapping as handleFeedsResponse; only the log message differs.
     */
    private fun handleJiaoyouFeedsResponse(result: (Either<Failure, FeedsBean>) -> Unit,
                             httpRequest: IRequest?, httpResponse: IResponse?) {
        LivingLog.logDebug(
            "",
            "---getJiaoyouFeeds---httpCode:" + httpResponse?.code + ",httpData:" + httpResponse?.data
        )

        if (httpResponse?.code == 200 && httpResponse?.data is FeedsBean) {
            val feedsBean = httpResponse?.data as FeedsBean
            result.invoke(Either.Right(feedsBean))
        } else if (httpResponse?.data is Failure.FailureCodeMsg) {
            val failureCodeMsg = httpResponse?.data as Failure.FailureCodeMsg
            result.invoke(Either.Left(failureCodeMsg))
        } else {
            val defaultError = StringUtils.getString2(R.string.network_error)
            val failureDefaultError = Failure.MsgFailure(defaultError)
            result.invoke(Either.Left(failureDefaultError))
        }
    }

    /**
     * Same mapping as handleFeedsResponse; only the log message differs.
     */
    private fun handlePartyFeedsResponse(result: (Either<Failure, FeedsBean>) -> Unit,
                             httpRequest: IRequest?, httpResponse: IResponse?) {
        LivingLog.logDebug(
            "",
            "---getPartyFeeds---httpCode:" + httpResponse?.code + ",httpData:" + httpResponse?.data
        )

        if (httpResponse?.code == 200 && httpResponse?.data is FeedsBean) {
            val feedsBean = httpResponse?.data as FeedsBean
            result.invoke(Either.Right(feedsBean))
        } else if (httpResponse?.data is Failure.FailureCodeMsg) {
            val failureCodeMsg = httpResponse?.data as Failure.FailureCodeMsg
            result.invoke(Either.Left(failureCodeMsg))
        } else {
            val defaultError = StringUtils.getString2(R.string.network_error)
            val failureDefaultError = Failure.MsgFailure(defaultError)
            result.invoke(Either.Left(failureDefaultError))
        }
    }

    /**
     * Same mapping as handleFeedsResponse; only the log message differs.
     */
    private fun handleYuleFeedsResponse(result: (Either<Failure, FeedsBean>) -> Unit,
                             httpRequest: IRequest?, httpResponse: IResponse?) {
        LivingLog.logDebug(
            "",
            "---getYuleFeeds---httpCode:" + httpResponse?.code + ",httpData:" + httpResponse?.data
        )

        if (httpResponse?.code == 200 && httpResponse?.data is FeedsBean) {
            val feedsBean = httpResponse?.data as FeedsBean
            result.invoke(Either.Right(feedsBean))
        } else if (httpResponse?.data is Failure.FailureCodeMsg) {
            val failureCodeMsg = httpResponse?.data as Failure.FailureCodeMsg
            result.invoke(Either.Left(failureCodeMsg))
        } else {
            val defaultError = StringUtils.getString2(R.string.network_error)
            val failureDefaultError = Failure.MsgFailure(defaultError)
            result.invoke(Either.Left(failureDefaultError))
        }
    }
}
