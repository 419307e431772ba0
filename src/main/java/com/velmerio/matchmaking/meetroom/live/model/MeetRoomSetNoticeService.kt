/*
 * Changes a live room's notice text and reports the outcome through a Boolean callback. setNotice
 * builds a MeetRoomSetNoticeRequest from the live id and notice, attaches a callback and executes
 * it on a freshly created HTTP engine. The response then goes to onNoticeResponse, which decides
 * success.
 */
package com.velmerio.matchmaking.meetroom.live.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.meetroom.live.request.MeetRoomSetNoticeRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class MeetRoomSetNoticeService {
    private fun onNoticeResponse(
            onResult: (isSucc: Boolean) -> Unit,
            request: IRequest,
            response: IResponse
    ) {
        // Only exactly 200 counts as success. Any other code, including other 2xx values, shows
        // the failure message as a short toast and reports false.
        if (response.code != 200) {
            ToastUtils.showShortToast(AppEnv.getContext(), response.toFailureCodeMsg().message)
            onResult(false)
        } else {
            onResult(true)
        }
    }

    fun setNotice(liveId: String, notice: String, onResult: (isSucc: Boolean) -> Unit) {
        HttpEngineFactory.create().apply {
            setRequest(
                    MeetRoomSetNoticeRequest(
                            hashMapOf<String, String>().apply {
                                // These key names are what MeetRoomSetNoticeRequest serializes
                                // into the JSON body.
                                put("live_id", liveId)
                                put("notice", notice)
                            }
                    )
            )
            setCallback { request: IRequest, response: IResponse ->
                onNoticeResponse(
                        onResult,
                        request,
                        response
                )
            }
            execute()
        }
    }
}
