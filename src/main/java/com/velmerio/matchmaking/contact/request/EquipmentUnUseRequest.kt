/*
 * Request to the equipment un_adorn path on the API host; processUrl returns the constructor map
 * as Gson JSON, and Gson by default leaves out entries whose value is null.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class EquipmentUnUseRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/equipment/un_adorn")
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
