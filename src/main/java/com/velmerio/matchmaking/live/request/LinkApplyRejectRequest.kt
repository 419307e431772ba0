/*
 * Calls link_3/ignore on the API host with queryParams serialized to JSON as its payload, and
 * defines no typed response parsing of its own.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LinkApplyRejectRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    /**
     * paramsJson is ignored. The result is always Gson's JSON of queryParams, so {"a":7} gives the
     * text {"a":7}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/link_3/ignore")

        return builder
    }
}
