/*
 * Mirrors the face request but targets the ID-card certification path: the params map is turned
 * into JSON in processUrl and the reply is parsed into a UserDetailBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class VerifyRealNameRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/certify/id_card")
        return builder
    }

    /**
     * The paramsJson argument is unused; a new Gson serializes params on every call.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(json: String?): UserDetailBean? {
        return JSONUtils.parseJson(UserDetailBean::class.java, json)
    }
}
