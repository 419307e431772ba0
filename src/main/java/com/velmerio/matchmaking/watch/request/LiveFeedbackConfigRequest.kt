/*
 * Builds the HTTPS address of the live feedback_config endpoint on the API host, with each map
 * entry as a query parameter. Unlike the JSONUtils-based requests in this package, it parses the
 * reply into a LiveFeedbackConfigBean directly with Gson.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.ui.LiveFeedbackConfigBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

/**
 * 获取用户反馈配置信息
 */
class LiveFeedbackConfigRequest(private val params: Map<String, String?>):
    CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/live/feedback_config")
        // An empty map yields the bare path; otherwise entries are appended in the map's iteration
        // order.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    @Throws(JSONException::class)
    override fun parseResponse(json: String?): LiveFeedbackConfigBean? {
        // Gson returns null when the body is null, and fromJson throws when the body cannot be
        // read as the bean.
        val gson = Gson()
        return gson.fromJson(json, LiveFeedbackConfigBean::class.java)
    }
}
