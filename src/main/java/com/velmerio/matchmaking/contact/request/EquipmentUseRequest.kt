/*
 * Request to the equipment adorn path on the API host; processUrl ignores paramsJson and returns
 * the non-null constructor map serialised to JSON by Gson.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class EquipmentUseRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/equipment/adorn")
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
