/*
 * Asks the nickname path on HttpConstants.apiHost for a suggested nickname. It sends params as
 * query parameters and takes the nickname field from the JSON reply.
 */
package com.velmerio.matchmaking.login.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONObject

class RecommendNicknameRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder().scheme("https")
                .authority(HttpConstants.apiHost)
                .path("/v1/api/user/info/nickname")
        params.entries.forEach { builder.appendQueryParameter(it.key, it.value) }
        return builder
    }

    override fun parseResponse(s: String?): String? {
        try {
            val json = JSONObject(s)
            // optString gives an empty string, not null, when the reply lacks a nickname key.
            return json.optString("nickname")
        } catch (ex: Exception) {
            // Null or malformed text makes JSONObject throw; the trace is printed and null is
            // returned.
            ex.printStackTrace()
        }
        return null
    }

}
