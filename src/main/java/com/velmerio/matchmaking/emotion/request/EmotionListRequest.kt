/*
 * Describes the GET for the emotion list: an HTTPS URL on the shared API host with a fixed path,
 * and a parser that maps the response JSON into an EmotionBean through JSONUtils.
 */
package com.velmerio.matchmaking.emotion.request

import android.net.Uri

import com.velmerio.matchmaking.emotion.model.EmotionBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class EmotionListRequest : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/emotion/list")
        return builder
    }

    override fun parseResponse(json: String?): EmotionBean? {
        return JSONUtils.parseJson(EmotionBean::class.java, json)
    }
}
