/*
 * Sends the joined-group page request and the quit request, each on a fresh engine from
 * HttpEngineFactory, and hands every reply to the caller as an Either. A page load sends the given
 * offset with a fixed count of 10. It succeeds only on code 200 with a parsed
 * JoinedSingleGroupBean; any other reply becomes a FailureCodeMsg that is both returned and
 * toasted. Quitting succeeds on code 200 alone, leaves the body unread and shows no toast.
 */
package com.velmerio.matchmaking.singlegroup.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.singlegroup.request.JoinedSingleGroupRequest
import com.velmerio.matchmaking.singlegroup.request.QuitSingleGroupRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class JoinedSingleGroupService {

    /**
     * 处理我已加入的单人组列表响应
     */
    private fun handleJoinedResponse(
        onResult: (Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        LivingLog.logDebug("", "---getFriendList---httpCode:${response.code},httpData:${response.data}")
        if (response.code == 200 && response.data is JoinedSingleGroupBean) {
            // The cast is reached only when a 200 response parses into JoinedSingleGroupBean; any
            // other payload type is reported as a failure.
            onResult(Either.Right(response.data as JoinedSingleGroupBean))
        } else {
            response.toFailureCodeMsg().also {
                onResult(Either.Left(it))
                // Because the toast is shown here, callers of loadJoinedGroups get failure
                // feedback without showing one of their own.
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }
        }
    }

    /**
     * 加载我已加入的单人组列表
     */
    fun loadJoinedGroups(offset: String, onResult: (Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>) -> Unit) {
        val param: MutableMap<String, String> = hashMapOf()
        param["offset"] = offset
        // Page size is fixed at 10; the view model passes back the previous page's next value as
        // the offset.
        param["count"] = "10"
        val request = JoinedSingleGroupRequest(param)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response -> handleJoinedResponse(onResult, request, response) }
        httpEngine.execute()
    }

    /**
     * 退出单人组
     */
    fun quitGroup(authorId: String, onResult: (Either<Failure.FailureCodeMsg, String>) -> Unit) {
        val param: MutableMap<String, String> = hashMapOf()
        param["author_id"] = authorId
        val request = QuitSingleGroupRequest(param)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { req, response ->
            if (response.code == 200) onResult(Either.Right(authorId))
            else onResult(Either.Left(response.toFailureCodeMsg()))
        }
        httpEngine.execute()
    }
}
