/*
 * Wraps the two share HTTP calls and reports each outcome through an Either callback.
 * requestShareContent fetches share content with a GET built by ShareRequest; requestShareResult
 * posts share completion through ShareResultRequest. Each call creates a fresh engine from
 * HttpEngineFactory and sets the request and callback before starting it. The private handlers map
 * the response to Right on success or to Left with the failure from toFailureCodeMsg.
 */
package com.velmerio.matchmaking.share

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class ShareService {
    private fun onShareContentResponse(
        onResult: (Either<Failure.FailureCodeMsg, ShareContentBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Success is decided by the type of the parsed payload, not by the HTTP code.
        if (response.data is ShareContentBean) {
            onResult.invoke(Either.Right((response.data as ShareContentBean)))
        } else {
            val failure = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failure))
        }
    }

    private fun onShareResultResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Here success depends only on code 200; the response body is not read.
        if (response.code == 200) {
            onResult.invoke(Either.Right(true))
        } else {
            val failure = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failure))
        }
    }

    fun requestShareContent(
        type: Int, live_id: String?, onResult: (Either<Failure.FailureCodeMsg,
                ShareContentBean>) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["type"] = type.toString()
        // A null live_id leaves the key out, e.g. type 2 with no live_id sends only type=2.
        if (live_id != null) {
            map["live_id"] = live_id
        }
        val request = ShareRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { r, rr ->
                onShareContentResponse(onResult, r, rr)
            }
            get()
        }
    }

    fun requestShareResult(
        type: Int, live_id: String?, onResult: (Either<Failure.FailureCodeMsg,
                Boolean>) -> Unit
    ) {
        // Values keep their types, so type is serialized as a number in the JSON body.
        val map = HashMap<String, Any>()
        map["type"] = type
        if (live_id != null) {
            map["live_id"] = live_id
        }
        val request = ShareResultRequest(map)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { r, rr ->
                onShareResultResponse(onResult, r, rr)
            }
            post()
        }
    }


}
