/*
 * Builds the request for the single_hood exit endpoint on the shared API host. The constructor map
 * becomes the JSON body through processUrl.
 */
package com.velmerio.matchmaking.singlegroup.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class QuitSingleGroupRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/single_hood/exit")
        return builder
    }

    /**
     * The paramsJson argument is ignored, and only the map given at construction is sent.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
