/*
 * Describes the send call: an HTTPS URL on the shared API host at the emotion live path, with the
 * body built from the params map given at construction.
 */
package com.velmerio.matchmaking.emotion.request

import android.net.Uri

import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class EmotionSendRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path( "/xitang/v1/emotion/live")
        return builder
    }

    // The request body is the params map serialized as JSON
    override fun processUrl(paramsJson: String?): String {
        // The paramsJson argument is ignored, and a new Gson is made on each call.
        return Gson().toJson(params)
    }
}
