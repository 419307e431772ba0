/*
 * Builds the HTTPS URI for the user guard rank path on HttpConstants.apiHost, adds every entry of
 * params as a query parameter, and parses the response body into a GuardBean with JSONUtils.
 */
package com.velmerio.matchmaking.guard.request

import android.net.Uri

import com.velmerio.matchmaking.guard.model.GuardBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * description: 榜单排名
 * @param params 请求参数
 */
class GetGuardInfoRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {


    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/rank/user_guard")
        // Entries are added in the map's iteration order, and an empty map leaves only the bare
        // path.
        params.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        return builder
    }

    override fun parseResponse(response: String?): GuardBean? {
        return JSONUtils.parseJson(GuardBean::class.java, response)
    }
}
