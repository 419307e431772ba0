/*
 * Overrides two hooks of CommonHttpRequest to fetch one post: getUriBuilder puts the read-only
 * params map into the query of the post info URL, and parseResponse hands the body to parseFeed,
 * which yields a FeedBean.
 */
package com.velmerio.matchmaking.dynamic.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.parseFeed
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class DynamicDetailRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    /**
     * build target api url
     * @return url in format: api_host?xx=xxx&xx=xxx
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
                .authority(HttpConstants.apiHost)
                .path("/v1/api/posts/info")

        // Each entry becomes one encoded query parameter, and an empty map leaves the bare path.
        for (entry in params.entries) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    /**
     * parse json string to Bean
     */
    override fun parseResponse(dataStr: String?): FeedBean? {
        // The body is not parsed here. parseFeed from the live model package does that work and
        // picks the FeedBean it returns.
        return parseFeed(dataStr)
    }
}
