/*
 * Fetches the backpack gift list over HTTPS from the API host. Every params entry is appended as a
 * query parameter, and the JSON reply is parsed into a BackpackBean.
 */
package com.velmerio.matchmaking.gift.request

import android.net.Uri
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class BackpackPanelRequest(private var params: Map<String, String>) :
    CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/backpack_gift/list")
        // Entries are appended in map iteration order, and Uri.Builder encodes each key and value.
        for ((key, value) in params) {
            builder.appendQueryParameter(key, value)
        }
        return builder
    }

    override fun parseResponse(responseJson: String?): BackpackBean? {
        return JSONUtils.parseJson(BackpackBean::class.java, responseJson)
    }
}
