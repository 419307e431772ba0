/*
 * Targets the joined endpoint on HttpConstants.apiHost with no query parameters, and decodes the
 * reply with Gson into a JoinedChatBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.JoinedChatBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class PartyJoinedRequest: CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/joined")
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): JoinedChatBean? {
        // Gson returns null for a null or empty reply and throws its unchecked JsonSyntaxException
        // on malformed JSON, which reaches the caller.
        return Gson().fromJson(response, JoinedChatBean::class.java)
    }




}
