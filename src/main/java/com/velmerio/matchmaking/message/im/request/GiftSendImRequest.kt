/*
 * Builds an HTTPS request to the gift reward path on the shared API host, returns the
 * constructor's parameter map as Gson JSON from processUrl and parses the reply into a
 * GiftSendResultBean.
 */
package com.velmerio.matchmaking.message.im.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.GiftSendResultBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class GiftSendImRequest(
    private var params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/gift/im_reward")
        return builder
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * The return type is nullable, so callers have to handle a null result from
     * JSONUtils.parseJson.
     */
    override fun parseResponse(response: String?): GiftSendResultBean? {
        return JSONUtils.parseJson(GiftSendResultBean::class.java, response)
    }
}
