/*
 * Builds an HTTPS request to the backpack gift reward path on the shared API host, sends the
 * constructor's parameter map as Gson JSON and parses the reply into a BackpackSendResultBean.
 */
package com.velmerio.matchmaking.message.im.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.BackpackSendResultBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class BackpackSendImRequest(
    private val params: Map<String, Any>
) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/v1/api/backpack_gift/im_reward")
        return builder
    }

    /**
     * The paramsJson argument is ignored; only the map given at construction is serialized and
     * returned.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    override fun parseResponse(response: String?): BackpackSendResultBean? {
        return JSONUtils.parseJson(BackpackSendResultBean::class.java, response)
    }
}
