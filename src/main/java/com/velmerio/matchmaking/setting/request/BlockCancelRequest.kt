/*
 * Targets the block/cancel endpoint over https on apiHost. processUrl ignores its paramsJson
 * argument and returns the constructor map serialized by Gson, so the caller's map alone decides
 * the payload.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class BlockCancelRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/block/cancel")
        }
    }

    override fun processUrl(paramsJson: String?): String {
       return Gson().toJson(params)
    }
}
