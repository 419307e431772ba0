/*
 * Requests the equipment list path on the API host, passing the constructor map as query
 * parameters, and parses the reply into EquipmentListBean.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.velmerio.matchmaking.home.model.EquipmentListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class EquipmentListRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder().scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/equipment/list")
        // Each entry becomes one query parameter, e.g. {"page" to "1"} appends page=1, in the
        // map's iteration order.
        for (key in params.keys) {
            builder.appendQueryParameter(key, params[key])
        }
        return builder
    }

    override fun parseResponse(json: String?): EquipmentListBean? {
        // A body JSONUtils cannot map gives whatever that utility returns, so callers must handle
        // null.
        return JSONUtils.parseJson(EquipmentListBean::class.java, json)
    }
}
