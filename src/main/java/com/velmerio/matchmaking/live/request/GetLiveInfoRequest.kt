/*
 * Requests live info from the API host as a GET whose query is built from queryParams, and maps
 * the reply into a LiveInfoBean.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GetLiveInfoRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/living/info")
        for (stringStringEntry in queryParams.entries) {
            builder.appendQueryParameter(stringStringEntry.key, stringStringEntry.value)
        }

        return builder
    }

    /**
     * A new Gson instance parses each reply, and a null or empty s yields null rather than an
     * exception, so callers must check the result before using it.
     */
    override fun parseResponse(s: String?): LiveInfoBean? {
        return Gson().fromJson(s, LiveInfoBean::class.java)
    }
}
