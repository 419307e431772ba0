/*
 * Targets the rooms feed path, puts every params entry in the query string and also returns them
 * as JSON from processUrl, then parses the reply as party, banner and mini banner feeds.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PartyFeedsRequest(
    private val params: Map<String, String>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        // Appending the query before setting the path is harmless because Uri.Builder keeps path
        // and query separately.
        params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        builder.path("/v1/api/feeds/rooms")
        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        // Ignores paramsJson; the same params already in the query string are serialized again
        // here with Gson.
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): FeedsBean? {
        // Passes FEED_TYPE_PARTY, FEED_TYPE_BANNER and FEED_TYPE_MINI_BANNER values to parseFeeds.
        return parseFeeds(json,
            arrayListOf(FeedType.FEED_TYPE_PARTY.value, FeedType.FEED_TYPE_BANNER.value,
                FeedType.FEED_TYPE_MINI_BANNER.value))
    }
}
