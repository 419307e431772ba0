/*
 * Sends room moderation requests for one user in one live room: lifting a mute, kicking the user
 * out, or muting them. Each outcome is shown as a short toast. Each public method puts uid and
 * live_id into a map, wraps the map in its own request class, and runs it on a new engine from
 * HttpEngineFactory. The engine's callback then goes to the matching private handler. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.request.RoomCancelSilenceRequest
import com.velmerio.matchmaking.user.request.RoomKickRequest
import com.velmerio.matchmaking.user.request.RoomSilenceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class RoomService {
    private val tag = RoomService::class.java.simpleName

    //解除禁言
    fun cancelSilence(userId: String, roomId: String) {
        // Both values are sent exactly as given, and an empty userId or roomId is not checked
        // here.
        val params = HashMap<String, String>().apply {
            put("uid", userId)
            put("live_id", roomId)
        }
        val request = RoomCancelSilenceRequest(params)
        // The engine must be given its request and callback before execute runs, because the
        // result only reaches the handler through that callback.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response -> handleCancelSilenceResponse(request, response) }
            execute()
        }
    }

    private fun handleCancelSilenceResponse(request: IRequest, response: IResponse) {
        // Only a code of exactly 200 counts as success. Any other code, including other 2xx codes,
        // shows the message that toFailureCodeMsg gives.
        if (response.code == 200){
            // The toast gets its context from AppEnv, so the handler needs no view or caller
            // reference.
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.all_had_cancel_silence))
        } else {
            val info = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), info.message)
        }
    }

    //踢出房间
    fun kickUser(userId: String, roomId: String) {
        val params = HashMap<String, String>().apply {
            put("uid", userId)
            put("live_id", roomId)
        }
        val request = RoomKickRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response -> handleKickResponse(request, response) }
            execute()
        }
    }

    //踢出房间请求返回
    private fun handleKickResponse(request: IRequest, response: IResponse) {
        if (response.code == 200){
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_kick_out))
        } else {
            val info = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), info.message)
        }
    }

    //禁言用户
    fun silenceUser(userId: String, roomId: String) {
        val params = HashMap<String, String>().apply {
            put("uid", userId)
            put("live_id", roomId)
        }
        val request = RoomSilenceRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response -> handleSilenceResponse(request, response) }
            execute()
        }
    }

    private fun handleSilenceResponse(request: IRequest, response: IResponse) {
        if (response.code == 200){
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_had_mute))
        } else {
            val info = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), info.message)
        }
    }
}
