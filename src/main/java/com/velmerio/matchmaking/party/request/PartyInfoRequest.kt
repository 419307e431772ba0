/*
 * Builds the chat info address on HttpConstants.apiHost with params as query parameters, and
 * decodes the response with a new Gson instance into a ChatGroupGetInfoBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.ChatGroupGetInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class PartyInfoRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/info")
        // Keys and values are percent-encoded and appended in the order the map iterates; an empty
        // map leaves only the path.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): ChatGroupGetInfoBean? {
        // A null or empty reply gives null, while malformed JSON makes Gson throw its unchecked
        // JsonSyntaxException, which is not caught here.
        return Gson().fromJson(response, ChatGroupGetInfoBean::class.java)
    }
}
