/*
 * Asks the API host for online users with queryParams as the URL query, and parses the reply into
 * the same UserDataBean type that the audience request returns.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.UserDataBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GetOnlineUserRequest(private val queryParams: Map<String, String>) :
    CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/user/online")
        // Keys are written in the map's iteration order, so a LinkedHashMap keeps the caller's
        // insertion order in the final URL.
        for (stringStringEntry in queryParams.entries) {
            builder.appendQueryParameter(stringStringEntry.key, stringStringEntry.value)
        }

        return builder
    }

    override fun parseResponse(s: String?): UserDataBean? {
        return Gson().fromJson(s, UserDataBean::class.java)
    }
}
