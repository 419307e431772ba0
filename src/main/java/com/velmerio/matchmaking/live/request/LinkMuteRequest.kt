/*
 * Calls link_3/mute on the API host, passing queryParams as Gson JSON through processUrl and
 * leaving the URL without a query string.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LinkMuteRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        // No appendQueryParameter calls are made, so the parameters exist only in the JSON that
        // processUrl returns.
        builder.path("/v1/api/link_3/mute")

        return builder
    }
}
