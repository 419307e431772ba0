/*
 * Fetches a user's mini card from the API host, sending queryParams as URL query pairs and reading
 * the reply into a UserMiniCardBean with Gson.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserMiniCardBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GetMiniCardRequest(private val queryParams: Map<String, String>) :
    CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/user/mini_info")
        // Keys and values are percent-encoded by appendQueryParameter, so a value containing a
        // space or an ampersand stays one parameter instead of splitting the query.
        for ((key, value) in queryParams) {
            builder.appendQueryParameter(key, value)
        }

        return builder
    }

    override fun parseResponse(s: String?): UserMiniCardBean? {
        return Gson().fromJson(s, UserMiniCardBean::class.java)
    }
}
