/*
 * Fetches share content: builds an HTTPS URI to pre_share on the configured API host, with every
 * params entry as a query parameter, and parses the JSON reply into a ShareContentBean.
 */
package com.velmerio.matchmaking.share

import android.net.Uri

import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class ShareRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/living/pre_share")
            // Entries are appended in HashMap iteration order, e.g. type=1 and live_id=abc give
            // ?type=1&live_id=abc in either order.
            params.forEach {
                appendQueryParameter(it.key, it.value)
            }
        }
    }


    override fun parseResponse(paramsJson: String?): ShareContentBean? {
        return JSONUtils.parseJson(ShareContentBean::class.java, paramsJson)
    }
}
