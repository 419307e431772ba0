/*
 * Builds the HTTPS topic_detail request on the shared API host and turns every map entry into a
 * query parameter. The JSON reply is parsed into a DynamicTopicElementBean.
 */
package com.velmerio.matchmaking.topic.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.DynamicTopicElementBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class TopicDetailRequest(private val params: Map<String, String>): CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.apiHost)
        path("/xitang/v1/feed/topic_detail")
        // Uri.Builder encodes each key and value. An empty map leaves the URL with no query
        // string.
        for (entry in params) {
            appendQueryParameter(entry.key, entry.value)
        }
    }

    override fun parseResponse(json: String?): DynamicTopicElementBean? {
        return JSONUtils.parseJson(DynamicTopicElementBean::class.java, json)
    }
}
