/*
 * Requests the gift panel over HTTPS with each params entry as a query parameter. It returns the
 * raw JSON string for the caller to parse.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取礼物面板信息请求
 */
class GiftGetPanelRequest(private var params: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/gift/panel")
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    /**
     * No parsing is done here; the body, or null, is returned as is.
     */
    override fun parseResponse(responseJson: String?): String? {
        return responseJson
    }
}
