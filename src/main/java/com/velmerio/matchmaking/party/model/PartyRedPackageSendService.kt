/*
 * Posts a request to send a red packet in a group, then reports either plain success or a failure
 * code and message through the callback. sendRedPackage fills the parameter map, and a new engine
 * from HttpEngineFactory posts it. The engine's callback passes the response to
 * handleSendRedPackageResponse.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyRedPacketSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyRedPackageSendService {

    fun sendRedPackage(
        groupId: String,
        count: Int,
        amount: Int,
        title: String?,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val paramMap = HashMap<String, Any>()
        paramMap["group_id"] = groupId
        paramMap["count"] = count
        paramMap["amount"] = amount
        // A null title leaves the key out instead of sending an empty value.
        title?.let { paramMap["title"] = it }
        paramMap["dcsn"] = dcsn
        val request = PartyRedPacketSendRequest(paramMap)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                this@PartyRedPackageSendService.handleSendRedPackageResponse(onResult, request, response)
            }
            post()
        }
    }

    private fun handleSendRedPackageResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Only the status code is checked here. The body is not read, so every 200 is reported as
        // Right(true).
        if (response.getCode() == 200) {
            onResult.invoke(Either.Right(true))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failureCodeMsg))
        }
    }
}
