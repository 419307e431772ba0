/*
 * Fetches the user's block list from the block/mine endpoint on apiHost. Each params entry becomes
 * a query parameter, and parseResponse turns the reply text into a BlockedBean through JSONUtils.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.setting.model.BlockedBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class BlockListRequest(private val params: MutableMap<String, String>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/block/mine")
            // Example: a map {page=1, size=20} gives ?page=1&size=20 in the map's iteration order,
            // with Uri.Builder encoding each key and value.
            params.forEach { (key, value) ->
                appendQueryParameter(key, value)
            }
        }
    }

    override fun parseResponse(string: String?): BlockedBean? {
        return JSONUtils.parseJson(BlockedBean::class.java, string)
    }
}
