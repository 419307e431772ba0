/*
 * Targets delete_greet on pkHost rather than apiHost. processUrl discards paramsJson and returns
 * the constructor map serialized by Gson, so that map forms the entire payload.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class GreetDeleteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.pkHost)
            path("/platform/v1/message/delete_greet")
        }
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
