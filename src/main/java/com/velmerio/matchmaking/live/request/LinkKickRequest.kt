/*
 * Calls link_3/kick on the API host, where the only request data is queryParams rendered as JSON
 * by processUrl.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LinkKickRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    /**
     * The incoming paramsJson is discarded. An empty map produces {}, not an empty string.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/link_3/kick")

        return builder
    }
}
