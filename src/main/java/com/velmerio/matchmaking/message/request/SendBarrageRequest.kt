/*
 * Targets the room barrage endpoint and answers processUrl with the constructor's map serialized
 * by Gson.
 */
package com.velmerio.matchmaking.message.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class SendBarrageRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/room/barrage")
        }
    }

    /**
     * The incoming paramsJson is ignored; output depends only on params, e.g. mapOf("text" to
     * "hi") gives {"text":"hi"}.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
