/*
 * Builds the same rooms feed URL as FeedsRequest, with every params entry as a query parameter,
 * but hands parseFeeds a different type list.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class JiaoyouFeedsRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/feeds/rooms")
        // Each key and value is encoded by Uri.Builder; entries follow the map's iteration order.
        for (entry in params) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseResponse(json: String?): FeedsBean? {
        // The list holds a bare 0 followed by the FEED_TYPE_MULTI_LIVE and FEED_TYPE_BANNER
        // values.
        return parseFeeds(json, arrayListOf(0, FeedType.FEED_TYPE_MULTI_LIVE.value,
            FeedType.FEED_TYPE_BANNER.value))
    }
}
