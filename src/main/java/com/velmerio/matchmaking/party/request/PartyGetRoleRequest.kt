/*
 * Builds the role address on HttpConstants.apiHost with params as query parameters, and decodes
 * the reply with a fresh Gson instance into a ChatRoleBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.ChatRoleBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class PartyGetRoleRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/role")
        // Each key and value is percent-encoded and appended in map iteration order; an empty map
        // adds no query string.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): ChatRoleBean? {
        // Gson yields null for a null or empty reply and throws its unchecked JsonSyntaxException
        // on malformed text, which propagates to the caller.
        return Gson().fromJson(response, ChatRoleBean::class.java)
    }
}
