/*
 * Builds the HTTPS URL for the activity banner endpoint from HttpConstants.apiHost, adds every
 * params entry as a query parameter, and parses the reply into a LiveBannerBean with JSONUtils.
 */
package com.velmerio.matchmaking.home.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LiveBannerBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class ActivityBannerRequest(private val params: Map<String, String>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/global_config/activity_banner")
        // Uri.Builder encodes each key and value; entries follow the map's iteration order.
        for (entry in params) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder
    }

    override fun parseResponse(json: String?): LiveBannerBean? {
        // Returns the nullable result of JSONUtils.parseJson for the given json.
        return JSONUtils.parseJson(LiveBannerBean::class.java, json)
    }
}
