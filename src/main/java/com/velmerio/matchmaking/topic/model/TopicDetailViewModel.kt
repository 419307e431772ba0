/*
 * Fetches one topic's detail over HTTP and publishes either the parsed bean or a failure through
 * detailLiveData. Callers set topicId and then call loadDetail. The id is sent as the topic query
 * parameter, and the engine callback routes the reply to onDetailResponse.
 */
package com.velmerio.matchmaking.topic.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.velmerio.matchmaking.topic.request.TopicDetailRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class TopicDetailViewModel: ViewModel() {

    val detailLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, DynamicTopicElementBean>> = MutableLiveData()
    var topicId: String? = null
    var topicName: String? = null

    var loaded = false

    /**
     * Success needs both code 200 and data of the expected bean type. Any other case becomes a
     * Left, for example 200 with null data. postValue lets this callback run off the main thread.
     */
    private fun onDetailResponse(request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is DynamicTopicElementBean) {
            detailLiveData.postValue(Either.Right(response.data as DynamicTopicElementBean))
        } else {
            detailLiveData.postValue(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun loadDetail() {
        val params = HashMap<String, String>()
        // With topicId null the request goes out with no topic parameter at all.
        topicId?.let {
            params["topic"] = it
        }
        TopicDetailRequest(params).run {
            HttpEngineFactory.create().also { engine ->
                engine.setRequest(this)
                engine.setCallback(this@TopicDetailViewModel::onDetailResponse)
            }.execute()
        }
    }
}
