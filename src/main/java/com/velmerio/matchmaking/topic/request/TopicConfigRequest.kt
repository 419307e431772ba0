/*
 * Builds the HTTPS request for the feed dynamic_config endpoint on the shared API host and sends
 * no query parameters. The JSON reply is parsed into a FeedTopicInfoBean.
 */
package com.velmerio.matchmaking.topic.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedTopicInfoBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class TopicConfigRequest: CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(HttpConstants.apiHost)
        path("/xitang/v1/feed/dynamic_config")
    }

    override fun parseResponse(json: String?): FeedTopicInfoBean? {
        return JSONUtils.parseJson(FeedTopicInfoBean::class.java, json)
    }
}
