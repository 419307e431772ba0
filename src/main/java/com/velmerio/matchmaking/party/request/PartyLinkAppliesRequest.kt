/*
 * Fetches pending link applications from the link_chat applied endpoint on HttpConstants.apiHost,
 * with params in the query string, and decodes the reply with Gson into PartyLinkAppliesBean from
 * the live model package.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.PartyLinkAppliesBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class PartyLinkAppliesRequest(private val params: Map<String, String>): CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/link_chat/applied")
        // Each key and value is percent-encoded and appended in map iteration order; an empty map
        // produces an address with only the path.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): PartyLinkAppliesBean? {
        // Gson returns null for a null or empty reply; malformed JSON raises its unchecked
        // JsonSyntaxException, which propagates rather than being caught.
        return Gson().fromJson(response, PartyLinkAppliesBean::class.java)
    }
}
