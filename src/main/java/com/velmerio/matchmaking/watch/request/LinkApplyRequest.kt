/*
 * Targets the link apply endpoint on the API host, without query parameters. It hands the
 * constructor map to the base class as Gson-serialized JSON through processUrl and parses the
 * reply into a LinkTicketBean.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 *  发起邀请连麦
 */
class LinkApplyRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    /*
    当前Request所对应的URL
     */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/link_3/apply")
        return builder
    }

    /**
     * The incoming paramsJson is discarded; the returned string is built only from the map passed
     * to the constructor.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): LinkTicketBean? {
        return JSONUtils.parseJson(LinkTicketBean::class.java, json)
    }
}
