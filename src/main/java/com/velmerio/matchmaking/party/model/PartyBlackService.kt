/*
 * Lifts a kick on a user and pages through a group's blacklist over HTTP. unkickUser reports
 * through the shared resultLiveData, so its observers see every unkick result from this instance.
 * loadBlackList hands its result to a callback given with each call instead.
 */
package com.velmerio.matchmaking.party.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyBlackListRequest
import com.velmerio.matchmaking.party.request.PartyChatUnKickRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyBlackService {

    /** 解除踢出成功时发出目标 UID，失败时发出错误 */
    val resultLiveData = MutableLiveData<Either<Failure, String>>()

    fun unkickUser(groupId: String, uid: String, type: Int) {
        val params = HashMap<String, Any>()
        params["group_id"] = groupId
        params["target"] = uid
        // kick_type is stored as an Int, which is why the map values are typed Any.
        params["kick_type"] = type

        val request = PartyChatUnKickRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            if (response.code == 200) {
                // postValue hands the value to the main thread, so if several unkicks finish
                // before it runs, observers may see only the last result.
                resultLiveData.postValue(Either.Right(uid))
            } else {
                resultLiveData.postValue(Either.Left(response.toFailureCodeMsg()))
            }
        }
        engine.post()
    }

    /**
     * @param offset 偏移量
     * @param onResult 结果回调，不依赖 LiveData
     */
    fun loadBlackList(
        liveId: String,
        offset: String,
        count: String,
        onResult: (Either<Failure.FailureCodeMsg, PartyBlackBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["group_id"] = liveId
        params["offset"] = offset
        params["count"] = count

        val request = PartyBlackListRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            handleBlackListResponse(onResult, request, response)
        }
        // The blacklist is fetched with GET, while unkickUser posts.
        engine.get()
    }

    private fun handleBlackListResponse(
        onResult: (Either<Failure.FailureCodeMsg, PartyBlackBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Only the data type is checked, not the response code, so any response carrying a
        // PartyBlackBean is passed on as success.
        if (response.data is PartyBlackBean) {
            onResult(Either.Right(response.data as PartyBlackBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
