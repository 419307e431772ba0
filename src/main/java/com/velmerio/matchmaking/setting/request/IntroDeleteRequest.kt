/*
 * Targets the delete_intro user-info endpoint on apiHost. processUrl discards paramsJson and
 * returns the constructor map serialized by Gson, making that map the whole payload.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class IntroDeleteRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info/delete_intro")
        }
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
