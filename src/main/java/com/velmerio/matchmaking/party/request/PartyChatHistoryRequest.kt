/*
 * Builds the chat history address on HttpConstants.apiHost with params in the query string, then
 * reads the reply into a JSONObject and hands it to PartyChatHistoryBean.fromJSON.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.party.model.PartyChatHistoryBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException
import org.json.JSONObject

class PartyChatHistoryRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/history")
        // Keys and values are percent-encoded and appended in map iteration order; an empty map
        // leaves no query string.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    @Throws(JSONException::class)
    override fun parseResponse(response: String?): PartyChatHistoryBean? {
        // Every failure is caught, whether a null reply failing the !! check, text JSONObject
        // cannot parse, or an error inside fromJSON. Its stack trace is printed and null is
        // returned, so callers get null instead of an exception.
        return try {
            PartyChatHistoryBean.fromJSON(JSONObject(response!!))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
