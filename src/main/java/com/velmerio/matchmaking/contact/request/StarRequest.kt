/*
 * Request to the follow add path on the API host; processUrl ignores the incoming paramsJson and
 * returns the string map serialised to JSON by Gson.
 */
package com.velmerio.matchmaking.contact.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class StarRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("https")
            .authority(HttpConstants.apiHost)
            .path("/v1/api/follow/add")
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }
}
