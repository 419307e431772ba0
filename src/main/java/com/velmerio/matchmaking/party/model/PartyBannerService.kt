/*
 * Fetches the banner for a live group with a GET request and reports the outcome once through a
 * callback as an Either. fetchLiveBanner builds the query and the engine, and
 * handleBannerResponse, called from the engine callback, turns the response into Right with the
 * banner or Left with a failure code message.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyBannerRequest
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyBannerService {

    fun fetchLiveBanner(
        liveId: String,
        onResult: (Either<Failure.FailureCodeMsg, LiveBannerBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["group_id"] = liveId


        val request = PartyBannerRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            handleBannerResponse(onResult, request, response)
        }
        engine.get()
    }

    private fun handleBannerResponse(
        onResult: (Either<Failure.FailureCodeMsg, LiveBannerBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Both checks must pass, so a 200 response whose data is not a LiveBannerBean still goes
        // to Left.
        if (response.code == 200 && (response.data is LiveBannerBean)) {
            onResult(Either.Right(response.data as LiveBannerBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
