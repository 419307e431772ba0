/*
 * Loads the list of post topics and exposes it as LiveData. loadTopics sends a GET through a new
 * engine, and its callback passes the response, together with this view model, to a companion
 * handler that either publishes the list or shows a toast.
 */
package com.velmerio.matchmaking.dynamic.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.velmerio.matchmaking.live.model.FeedTopicInfoBean
import com.velmerio.matchmaking.topic.request.TopicConfigRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class DynamicTopicSelectViewModel : ViewModel() {
    companion object {
        private fun handleTopicsResponse(
            dynamicTopicSelectViewModel: DynamicTopicSelectViewModel,
            @Suppress("UNUSED_PARAMETER")
            httpRequest: IRequest?, httpData: IResponse
        ) {
            // Both code 200 and a FeedTopicInfoBean payload are required. Null elements publish an
            // empty list, and postValue allows this to run off the main thread. On failure the
            // LiveData keeps its previous value and only a short toast with the failure message is
            // shown.
            if (httpData.code == 200 && httpData.data is FeedTopicInfoBean) {
                val topicsBean = (httpData.data as FeedTopicInfoBean)
                dynamicTopicSelectViewModel.topicsLiveData.postValue(
                    topicsBean.elements?.toMutableList() ?: mutableListOf()
                )
            } else {
                val failureCodeMsg = httpData.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            }
        }
    }

    private val topicsLiveData = MutableLiveData<List<DynamicTopicElementBean>>()

    val topics: MutableLiveData<List<DynamicTopicElementBean>>
        get() = topicsLiveData

    fun loadTopics() {
        val httpRequest = TopicConfigRequest()
        HttpEngineFactory.create().let { engine ->
            engine.setRequest(httpRequest)
            engine.setCallback { httpRequest, httpData ->
                handleTopicsResponse(
                    this@DynamicTopicSelectViewModel,
                    httpRequest,
                    httpData
                )
            }
            engine.get()
        }
    }
}
