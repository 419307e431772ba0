/*
 * Request for the game over endpoint, built on HTTPS against HttpConstants.apiHost, with the given
 * params map sent as JSON.
 */
package com.velmerio.matchmaking.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class MeetRoomGameOverRequest(
        private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.apiHost)
        path("/xitang/v1/link/game_over")
    }

    /**
     * The incoming paramsJson is not used; Gson serializes the constructor's params map instead.
     */
    override fun processUrl(paramsJson: String?): String = Gson().toJson(params)
}
