/*
 * Removes a user from a room; the fixed kick path is paired with the caller's map, which getParams
 * returns unchanged.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 踢人
 */
class RoomKickRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getParams(): Map<String, String> {
        // The same map reference is returned on every call.
        return params
    }

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/room/kick")
        }
    }
}
