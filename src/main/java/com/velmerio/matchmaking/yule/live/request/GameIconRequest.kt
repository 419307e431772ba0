/*
 * Builds the HTTPS request URI for the living games endpoint on the shared API host, adding each
 * map entry as a query parameter, then parses the response text into a GameBean through JSONUtils.
 */
package com.velmerio.matchmaking.yule.live.request

import android.net.Uri
import com.velmerio.matchmaking.yule.live.model.GameBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GameIconRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/living/games")
        // Query parameters appear in the map's iteration order.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(response: String?): GameBean? {
        return JSONUtils.parseJson(GameBean::class.java, response)
    }
}
