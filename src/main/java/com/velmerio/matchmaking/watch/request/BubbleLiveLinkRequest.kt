/*
 * Builds the HTTPS address of the live-link bubble endpoint on the API host, carrying each entry
 * of the caller's map as a query parameter, and parses the JSON reply into a PopupBean through
 * JSONUtils.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.popup.PopupBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 邀连麦气泡
 * @param params 请求参数
 */
class BubbleLiveLinkRequest(private val params: Map<String, String?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/bubble/live_link")
        // Entries are appended in the map's iteration order, and map keys are unique, so no
        // parameter name repeats.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }
    override fun parseResponse(json: String?): PopupBean? {
        return JSONUtils.parseJson(PopupBean::class.java, json)
    }
}
