/*
 * Describes the HTTPS call to the app-config endpoint on the shared API host, sending the key map
 * as Gson JSON and parsing the reply into AppConfigsBean, which AppConfigService then checks.
 */
package com.velmerio.matchmaking.config

import android.net.Uri
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

class AppConfigsRequest(
    private val params: HashMap<String, Any?>
) : CommonHttpRequest() {
	override fun getUriBuilder(): Uri.Builder {
		return Uri.Builder().apply {
			scheme("https")
			authority(HttpConstants.apiHost)
			path("/v1/config/app_configs")
		}
	}

	override fun processUrl(params: String?): String {
		return Gson().toJson(this.params)
	}

    override fun parseResponse(response: String?): AppConfigsBean? {
        return JSONUtils.parseJson(AppConfigsBean::class.java, response)
    }
}
