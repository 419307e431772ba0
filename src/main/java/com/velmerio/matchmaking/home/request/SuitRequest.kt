/*
 * Requests the suited-feeds endpoint on the shared API host without query parameters, and passes
 * the response JSON to parseFeeds with only the user feed type.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class SuitRequest : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/feeds/suited")
        return builder
    }

    override fun parseResponse(json: String?): FeedsBean? {
        // This has the same shape as the related request and differs only in its path and the
        // single feed type value given to the parser.
        return parseFeeds(json, arrayListOf(FeedType.FEED_TYPE_USER.value,
        ))
    }

}
