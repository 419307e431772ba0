/*
 * Sends one emotion to a live room over HTTP and reports only success or failure to the caller.
 * sendEmotion builds the request from the emotion and live ids, attaches a callback and executes
 * it. The handler logs the raw code and data, then gives the caller a Boolean; on a non-200 code
 * it also shows a short toast with the failure message.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.emotion.request.EmotionSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

object PartyEmotionService {
    /**
     * The result arrives asynchronously through onResult, and it is true only when the HTTP code
     * is exactly 200.
     */
    fun sendEmotion(id: String, liveId: String, onResult: (Boolean) -> Unit) {
        val request = EmotionSendRequest(hashMapOf(
            Pair("emotion_id", id),
            Pair("live_id", liveId)
        ))
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                handleSendEmotionResponse(onResult, iRequest, iResponse)
            }
            execute()
        }
    }

    private fun handleSendEmotionResponse(onResult: (Boolean) -> Unit, iRequest: IRequest, iResponse: IResponse) {
        LivingLog.logDebug("", "---sendEmotion---httpCode:${iResponse.code},httpData:${iResponse.data}")
        if (iResponse.code == 200) {
            onResult.invoke(true)
        } else {
            // The caller is told false before the toast is shown, and the toast text comes from
            // the same response through toFailureCodeMsg.
            onResult.invoke(false)
            val msg = iResponse.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
        }
    }
}
