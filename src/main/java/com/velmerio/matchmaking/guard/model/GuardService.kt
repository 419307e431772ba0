/*
 * Fetches guard info for one uid through an HTTP engine and reports the outcome as an Either.
 * fetchGuardInfo builds the request and fires it. The engine callback then hands the response to
 * onGuardInfoResponse, which picks Right or Left.
 */
package com.velmerio.matchmaking.guard.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.guard.request.GetGuardInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class GuardService {
    private fun onGuardInfoResponse(
        onResult: (Either<Failure.FailureCodeMsg, GuardBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        val data = response.getData()
        // Right needs code 200 and a GuardBean body. Any other code, a null body or another data
        // type becomes Left through toFailureCodeMsg.
        if (response.getCode() == 200 && data != null && data is GuardBean) {
            onResult(Either.Right(data))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun fetchGuardInfo(uid: String, onResult: (Either<Failure.FailureCodeMsg, GuardBean>) -> Unit) {
        val request = GetGuardInfoRequest(hashMapOf<String, String>().apply { put("uid", uid) })
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { r, d -> onGuardInfoResponse(onResult, r, d) }
        engine.execute()
    }

}
