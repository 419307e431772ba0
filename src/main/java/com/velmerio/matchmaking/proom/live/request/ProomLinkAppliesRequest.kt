/*
 * Requests the applied endpoint under link_7, sending the caller's map as query parameters and
 * parsing the JSON reply into a ProomLinkAppliesBean.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.ProomLinkAppliesBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class ProomLinkAppliesRequest(private val params: Map<String, String>):CommonHttpRequest()  {
    override fun getUriBuilder(): Uri.Builder {
        var builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/applied")
        val entrySet: Set<Map.Entry<String, String>> = params.entries
        // Each entry is appended as an encoded query parameter, so reserved characters in values
        // are escaped; an empty map yields no query string.
        for ((key, value) in entrySet) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(result: String?): ProomLinkAppliesBean? {
        return Gson().fromJson(result, ProomLinkAppliesBean::class.java)
    }
}
