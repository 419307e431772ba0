/*
 * Mutes a user in a room, mirroring RoomCancelSilenceRequest except for the path; parameters reach
 * the base class only through getParams.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 禁言
 */
class RoomSilenceRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getParams(): Map<String, String> {
        return params
    }

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/room/silence")
        }
    }
}
