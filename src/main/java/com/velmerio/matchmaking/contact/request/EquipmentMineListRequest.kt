/*
 * Requests the equipment mine path on the API host with no query parameters and parses the reply
 * into the same EquipmentListBean type that EquipmentListRequest uses.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.velmerio.matchmaking.home.model.EquipmentListBean
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * No parameters.
 */
class EquipmentMineListRequest() : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder().scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/equipment/mine")
        return builder
    }

    /**
     * The result is nullable, so callers must handle a missing or unmapped body.
     */
    override fun parseResponse(json: String?): EquipmentListBean? {
        return JSONUtils.parseJson(EquipmentListBean::class.java, json)
    }
}
