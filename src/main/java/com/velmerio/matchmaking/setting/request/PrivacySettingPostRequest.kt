/*
 * Builds an HTTPS request for the account preference path on the shared API host, sends the
 * constructor map as JSON, and returns the raw response text.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class PrivacySettingPostRequest(private val params: Map<String, Any?>) : CommonHttpRequest() {

    /**
     * Ignores paramsJson; Gson serializes the map, so null values are left out of the output.
     */
    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params);
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder();
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/account/preference")
        return builder;
    }

    override fun parseResponse(s: String?): Any? {
        return s;
    }

}
