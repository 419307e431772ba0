/*
 * Fetches one page of a user's feed items. getUserDynamics builds a string parameter map, sends a
 * UserDynamicRequest through a new engine, and routes the reply to onUserDynamicsResponse. That
 * handler logs the code and data, then gives Right only for code 200 with a FeedsBean and a Left
 * from toFailureCodeMsg() for anything else.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.user.request.UserDynamicRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg
import com.dalrivex.utils.LivingLog

class UserDynamicService {

    private fun onUserDynamicsResponse(onResult: (Either<FailureCodeMsg, FeedsBean>) -> Unit, request: IRequest, response: IResponse) {
        LivingLog.logDebug("", "---getUserDynamics---httpCode:${response.code},httpData:${response.data}")
        // A 200 reply whose data is not a FeedsBean is still reported as a failure.
        if (response.code == 200 && response.data is FeedsBean) {
            val feedsBean = response.data as FeedsBean
            onResult(Either.Right(feedsBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * 获取 uid 用户相关的动态
     */
    fun getUserDynamics(uid: String?, offset: String?, onResult: (Either<FailureCodeMsg, FeedsBean>) -> Unit) {
        // A null uid or offset leaves that key out instead of sending an empty value. For example,
        // uid "7" with a null offset gives {uid=7, count=20}.
        val params = HashMap<String, String>()
        uid?.let {
            params["uid"] = it
        }
        offset?.let {
            params["offset"] = it
        }
        // The page size is fixed at 20 on every call, as a string like the other values.
        params["count"] = "20"
        val request = UserDynamicRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { request, response -> onUserDynamicsResponse(onResult, request, response) }
            execute()
        }
    }

}
