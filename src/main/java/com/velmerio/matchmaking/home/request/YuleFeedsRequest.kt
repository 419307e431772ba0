/*
 * Builds the request for the rooms feed. The URI carries only scheme, host and path, processUrl
 * turns the params map into JSON, and the response is parsed for the yule, banner and mini banner
 * feed types.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class YuleFeedsRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/feeds/rooms")
        return builder
    }

    /**
     * Ignores paramsJson and returns Gson's JSON of params, so values of any type are written as
     * Gson serializes them; for example, a map of page to 1 becomes {"page":1}.
     */
    override fun processUrl(paramsJson: String?): String {
        val gson = Gson()
        val json = gson.toJson(params)
        return json
    }

    override fun parseResponse(json: String?): FeedsBean? {
        return parseFeeds(json, arrayListOf(
            FeedType.FEED_TYPE_YULE.value,
            FeedType.FEED_TYPE_BANNER.value,
            FeedType.FEED_TYPE_MINI_BANNER.value
        ))
    }
}
