/*
 * Fetches live gift mission info from the API host: the constructor's params map is sent as a JSON
 * object, and the reply is read back as a LiveMissionInfoBean.
 */
package com.velmerio.matchmaking.mission.request

import android.net.Uri
import com.velmerio.matchmaking.mission.model.LiveMissionInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * The map is fixed per instance, so each call with different params needs a new request.
 */
class LiveGiftMissionRequest(private val params:Map<String,String>) : CommonHttpRequest() {

    override fun parseResponse(response: String?): Any {
        // The whole response body is mapped onto LiveMissionInfoBean; fields missing from the JSON
        // stay null.
        return Gson().fromJson(response, LiveMissionInfoBean::class.java)
    }

    override fun processUrl(paramsJson: String?): String {
        // The body is built only from the constructor params; the paramsJson argument is not used.
        return Gson().toJson(params)
    }

    override fun getUriBuilder(): Uri.Builder {
        val uriBuilder = Uri.Builder()
        // Always https, on the host HttpConstants.apiHost holds when the builder is made.
        uriBuilder.scheme("https")
        uriBuilder.authority(HttpConstants.apiHost)
        // The path is fixed, so the params map is the only per-call input.
        uriBuilder.path("/xitang/v1/bubble/live_gift_mission")
        return uriBuilder

    }


}
