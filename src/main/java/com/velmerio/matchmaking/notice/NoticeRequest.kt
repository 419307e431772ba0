/*
 * Builds the HTTPS request URI for the public notice list on the configured API host and turns the
 * JSON response into a NoticeListBean.
 */
package com.velmerio.matchmaking.notice

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils
import java.util.HashMap

internal class NoticeRequest(private val params: HashMap<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        uriBuilder.path("/v1/api/notice/public_list")
        val set: Set<MutableMap.MutableEntry<String, String>> = params.entries
        // Each entry becomes a query parameter; HashMap order decides the order of the parameters.
        for ((key, value) in set) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder
    }

    override fun parseResponse(strResp: String?): NoticeListBean? {
        // Returns null when the body cannot be parsed, and NoticeService treats that as a failure.
        return JSONUtils.parseJson(NoticeListBean::class.java, strResp)
    }
}
