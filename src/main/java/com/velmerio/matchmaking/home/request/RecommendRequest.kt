/*
 * Builds the request for the recommended users feed. The caller's params become query parameters
 * on a fixed HTTPS path under the shared API host, and the response JSON goes to parseFeeds with
 * the user and banner feed types.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * Desc   :推荐列表
 */
class RecommendRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/feeds/users")
        // Each map entry becomes one query parameter, which Uri.Builder encodes; an empty map
        // leaves the URI with no query.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(json: String?): FeedsBean? {
        return parseFeeds(json, arrayListOf(
            FeedType.FEED_TYPE_USER.value,
            FeedType.FEED_TYPE_BANNER.value))
    }

}
