/*
 * Sends a request that sets a group's notice text and reports the outcome through a boolean
 * callback. setNotice builds the parameters and runs the request on a new HTTP engine, whose
 * callback passes the response to handleNoticeResult. On failure, that method also shows a short
 * toast with the failure message.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartySetNoticeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class PartySetNoticeService {

    private fun handleNoticeResult(
        onResult: (ok: Boolean) -> Unit,
        request: IRequest,
        response: IResponse,
    ) {
        // Only the code decides the outcome here, and the response data is never inspected.
        if (response.code != 200) {
            val msg = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            onResult(false)
        } else {
            onResult(true)
        }
    }

    fun setNotice(liveId: String, text: String, onResult: (ok: Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["group_id"] = liveId
        map["text"] = text
        val request = PartySetNoticeRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                handleNoticeResult(onResult, req, resp)
            }
            execute()
        }
    }

}
