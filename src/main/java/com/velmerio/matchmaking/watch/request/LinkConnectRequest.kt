/*
 * Targets the link connect endpoint on the API host, with no query parameters. It returns the
 * constructor map as Gson JSON from processUrl and parses the reply into a LiveInfoBean through
 * JSONUtils.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 连接
 */
class LinkConnectRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_3/connect")
        return builder
    }

    /**
     * The base class's paramsJson is ignored in favour of serializing the constructor map, so the
     * map must hold every value this call needs.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): LiveInfoBean? {
        return JSONUtils.parseJson(LiveInfoBean::class.java, json)
    }
}
