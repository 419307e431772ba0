/*
 * Builds the user search URI on the configured API host, adding each params entry as a query
 * parameter, and parses the response JSON into a SearchUsersBean.
 */
package com.velmerio.matchmaking.search.request

import android.net.Uri
import com.velmerio.matchmaking.search.model.SearchUsersBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class SearchMatchMakerRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/feeds/user/search")
        // Uri.Builder encodes keys and values, so callers pass them raw.
        for (it in params) {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseResponse(response: String?): SearchUsersBean? {
        return JSONUtils.parseJson(SearchUsersBean::class.java, response)
    }
}
