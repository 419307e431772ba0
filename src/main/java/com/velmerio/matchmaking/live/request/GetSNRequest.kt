/*
 * Requests the living/sn path on the API host as a GET built from queryParams, and hands the reply
 * to JSONUtils to produce a LivePrepareBean.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LivePrepareBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GetSNRequest(private val queryParams: Map<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)

        builder.path("/v1/api/living/sn")
        for (stringStringEntry in queryParams.entries) {
            builder.appendQueryParameter(stringStringEntry.key, stringStringEntry.value)
        }

        return builder
    }

    /**
     * Parsing goes through JSONUtils.parseJson instead of a new Gson instance. The class is passed
     * first and the text second, and null or malformed input is handled however that helper
     * handles it.
     */
    override fun parseResponse(s: String?): LivePrepareBean? {
        return JSONUtils.parseJson(LivePrepareBean::class.java, s)
    }
}
