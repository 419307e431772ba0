/*
 * Fetches the black list under /platform/v1/chat_group on HttpConstants.apiHost, sending params as
 * query parameters, and parses the response text into a PartyBlackBean through
 * JSONUtils.parseJson.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyBlackBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils
import org.json.JSONException

class PartyBlackListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/platform/v1/chat_group/black_list")
        // appendQueryParameter percent-encodes every key and value; entries are added in map
        // iteration order, and an empty map produces an address with only the path.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(s: String?): PartyBlackBean? {
        return JSONUtils.parseJson(PartyBlackBean::class.java, s)
    }
}
