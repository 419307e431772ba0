/*
 * Requests gift preload resource info from the resources path, sending each params entry as a
 * query parameter. The JSON reply is parsed into a GiftPreloadBean.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.GiftPreloadBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 获取礼物预加载资源信息请求
 */
class GiftGetVersionRequest(private val params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/gift/resources")
        // An empty map gives the bare path with no query string, and keys cannot repeat because
        // params is a Map.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(responseJson: String?): GiftPreloadBean? {
        return JSONUtils.parseJson(GiftPreloadBean::class.java, responseJson)
    }
}
