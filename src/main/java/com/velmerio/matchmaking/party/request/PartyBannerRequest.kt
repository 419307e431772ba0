/*
 * Builds the banners address on HttpConstants.apiHost with params as query parameters and parses
 * the reply with JSONUtils.parseJson into LiveBannerBean.
 */
package com.velmerio.matchmaking.party.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class PartyBannerRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/chatting/banners")
        // Values are percent-encoded one entry at a time, in the order the map iterates them.
        for (queryParam in params) {
            uriBuilder.appendQueryParameter(queryParam.key, queryParam.value)
        }
        return uriBuilder
    }

    /**
     * LiveBannerBean comes from the watch package, so the banners reply must match that bean's
     * fields for parsing to fill it.
     */
    override fun parseResponse(s: String?): LiveBannerBean? {
        return JSONUtils.parseJson(LiveBannerBean::class.java, s)
    }
}
