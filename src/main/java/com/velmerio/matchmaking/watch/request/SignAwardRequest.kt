/*
 * Builds the HTTPS address of the new_comer sign award endpoint, with each map entry as a query
 * parameter, and parses the JSON reply into a SignAwardBean through JSONUtils. A null result or
 * one that fails isValid is what callers must handle.
 */
package com.velmerio.matchmaking.watch.request

import android.net.Uri
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 签到奖励
 * @param params 请求参数
 */
class SignAwardRequest(private val params: Map<String, String?>) : CommonHttpRequest() {
    /*
       当前Request所对应的URL
        */
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        // Unlike the other requests in this package, this one uses shareHost rather than apiHost,
        // so changing the API host does not move this call.
        builder.authority(HttpConstants.shareHost)
        builder.path("/xitang/new_comer/sign/award")
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(json: String?): SignAwardBean? {
        return JSONUtils.parseJson(SignAwardBean::class.java, json)
    }
}
