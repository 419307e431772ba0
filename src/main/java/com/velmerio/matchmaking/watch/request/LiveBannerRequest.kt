/*
 * Builds the HTTPS address of the living corner endpoint on the API host, turning each entry of
 * the caller's map into a query parameter, and parses the JSON reply into a LiveBannerBean through
 * JSONUtils.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 获取会话banner
 * @param params 请求参数
 */
class LiveBannerRequest(private val params: Map<String, String?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/living/corner")
        // Parameters follow the map's iteration order, and an empty map leaves the address with
        // the path only.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    override fun parseResponse(json: String?): LiveBannerBean? {
        return JSONUtils.parseJson(LiveBannerBean::class.java, json)
    }
}
