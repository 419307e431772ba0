/*
 * Targets the un_silence endpoint on HttpConstants.apiHost and supplies params as a Gson-encoded
 * JSON object through processUrl, with no parseResponse override.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PartyChatUnSilenceRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/un_silence")
        return uriBuilder
    }

    /**
     * paramsJson is ignored; all values are Strings, so mapOf("k" to "1") gives {"k":"1"}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
