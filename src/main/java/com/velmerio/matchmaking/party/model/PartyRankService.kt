/*
 * Fetches the party ranking for one group over HTTP and passes the outcome to the caller's
 * callback as an Either. fetchPartyRank builds the group_id query and sends a GET through a new
 * engine from HttpEngineFactory. The engine's callback routes the response to
 * handlePartyRankResponse, which chooses Right or Left.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.GetPartyRankRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyRankService {

    fun fetchPartyRank(
        groupId: String,
        onResult: (Either<Failure.FailureCodeMsg, PartyRankBean>) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["group_id"] = groupId
        val request = GetPartyRankRequest(paramMap)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                this@PartyRankService.handlePartyRankResponse(onResult, request, response)
            }
            get()
        }
    }

    private fun handlePartyRankResponse(
        onResult: (Either<Failure.FailureCodeMsg, PartyRankBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Success needs both code 200 and a PartyRankBean payload. A 200 that carries any other
        // data still goes to Left as a failure.
        if (response.getCode() == 200 && response.getData() is PartyRankBean) {
            val bean = response.getData() as PartyRankBean
            onResult.invoke(Either.Right(bean))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failureCodeMsg))
        }
    }
}
