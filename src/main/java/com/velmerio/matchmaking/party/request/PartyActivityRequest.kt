/*
 * Builds the activity list address under /platform/v1/chat_group on HttpConstants.apiHost,
 * carrying the caller's params as query parameters, and turns the reply into a PartyActivityBean
 * through JSONUtils.parseJson.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyActivityBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class PartyActivityRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/platform/v1/chat_group/activity_list")
        // Each key and value is percent-encoded in map iteration order, so mapOf("a" to "1", "b"
        // to "2") yields ?a=1&b=2; an empty map adds nothing.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    override fun parseResponse(response: String?): PartyActivityBean? {
        return JSONUtils.parseJson(PartyActivityBean::class.java, response)
    }
}
