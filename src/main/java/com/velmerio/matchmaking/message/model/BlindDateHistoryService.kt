/*
 * Loads one page of blind date history over HTTP and hands the outcome to a caller's callback as
 * an Either. fetchHistory builds the request from the offset and a fixed page size. It then
 * registers onHistoryResponse as the engine callback. That method turns the response into a Right
 * record list or a Left FailureCodeMsg.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.message.request.BlindDateHistoryRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import java.util.HashMap

class BlindDateHistoryService {

    private fun onHistoryResponse(
        onResult: (Either<Failure.FailureCodeMsg, BlindDateRecordListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Logs every response, successful or not, before it is classified.
        LivingLog.logDebug(
            "",
            "---getFriendList---httpCode:${response.code},httpData:${response.data}"
        )
        if (response.code == 200 && response.data is BlindDateRecordListBean) {
            // A 200 response must carry a BlindDateRecordListBean; any other data type is
            // reported as a failure.
            val record = response.data as BlindDateRecordListBean
            onResult(Either.Right(record))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun fetchHistory(
        offset: String,
        onResult: (Either<Failure.FailureCodeMsg, BlindDateRecordListBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        // The page size is fixed at ten records, whatever the caller passes.
        params["count"] = "10"
        val request = BlindDateHistoryRequest(params)

        // Each call creates its own engine, and the callback is attached before execute so the
        // response reaches onHistoryResponse.
        HttpEngineFactory.create().also { engine ->
            engine.setRequest(request)
            engine.setCallback { rt, res ->
                onHistoryResponse(onResult, rt, res)
            }
            engine.execute()
        }
    }
}
