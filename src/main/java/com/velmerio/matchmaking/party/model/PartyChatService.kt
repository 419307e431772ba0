/*
 * Sends a room welcome for a user and loads a group's chat history. sendWelcome posts and reports
 * success only from a 200 code. loadChatHistory uses GET and reports success whenever the response
 * data is already a PartyChatHistoryBean. Both report through a callback given with each call.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyChatHistoryRequest
import com.velmerio.matchmaking.party.request.PartyChatWelcomeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyChatService {

    /**
     * 进房欢迎
     */
    fun sendWelcome(
        groupId: String,
        uid: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["group_id"] = groupId
        // target carries the uid of the user being welcomed.
        params["target"] = uid

        val request = PartyChatWelcomeRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            handleWelcomeResponse(onResult, request, response)
        }
        engine.post()
    }

    /**
     * 欢迎回调
     */
    private fun handleWelcomeResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // A 200 code yields Right(true) whatever the data holds.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * 获取历史聊天信息
     */
    fun loadChatHistory(
        groupId: String,
        onResult: (Either<Failure.FailureCodeMsg, PartyChatHistoryBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["group_id"] = groupId
        // Only group_id is sent; there is no paging parameter.
        val chatHistoryRequest = PartyChatHistoryRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(chatHistoryRequest)

        engine.setCallback { request, response ->
            handleHistoryResponse(onResult, request, response)
        }
        // History is fetched with GET, while welcomes use POST.
        engine.get()
    }

    private fun handleHistoryResponse(
        onResult: (Either<Failure.FailureCodeMsg, PartyChatHistoryBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // The data type alone decides. When data is not a PartyChatHistoryBean, for example null,
        // the response is turned into a failure code message.
        if (response.data is PartyChatHistoryBean) {
            onResult(Either.Right(response.data as PartyChatHistoryBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
