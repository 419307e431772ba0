/*
 * Sends the caller's params as JSON to the violation feedback path on the API host.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * Overrides no parseResponse, so reply handling is whatever CommonHttpRequest provides.
 */
class ViolationRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/feedback/violate")
        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

}
