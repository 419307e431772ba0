/*
 * Fetches the party task list and verifies a single task, delivering each result as an Either with
 * a failure message on the left. Each public method builds a string parameter map and runs its
 * request on a new HTTP engine. The engine passes the response to a private handler, which checks
 * the code and the data's type before casting.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyTaskListRequest
import com.velmerio.matchmaking.party.request.PartyTaskVerifyRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyTaskService {

    private fun handleTaskListResponse(
        onResult: (data: Either<Failure.FailureCodeMsg, PartyTaskBean>) -> Unit,
        request: IRequest,
        response: IResponse,
    ) {
        // Failure covers both a non-200 code and a 200 whose data is not a PartyTaskBean,
        // including null data. Both cases are converted by toFailureCodeMsg.
        if (response.code != 200 || response.data !is PartyTaskBean) {
            val msg = response.toFailureCodeMsg()
            onResult(Either.Left(msg))
        } else {
            val data = response.data as PartyTaskBean
            onResult(Either.Right(data))
        }
    }

    private fun handleTaskVerifyResponse(
        onResult: (data: Either<Failure.FailureCodeMsg, PartyTaskItemBean>) -> Unit,
        request: IRequest,
        response: IResponse,
    ) {
        // Same check as the list handler, but against PartyTaskItemBean.
        if (response.code != 200 || response.data !is PartyTaskItemBean) {
            val msg = response.toFailureCodeMsg()
            onResult(Either.Left(msg))
        } else {
            val data = response.data as PartyTaskItemBean
            onResult(Either.Right(data))
        }
    }

    fun getTaskList(isDialog: Boolean, onResult: (data: Either<Failure.FailureCodeMsg, PartyTaskBean>) -> Unit) {
        val map = HashMap<String, String>()
        // The flag is sent only when true, so false leaves the map empty and the parameter is
        // omitted rather than sent as "false".
        if (isDialog) {
            map["is_dialog"] = "true"
        }
        val request = PartyTaskListRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                handleTaskListResponse(onResult, req, resp)
            }
            execute()
        }
    }

    fun verifyTask(
        missionId: String,
        onResult: (data: Either<Failure.FailureCodeMsg, PartyTaskItemBean>) -> Unit,
    ) {
        val map = HashMap<String, String>()
        map["mission_id"] = missionId
        val request = PartyTaskVerifyRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                handleTaskVerifyResponse(onResult, req, resp)
            }
            execute()
        }
    }
}
