/*
 * Builds the https address of the ranks endpoint on HttpConstants.apiHost, copies every entry of
 * params into its query string, and hands the response text to JSONUtils.parseJson to produce a
 * PartyRankBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyRankBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GetPartyRankRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/ranks")
        // appendQueryParameter percent-encodes each key and value, entries follow the map's
        // iteration order, and an empty map leaves the query string off entirely.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    override fun parseResponse(response: String?): PartyRankBean? {
        return JSONUtils.parseJson(PartyRankBean::class.java, response)
    }
}
