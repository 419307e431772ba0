/*
 * Runs a matchmaker search and publishes its outcome through LiveData. search puts the query under
 * the key query, gives the request to a freshly created engine with a callback, and starts it. The
 * callback passes the response to onSearchResponse, which posts the user list or a failure into
 * usersResult. postValue means the callback need not run on the main thread.
 */
package com.velmerio.matchmaking.search.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.search.request.SearchMatchMakerRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class SearchService {
    val keywordsResult = MutableLiveData<Either<Failure.FailureCodeMsg, SearchKeywordsBean>>()
    val usersResult = MutableLiveData<Either<Failure.FailureCodeMsg, SearchUsersBean>>()
    companion object {
        private fun onSearchResponse(service: SearchService ,request: IRequest, response: IResponse) {
            LivingLog.logDebug("searchMatchmaker", "---httpCode:" + response.code + ",httpData:" + response.data)
            // Success needs both HTTP 200 and data already parsed as SearchUsersBean; a 200
            // carrying other or null data is posted as a failure.
            if (response.code == 200 && response.data is SearchUsersBean) {
                val bean = response.data as SearchUsersBean
                service.usersResult.postValue(Either.Right(bean))
            } else {
                val msg = response.toFailureCodeMsg()
                service.usersResult.postValue(Either.Left(msg))
            }
        }

    }

    fun search(query: String) {
        val map: MutableMap<String, String> = HashMap()
        map["query"] = query
        val request = SearchMatchMakerRequest(map)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        // Passing this service in lets the companion handler post into this instance's LiveData.
        engine.setCallback { request, response -> onSearchResponse(this@SearchService, request, response) }
        engine.execute()
    }
}
