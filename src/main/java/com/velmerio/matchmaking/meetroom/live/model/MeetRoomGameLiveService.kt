/*
 * Sends game start, game over and game check requests for a live room, each carrying only live_id.
 * Each public method builds a parameter map, wraps it in its own request type and gets an engine
 * from HttpEngineFactory. It then registers a callback that routes the response to a private
 * handler and executes the request. Every handler ignores code 200 and otherwise shows a short
 * toast with the failure message. Nothing is returned to the caller, so failures surface only as
 * that toast.
 */
package com.velmerio.matchmaking.meetroom.live.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.meetroom.live.request.MeetRoomGameCheckRequest
import com.velmerio.matchmaking.meetroom.live.request.MeetRoomGameOverRequest
import com.velmerio.matchmaking.meetroom.live.request.MeetRoomGameStartRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class MeetRoomGameLiveService {

    private fun onGameOverResponse(request: IRequest, response: IResponse) {
        // Any code other than 200, including other 2xx codes, is treated as a failure.
        when (response.code) {
            200 -> {

            }
            else -> {
                // toFailureCodeMsg turns the response into a code and message pair; only the
                // message is shown to the user.
                val codeMsg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            }
        }
    }

    /**
     * 游戏开始
     */
    private fun onGameStartResponse(request: IRequest, response: IResponse) {
        when (response.code) {
            200 -> {
            }
            else -> {
                val codeMsg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            }
        }
    }

    /**
     * 游戏检查
     */
    private fun onGameCheckResponse(request: IRequest, response: IResponse) {
        when (response.code) {
            200 -> {

            }
            else -> {
                val codeMsg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            }
        }
    }

    fun requestGameOver(liveId: String) {
        val params: MutableMap<String, String> = HashMap()
        params["live_id"] = liveId

        val request = MeetRoomGameOverRequest(params)
        // The request and callback are set before execute, and the callback is the only way the
        // response reaches onGameOverResponse.
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { iRequest: IRequest, response: IResponse ->
            onGameOverResponse(iRequest, response)
        }
        engine.execute()
    }

    fun requestGameStart(liveId: String) {
        val params = mutableMapOf<String, String>()
        params["live_id"] = liveId
        val request = MeetRoomGameStartRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { iRequest: IRequest, response: IResponse ->
            onGameStartResponse(iRequest, response)
        }
        engine.execute()
    }

    /**
     * 游戏检查数据
     */
    fun requestGameCheck(liveId: String) {
        val params = mutableMapOf<String, String>()
        params["live_id"] = liveId
        // Apart from its request type and handler, this matches requestGameStart and
        // requestGameOver: a single live_id parameter and a toast only on failure.
        val mRequest = MeetRoomGameCheckRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(mRequest)
        engine.setCallback { iRequest: IRequest, response: IResponse ->
            onGameCheckResponse(iRequest, response)
        }
        engine.execute()
    }

}
