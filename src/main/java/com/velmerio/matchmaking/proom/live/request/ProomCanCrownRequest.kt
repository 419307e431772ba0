/*
 * Requests the crown_info endpoint with the caller's map sent as URL query parameters, and reads
 * the reply body as JSON into an AngelCanCrownBean.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.velmerio.matchmaking.proom.live.model.AngelCanCrownBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomCanCrownRequest(private val params: Map<String, String>):CommonHttpRequest(){

    override fun getUriBuilder(): Uri.Builder {
        var builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/crown_info")
        val entrySet: Set<Map.Entry<String, String>> = params.entries
        // Each entry becomes one encoded query parameter, in the map's iteration order; an empty
        // map leaves the URL with no query.
        for ((key, value) in entrySet) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(result: String?): AngelCanCrownBean? {
        return Gson().fromJson(result, AngelCanCrownBean::class.java)
    }
}
