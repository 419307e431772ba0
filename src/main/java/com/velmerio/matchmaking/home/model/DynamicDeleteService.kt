/*
 * Deletes a post by its id over HTTP and reports the outcome through a callback. deleteDynamic
 * puts the id under post_id, sends a DynamicDeleteRequest and routes the engine's response to
 * onDeleteResponse. There, code 200 becomes Right(true), and any other code becomes a Left built
 * from the response by toFailureCodeMsg.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.home.request.DynamicDeleteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import java.util.HashMap

class DynamicDeleteService {

    private fun onDeleteResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        //check code
        LivingLog.logDebug("", "---deleteDynamic---" + "httpCode:" + response.code + ",httpData:" + response.data)
        // Only the code is checked and the response data is ignored, so a Right always carries
        // true.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))
        }
    }

    fun deleteDynamic(identity: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val map = HashMap<String, String>().apply {
            put("post_id", identity)
        }
        val request = DynamicDeleteRequest(map)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response ->
            onDeleteResponse(onResult, request, response)
        }
        httpEngine.execute()
    }
}
