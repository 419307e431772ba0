/*
 * Builds the HTTPS URL for the posts feed, with every params entry as a query parameter, and
 * parses the reply through parseFeeds with the image feed type as the only accepted type.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class DynamicListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/feeds/posts")
        // Each key and value is encoded by Uri.Builder; entries follow the map's iteration order.
        for (entry in params) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseResponse(json: String?): FeedsBean? {
        // The type list holds just FEED_TYPE_IMAGE's value.
        return parseFeeds(json, arrayListOf(FeedType.FEED_TYPE_IMAGE.value))
    }
}
