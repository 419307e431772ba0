/*
 * Request for the game match endpoint, reached over HTTPS on HttpConstants.apiHost, with the
 * params map as its JSON text.
 */
package com.velmerio.matchmaking.meetroom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class MeetRoomGameSelectRequest(
        private val params: Map<String, Any>
) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.apiHost)
        path("/xitang/v1/link/game_match")
    }

    /**
     * Whatever paramsJson is passed, Gson's JSON of the stored params map is returned.
     */
    override fun processUrl(paramsJson: String?): String = Gson().toJson(params)
}
