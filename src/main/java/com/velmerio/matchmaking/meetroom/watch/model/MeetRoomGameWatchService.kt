/*
 * Sends a room-game user-selection request over HttpEngineFactory and reports non-200 responses as
 * a short toast.
 */
package com.velmerio.matchmaking.meetroom.watch.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.meetroom.live.request.MeetRoomGameSelectRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class MeetRoomGameWatchService {
    /**
     * Only a code other than 200 shows a toast, using the text from toFailureCodeMsg. A successful
     * response produces no feedback.
     */
    private fun handleError(request: IRequest, response: IResponse) {
        if (response.code != 200) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                response.toFailureCodeMsg().message
            )
        }
    }

    /**
     * 选择用户
     * @param uid 用户id
     */
    fun selectUser(liveId: String, uid: String) {
        // The request body holds two entries: room_id, taken from liveId, and choosed_uid, taken
        // from uid.
        val body = HashMap<String, String>()
        body["room_id"] = liveId
        body["choosed_uid"] = uid
        val request = MeetRoomGameSelectRequest(body)
        // The request and callback are set on the engine before execute() runs. Every response
        // goes through handleError.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, response ->
                handleError(req, response)

            }
        }.execute()
    }

}
