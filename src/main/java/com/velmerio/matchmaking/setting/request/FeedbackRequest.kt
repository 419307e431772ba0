/*
 * Targets the feedback/complain endpoint over https on apiHost. processUrl discards paramsJson and
 * returns the constructor map serialized by Gson, so that map is the entire payload.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class FeedbackRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/feedback/complain")
        }
    }

    override fun processUrl(paramsJson: String?): String {
       return Gson().toJson(params)
    }
}
