/*
 * Fetches the chat role of a target user within a group and hands it back as an Either. fetchRole
 * sends group_id and target, executes the request, and routes the response to the companion
 * handler. The handler yields Right with the ChatRoleBean or Left with a failure code and message.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyGetRoleRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyGetRoleService {

    fun fetchRole(groupId: String, uid: String, onResult: (Either<Failure.FailureCodeMsg, ChatRoleBean>) -> Unit) {
        val request = PartyGetRoleRequest(hashMapOf(
            Pair("group_id", groupId),
            Pair("target", uid)
        ))
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                handleRoleResponse(onResult, iRequest, iResponse)
            }
            execute()
        }
    }

    /**
     * The handler uses no instance state, so it depends only on the arguments the callback passes
     * in.
     */
    companion object {
        private fun handleRoleResponse(onResult: (Either<Failure.FailureCodeMsg, ChatRoleBean>) -> Unit, iRequest: IRequest, iResponse: IResponse) {
            // Both checks must hold for Right; a 200 whose data is not a ChatRoleBean still takes
            // the Left branch, for example a 200 with null data.
            if (iResponse.code == 200 && iResponse.data is ChatRoleBean) {
                val roleBean = iResponse.data as ChatRoleBean
                onResult.invoke(Either.Right(roleBean))
            } else {
                val msg = iResponse.toFailureCodeMsg()
                onResult.invoke(Either.Left(msg))
            }
        }
    }
}
