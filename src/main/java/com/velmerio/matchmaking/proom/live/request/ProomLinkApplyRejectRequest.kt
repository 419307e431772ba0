/*
 * Targets the ignore endpoint under link_7; the URL has no query, and processUrl serializes the
 * caller's map to JSON.
 */
package com.velmerio.matchmaking.proom.live.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 *拒绝申请
 */
class ProomLinkApplyRejectRequest(private val params: Map<String, Any>):CommonHttpRequest(){


    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_7/ignore")
        return builder
    }

    /**
     * Non-string values keep their JSON type, so 1 stays a number.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
