/*
 * Fetches custom greetings from pkHost rather than apiHost, and each params entry becomes a query
 * parameter. parseResponse then turns the reply text into a GreetListBean through JSONUtils.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.setting.model.GreetListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GreetListRequest(private val params: MutableMap<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.pkHost)
            path("/platform/v1/message/custom_greets")
            // Example: {type=1} gives ?type=1. An empty map leaves the URL with no query string.
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseResponse(string: String?): GreetListBean? {
        return JSONUtils.parseJson(GreetListBean::class.java, string)
    }
}
