/*
 * Targets the live feedback endpoint on the API host with no query parameters. It returns the
 * constructor map as Gson JSON from processUrl and leaves the reply to CommonHttpRequest.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 提交 问题反馈
 */
class LiveFeedbackRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/live/feedback")
        return builder
    }

    /**
     * The paramsJson argument is ignored; the returned string is built only from the constructor
     * map.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
