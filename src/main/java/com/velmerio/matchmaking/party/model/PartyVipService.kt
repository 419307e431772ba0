/*
 * Fetches one page of a group's VIP list and delivers it as an Either with a failure message on
 * the left. getVipList sends the group ID, offset and count as strings on a new HTTP engine. Its
 * callback passes the response to handleVipListResponse.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyGetVipListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyVipService {

    private fun handleVipListResponse(
        onResult: (data: Either<Failure.FailureCodeMsg, ChatVipListBean>) -> Unit,
        request: IRequest,
        response: IResponse,
    ) {
        // Only the data's type decides the outcome, since the response code is not checked. Any
        // response carrying a ChatVipListBean counts as success.
        if (response.data !is ChatVipListBean) {
            val msg = response.toFailureCodeMsg()
            onResult(Either.Left(msg))
        } else {
            val data = response.data as ChatVipListBean
            onResult(Either.Right(data))
        }
    }

    fun getVipList(liveId: String, offset: String, count: String, onResult: (data: Either<Failure.FailureCodeMsg, ChatVipListBean>) -> Unit) {
        val map = HashMap<String, String>()
        map["group_id"] = liveId
        map["offset"] = offset
        map["count"] = count
        val request = PartyGetVipListRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                handleVipListResponse(onResult, req, resp)
            }
            execute()
        }
    }
}
