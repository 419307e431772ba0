/*
 * Targets the link accept endpoint on the API host, with no query parameters. The constructor map
 * leaves this request through processUrl as Gson-serialized JSON, and the reply is parsed into a
 * LinkStreamBean.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 *  接受邀请连麦
 */
class LinkAcceptRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_3/accept")
        return builder
    }

    /**
     * Ignores the paramsJson handed in by the base class and returns the constructor map
     * serialized by a new Gson, so only the caller's map decides the content.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): LinkStreamBean? {
        return JSONUtils.parseJson(LinkStreamBean::class.java, json)
    }
}
