/*
 * Builds the request for the single_hood join endpoint on the shared API host, with no query
 * string. The constructor map becomes the JSON body through processUrl.
 */
package com.velmerio.matchmaking.singlegroup.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class JoinSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/single_hood/join")
        return builder
    }

    // Params are sent as a JSON body
    override fun processUrl(paramsJson: String?): String {
        // The paramsJson argument is ignored, so a map such as k to v is always sent as {"k":"v"}.
        return Gson().toJson(params)
    }
}
