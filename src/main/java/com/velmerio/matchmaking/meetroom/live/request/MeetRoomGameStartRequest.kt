/*
 * Request for the game start endpoint: HTTPS on HttpConstants.apiHost, with processUrl returning
 * the params map as JSON.
 */
package com.velmerio.matchmaking.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class MeetRoomGameStartRequest(
        private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.apiHost)
        path("/xitang/v1/link/game_start")
    }

    /**
     * paramsJson is ignored here; the returned string always comes from the constructor's map.
     */
    override fun processUrl(paramsJson: String?): String = Gson().toJson(params)
}
