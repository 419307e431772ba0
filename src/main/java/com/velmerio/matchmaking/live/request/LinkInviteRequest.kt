/*
 * Calls link_3/invite on the API host, supplying queryParams as JSON text through processUrl and
 * adding nothing to the URL query.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LinkInviteRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    /**
     * Values are typed Any, so Gson writes numbers, booleans and strings in their JSON forms;
     * {"a":1,"b":true} stays {"a":1,"b":true}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/link_3/invite")

        return builder
    }
}
