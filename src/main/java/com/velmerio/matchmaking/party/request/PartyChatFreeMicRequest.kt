package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * Addresses the set_free_mic endpoint on HttpConstants.apiHost and supplies params as a
 * Gson-encoded JSON object through processUrl; it overrides no parseResponse, so reply handling
 * stays with CommonHttpRequest.
 */
class PartyChatFreeMicRequest(private val params: Map<String, Any>)  : CommonHttpRequest() {


    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/set_free_mic")
        return uriBuilder
    }

    /**
     * The paramsJson argument is ignored; with Map<String, Any> each value keeps its runtime JSON
     * type, so mapOf("k" to 1) becomes {"k":1}, and an empty map becomes {}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }


}
