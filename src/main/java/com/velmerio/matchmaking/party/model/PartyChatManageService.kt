/*
 * Sends room moderation actions for a group: kick a member, silence one, or lift a silence. Each
 * public method builds a parameter map with group_id and target, wraps it in its own request type
 * and posts it. The engine callback goes to a matching private handler, which reports Right(true)
 * on a 200 code and Left with a failure code message otherwise. The handlers do not read the
 * request or the response data, and each call reports through its own callback.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyChatKickRequest
import com.velmerio.matchmaking.party.request.PartyChatSilenceRequest
import com.velmerio.matchmaking.party.request.PartyChatUnSilenceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/***
 * 语聊房聊天，用户管理功能
 */
class PartyChatManageService {
    companion object {

    }

    /**
     * 踢出
     * @param uid 被踢出的人
     */
    fun kickMember(
        groupId: String,
        uid: String,
        type: Int,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        // The value map holds Any because kick_type is an Int while the other values are strings.
        val params = HashMap<String, Any>()
        params["group_id"] = groupId
        params["target"] = uid
        params["kick_type"] = type

        // The request class picks the endpoint; the map alone does not say which action runs.
        val request = PartyChatKickRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            handleKickResponse(onResult, request, response)
        }
        // Kicks are sent as POST, like the other two actions.
        engine.post()
    }

    private fun handleKickResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Only the code matters, so a 200 response reports true even if it carries no data.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * 禁言
     * @param uid 被禁言的人
     */
    fun silenceMember(
        groupId: String,
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        // Silencing sends no kick_type, so a plain String map is enough.
        val params = HashMap<String, String>()
        params["group_id"] = groupId
        params["target"] = uid

        val request = PartyChatSilenceRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            handleSilenceResponse(onResult, request, response)
        }
        engine.post()
    }

    private fun handleSilenceResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Same rule as the kick handler: only code 200 counts as success.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * 解除禁言
     * @param uid 被解除禁言的人
     */
    fun unSilenceMember(
        groupId: String,
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        // Takes the same group_id and target keys as silenceMember; only the request class
        // differs.
        val params = HashMap<String, String>()
        params["group_id"] = groupId
        params["target"] = uid

        val request = PartyChatUnSilenceRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            handleUnSilenceResponse(onResult, request, response)
        }
        engine.post()
    }

    private fun handleUnSilenceResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // A non-200 code becomes a Left built from the response by toFailureCodeMsg.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

}
