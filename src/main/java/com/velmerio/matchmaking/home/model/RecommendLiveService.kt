/*
 * Fetches one recommended live entry and passes it to the caller only when the server returns a
 * valid bean. Every other outcome ends in a short toast and not in a callback. The request uses
 * the same engine sequence as the other services: create, set request, set callback, execute.
 */
package com.velmerio.matchmaking.home.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.home.request.RecommendLiveRequest
import com.velmerio.matchmaking.home.ui.RecommendLiveBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class RecommendLiveService {

    fun loadRecommendLive(
        onResult: (RecommendLiveBean) -> Unit
    ) {
        val recommendRequest = RecommendLiveRequest()
        val engine = HttpEngineFactory.create()
        engine.setRequest(recommendRequest)
        engine.setCallback { request, httpRsp ->
            onRecommendLiveResult(onResult, request, httpRsp)
        }
        engine.execute()
    }

    private fun onRecommendLiveResult(
        onResult: (RecommendLiveBean) -> Unit,
        request: IRequest,
        httpRsp: IResponse
    ) {
        if (httpRsp.code == 200 && httpRsp.data is RecommendLiveBean) {
            val data = httpRsp.data as RecommendLiveBean
            // An invalid bean shows a fixed toast and returns early, so onResult is never invoked
            // and the caller gets no signal at all.
            if (!data.isValid) {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "暂时没有适合的人~"
                )
                return
            }

            onResult.invoke(data)
        } else {
            // Failures also go only to a toast of the converted message, so callers cannot react
            // to them.
            val codeMsg = httpRsp.toFailureCodeMsg()
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                codeMsg.message
            )
        }
    }
}
