/*
 * Builds the backpack gift reward call. The URL has a fixed path and no query parameters.
 * processUrl returns params serialized to JSON by Gson, and the reply is parsed into a
 * BackpackSendResultBean.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.BackpackSendResultBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class BackpackSendRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/backpack_gift/live_reward")
    }

    /**
     * bodyJson is ignored; the output depends only on the params given to the constructor.
     */
    override fun processUrl(bodyJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(responseJson: String?): BackpackSendResultBean? {
        return JSONUtils.parseJson(BackpackSendResultBean::class.java, responseJson)
    }
}
