/*
 * Issues greet list and greet delete HTTP requests, each through a new engine from
 * HttpEngineFactory, and turns every response into an Either. A delete reports through the shared
 * deleteResult LiveData and carries the deleted id on success. A list load instead hands its
 * result to the callback the caller passes in. A response counts as success only with code 200;
 * anything else becomes a FailureCodeMsg built from the response.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.setting.request.GreetDeleteRequest
import com.velmerio.matchmaking.setting.request.GreetListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg

class DazhaohuListService {

    /**
     * Observed by callers of deleteGreet; holds the deleted id on success or the failure
     * otherwise.
     */
    val deleteResult = MutableLiveData<Either<FailureCodeMsg, String>>()

    private fun onDeleteResponse(id: String, request: IRequest, response: IResponse) {
        if(response.code == 200){
            deleteResult.value = Either.Right(id)
        }else{
            deleteResult.value = Either.Left(response.toFailureCodeMsg())
        }
    }

    private fun onGreetListResponse(
        onResult: (Either<FailureCodeMsg, GreetListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if(response.code == 200 && response.data is GreetListBean){
            // A 200 response must carry a GreetListBean; any other data is reported as a
            // failure.
            onResult(Either.Right(response.data as GreetListBean))
        }else{
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun deleteGreet(id: String){

        val params = HashMap<String, String>()
        params["identity"] = id
        val request = GreetDeleteRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        // The lambda captures id so the reported outcome names which greet was removed.
        engine.setCallback { request, response -> onDeleteResponse(id,request, response) }
        engine.execute()

    }
    fun loadGreetList(offset: String, onResult: (Either<FailureCodeMsg, GreetListBean>) -> Unit){

        val params = HashMap<String, String>()
        params["offset"] = offset
        // Each page asks for at most 30 greets.
        params["count"] = "30"
        // Sends the enum position of TEXT, so reordering the GreetType constants changes the value
        // sent.
        params["type"] = GreetType.TEXT.ordinal.toString()
        val request = GreetListRequest(params)

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response -> onGreetListResponse(onResult,request, response) }
        engine.execute()

    }
}
