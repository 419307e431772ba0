/*
 * Targets the posts delete endpoint with no query string; processUrl returns the params as a Gson
 * JSON object, and the reply is parsed as feeds of the image type only.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.parseFeeds
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class DynamicDeleteRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/posts/delete")
        return builder
    }

    /**
     * Ignores paramsJson and serializes only params, e.g. mapOf("a" to "1") becomes {"a":"1"}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): FeedsBean? {
        // Only FEED_TYPE_IMAGE's value is passed to parseFeeds as the accepted type list.
        return parseFeeds(json, arrayListOf(FeedType.FEED_TYPE_IMAGE.value))
    }
}
