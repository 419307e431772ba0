/*
 * Requests the room audiences endpoint, passing the caller's map as URL query parameters and
 * reading the JSON reply into a UserDataBean.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.UserDataBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomGetAudienceRequest(private val params: Map<String, String>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        var builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/room/audiences")
        val entrySet: Set<Map.Entry<String, String>> = params.entries
        // One encoded query parameter per entry, in map iteration order; an empty map sends none.
        for ((key, value) in entrySet) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(result: String?): UserDataBean? {
        // Gson gives null for a null result.
        return Gson().fromJson(result, UserDataBean::class.java)
    }
}
