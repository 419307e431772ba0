/*
 * Fetches the current user's permissions and stores them on UserManager. requestPermission gives a
 * UserPermissionRequest to a new engine from HttpEngineFactory and runs it. The callback passes
 * the response to handlePermissionResponse, which keeps the result only on code 200 with a
 * UserPermissionBean payload. Otherwise it reports the failure code and message through
 * LogManager.
 */
package com.velmerio.matchmaking.config

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.manager.LogManager

class UserPermissionService {

    fun requestPermission() {
        val request = UserPermissionRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handlePermissionResponse(request, response)
            }
            execute()
        }
    }

    private fun handlePermissionResponse(
        request: IRequest,
        response: IResponse
    ) {
        // The type check guards the cast below. On failure, UserManager.permission is left
        // unchanged, so any earlier value remains.
        if (response.code == 200 && response.data != null
            && response.data is UserPermissionBean
        ) {
            UserManager.permission = response.data as UserPermissionBean
        } else {
            val failure = response.toFailureCodeMsg()
            LogManager.getInstance().report(
                "permission",
                "getPermission code: ${failure.code}, msg: ${failure.message}"
            )
        }
    }

}
