/*
 * Stops a live session through living/stop on the API host, sending queryParams as JSON from
 * processUrl, and reads the reply as a LiveAchievementBean rather than live info.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LiveAchievementBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class StopLiveRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    /**
     * paramsJson is unused. The JSON comes only from the constructor map, so a map with no entries
     * serializes to {}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/living/stop")

        return builder
    }

    /**
     * The reply is read into LiveAchievementBean through JSONUtils with the class first and the
     * text second, and the nullable return leaves the null check to callers.
     */
    override fun parseResponse(s: String?): LiveAchievementBean? {
        return JSONUtils.parseJson(LiveAchievementBean::class.java, s)
    }
}
