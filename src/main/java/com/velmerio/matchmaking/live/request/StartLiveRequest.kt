/*
 * Starts a live session through living/start on the API host, sending queryParams as JSON from
 * processUrl and parsing the reply into a LiveInfoBean with JSONUtils.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class StartLiveRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    /**
     * Whatever paramsJson holds, the body text is rebuilt from queryParams, so {"a":1} always
     * gives {"a":1}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/living/start")

        return builder
    }

    override fun parseResponse(s: String?): LiveInfoBean? {
        return JSONUtils.parseJson(LiveInfoBean::class.java, s)
    }
}
