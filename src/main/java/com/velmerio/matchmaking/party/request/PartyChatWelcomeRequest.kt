/*
 * Targets the welcome endpoint on HttpConstants.apiHost and supplies params as a Gson-encoded JSON
 * object through processUrl, with no parseResponse override.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PartyChatWelcomeRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/welcome")
        return uriBuilder
    }

    /**
     * paramsJson is ignored; String values make every field a JSON string, and an empty map gives
     * {}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

}
