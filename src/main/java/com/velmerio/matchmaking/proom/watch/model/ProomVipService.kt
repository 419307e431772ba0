/*
 * Requests the VIP list of a live room over HTTP and reports the outcome as an Either through a
 * callback. fetchVipList builds string parameters, wraps them in ProomGetVipListRequest and runs
 * an engine from HttpEngineFactory. The engine's callback hands the response to onVipListResponse,
 * which picks Right or Left.
 */
package com.velmerio.matchmaking.proom.watch.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.proom.watch.request.ProomGetVipListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import java.util.HashMap

/**
 *房间vip
 *
 * */
class ProomVipService {

    /**
     * 获取专属贵宾列表
     * 结果通过 onResult 回调
     */
    fun fetchVipList(liveId: String, offset: String, count: String, onResult: (Either<Failure.FailureCodeMsg, VipListBean>) -> Unit) {
        // Values are put into the map unchecked, so callers must format offset and count as
        // strings themselves.
        val params = HashMap<String, String>().apply {
            put("live_id", liveId)
            put("offset", offset)
            put("count", count)
        }
        val request = ProomGetVipListRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response ->
            onVipListResponse(onResult, request, response)
        }
        engine.execute()
    }

    companion object {
        private fun onVipListResponse(onResult: (Either<Failure.FailureCodeMsg, VipListBean>) -> Unit, request: IRequest, response: IResponse) {
            // Only a response whose data is a VipListBean counts as success. Any other data,
            // including null, becomes Either.Left, built from the response by toFailureCodeMsg.
            if (response.data is VipListBean) {
                val bean = response.data as VipListBean
                onResult(Either.Right(bean))
            } else {
                onResult(Either.Left(response.toFailureCodeMsg()))
            }
        }
    }
}
