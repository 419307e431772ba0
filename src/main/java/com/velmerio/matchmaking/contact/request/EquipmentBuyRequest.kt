/*
 * Request to the equipment buy path on the API host over https; processUrl ignores the incoming
 * paramsJson and returns the constructor map serialised to JSON by Gson.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class EquipmentBuyRequest(private val params: Map<String, Any>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/equipment/buy")
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
