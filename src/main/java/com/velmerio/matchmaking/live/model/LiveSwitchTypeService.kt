/*
 * Asks the server to change the live_type of the live identified by live_id and returns the
 * outcome through a callback. Success needs both code 200 and a LiveInfoBean payload, which is
 * passed back as Right. Any other response becomes Left, built from the response by
 * toFailureCodeMsg.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.request.LiveSwitchTypeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class LiveSwitchTypeService {
    fun switchType(live_id: String, live_type: Int, onResult: (Either<Failure.FailureCodeMsg, LiveInfoBean>) -> Unit) {
        val queries: MutableMap<String, Any> = mutableMapOf()
        queries["live_id"] = live_id
        queries["live_type"] = live_type
        val request = LiveSwitchTypeRequest(queries)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                if (response.code == 200 && response.data is LiveInfoBean) {// 请求成功
                    val data = response.data as LiveInfoBean
                    onResult.invoke(Either.Right(data))
                } else {
                    onResult.invoke(Either.Left(response.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }
}
