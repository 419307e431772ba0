/*
 * Builds a parameterless HTTPS URL for the quick match live endpoint and parses the reply into a
 * RecommendLiveBean with JSONUtils.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.home.ui.RecommendLiveBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class RecommendLiveRequest: CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        // The request adds no query parameters, so the URL is the host plus this path only.
        builder.path("/xitang/v1/feeds/quick_match_live")
        return builder
    }

    override fun parseResponse(json: String?): RecommendLiveBean? {
        // The result is nullable, following JSONUtils.parseJson.
        return JSONUtils.parseJson(RecommendLiveBean::class.java, json)
    }

}
