/*
 * Targets the link reject endpoint on the API host and returns the constructor map as Gson JSON
 * from processUrl. It has no parseResponse, so CommonHttpRequest decides what the reply becomes.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 拒绝连麦
 */
class LinkRejectRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_3/reject")
        return builder
    }

    /**
     * Returns only the serialized constructor map and discards the paramsJson argument.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
