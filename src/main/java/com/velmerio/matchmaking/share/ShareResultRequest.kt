/*
 * Reports a completed share to the shared endpoint on the API host, with params sent as JSON
 * rather than as query parameters.
 */
package com.velmerio.matchmaking.share

import android.net.Uri

import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ShareResultRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/living/shared")
        }
    }

    /**
     * Ignores paramsJson and returns params serialized by Gson, so an Int type stays a JSON
     * number.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
