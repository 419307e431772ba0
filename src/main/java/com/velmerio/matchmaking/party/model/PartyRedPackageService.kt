/*
 * Reads and opens a group red packet over HTTP, and both calls yield a GroupRedPacketInfoBean or a
 * failure through the caller's callback. fetchRedPackageInfo sends group_id and packet_id by GET,
 * while openRedPackage adds dcsn and sends by POST. Each call creates its own engine, whose
 * callback routes the response to a matching handler that decides between Right and Left.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyRedPacketInfoRequest
import com.velmerio.matchmaking.party.request.PartyRedPacketOpenRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyRedPackageService {

    fun fetchRedPackageInfo(
        groupId: String,
        packetId: String,
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["group_id"] = groupId
        paramMap["packet_id"] = packetId
        val request = PartyRedPacketInfoRequest(paramMap)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                this@PartyRedPackageService.handleRedPackageInfoResponse(onResult, request, response)
            }
            get()
        }
    }

    /**
     * Takes the same parameters as the info call plus dcsn and sends them by POST. The answer is
     * checked against the same bean type as the info call.
     */
    fun openRedPackage(
        groupId: String,
        packetId: String,
        dcsn: String,
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit
    ) {
        val paramMap = HashMap<String, String>()
        paramMap["group_id"] = groupId
        paramMap["packet_id"] = packetId
        paramMap["dcsn"] = dcsn
        val request = PartyRedPacketOpenRequest(paramMap)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                this@PartyRedPackageService.handleOpenRedPackageResponse(onResult, request, response)
            }
            post()
        }
    }

    private fun handleRedPackageInfoResponse(
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Right needs code 200 and a GroupRedPacketInfoBean payload. For example, a 200 whose data
        // is null fails the is-check and is turned into a Left by toFailureCodeMsg.
        if (response.getCode() == 200 && response.getData() is GroupRedPacketInfoBean) {
            val bean = response.getData() as GroupRedPacketInfoBean
            onResult.invoke(Either.Right(bean))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failureCodeMsg))
        }
    }

    private fun handleOpenRedPackageResponse(
        onResult: (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Follows the same rule as the info handler. The two handlers are separate methods, but
        // their branches are identical.
        if (response.getCode() == 200 && response.getData() is GroupRedPacketInfoBean) {
            val bean = response.getData() as GroupRedPacketInfoBean
            onResult.invoke(Either.Right(bean))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult.invoke(Either.Left(failureCodeMsg))
        }
    }
}
