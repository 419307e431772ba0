/*
 * Lists link applications from the link_3/applied path on the API host, sends queryParams as the
 * URL query, and parses the reply with Gson into a LinkAppliesBean.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LinkAppliesBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class LinkAppliesRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/link_3/applied")
        // Every pair becomes one parameter, so {"a":"1","b":"2"} yields ?a=1&b=2, in the map's
        // iteration order.
        for (stringStringEntry in queryParams.entries) {
            builder.appendQueryParameter(stringStringEntry.key, stringStringEntry.value)
        }

        return builder
    }

    override fun parseResponse(s: String?): LinkAppliesBean? {
        return Gson().fromJson(s, LinkAppliesBean::class.java)
    }
}
