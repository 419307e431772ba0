/*
 * Targets the posts favor endpoint with no query string; processUrl returns the params as Gson
 * JSON and parseResponse reads the favors count from the reply.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONObject

class PraiseRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/posts/favor")
        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        // Ignores paramsJson and returns only the JSON of params.
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): Long {
        // Returns the favors field as a Long, e.g. {"favors":12} gives 12; a missing key gives 0
        // via optLong, and any parse exception is printed and also yields 0.
        return try {
            JSONObject(json).optLong("favors")
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
