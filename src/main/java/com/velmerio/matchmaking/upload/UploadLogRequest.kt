/*
 * Describes the HTTPS call to the app-log report endpoint on the API host. No query parameters are
 * added to it.
 */
package com.velmerio.matchmaking.upload

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class UploadLogRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/report/app_log")
        return builder
    }


    // 重写serializeParams方法，将params转换为JSON字符串
    override fun processUrl(paramsJson: String?): String {
        // Ignores paramsJson and returns the params map as Gson JSON, so reportLog's map becomes
        // {"log_url":"<path>"}.
        return Gson().toJson(params)
    }

}
