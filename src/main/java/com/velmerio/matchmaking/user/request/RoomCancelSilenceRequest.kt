/*
 * Lifts a room mute: the URI is fixed, and the caller's map reaches the base class through
 * getParams rather than the query string.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 取消禁言
 */
class RoomCancelSilenceRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getParams(): Map<String, String> {
        return params
    }

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/room/un_silence")
        }
    }
}
