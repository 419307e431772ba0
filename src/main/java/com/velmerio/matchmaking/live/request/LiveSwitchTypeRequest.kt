/*
 * Switches the live type through living/switch_type on the API host, sending queryParams as JSON
 * from processUrl and reading the reply into a LiveInfoBean through JSONUtils.
 */
package com.velmerio.matchmaking.live.request

import android.net.Uri
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class LiveSwitchTypeRequest(private val queryParams: Map<String, Any>) : CommonHttpRequest() {
    /**
     * paramsJson is ignored in favour of serializing queryParams, so each call sends exactly the
     * map given to the constructor.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(queryParams)
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/living/switch_type")
        return builder
    }

    /**
     * Unlike the other parsers here, the return type is declared non-null, while parsing is still
     * delegated to JSONUtils.parseJson.
     */
    override fun parseResponse(s: String?): LiveInfoBean {
        return JSONUtils.parseJson(LiveInfoBean::class.java, s)
    }
}
