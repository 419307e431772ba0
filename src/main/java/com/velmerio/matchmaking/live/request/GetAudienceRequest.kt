/*
 * Builds a GET address for the room audiences path on the API host from caller-supplied query
 * pairs, and turns the reply text into a UserDataBean with Gson.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.UserDataBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GetAudienceRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/room/audiences")
        // Each entry becomes one query parameter, in the map's iteration order and encoded by
        // Uri.Builder, so {"k":"v"} gives ?k=v; an empty map adds no query.
        for (stringStringEntry in queryParams.entries) {
            builder.appendQueryParameter(stringStringEntry.key, stringStringEntry.value)
        }

        return builder
    }

    override fun parseResponse(s: String?): UserDataBean? {
        return Gson().fromJson(s, UserDataBean::class.java)
    }
}
