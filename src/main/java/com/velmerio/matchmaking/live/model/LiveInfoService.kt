/*
 * Fetches a live room's details: fetchLiveInfo builds the request parameters and runs them on a
 * fresh HTTP engine, and the engine's callback hands the response to handleLiveInfoResponse, which
 * reports either the parsed room or a failure to the caller's onResult.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.request.GetLiveInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class LiveInfoService {

    fun fetchLiveInfo(
        identity: String,
        password: String?,
        onResult: (Either<Failure, LiveInfoBean>) -> Unit
    ) {
        val params = mutableMapOf<String, String>()
        params["live_id"] = identity
        // The password key is sent only when a password is given.
        password?.let { params["password"] = it }
        val request =
            GetLiveInfoRequest(
                params
            )
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { req, res -> handleLiveInfoResponse(onResult, req, res) }
        engine.execute()
    }

    private fun handleLiveInfoResponse(
        onResult: (Either<Failure, LiveInfoBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        LivingLog.logDebug("live-info","---getLiveInfo---httpCode:${response.code},httpData:${response.data}")
        // Both a 200 code and a LiveInfoBean body are required; a 200 carrying any other data
        // still goes to the failure branch.
        if (response.code == 200 && response.data is LiveInfoBean) {
            val liveInfoBean = response.data as LiveInfoBean
            onResult(Either.Right(liveInfoBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

}
