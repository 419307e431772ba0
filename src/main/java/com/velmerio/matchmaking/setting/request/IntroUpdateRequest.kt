/*
 * Uploads intro data to upload_intro on apiHost, with the constructor map serialized by Gson as
 * the payload. Unlike the other requests, parseResponse reads the reply into a UserDetailBean with
 * Gson directly rather than JSONUtils.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import org.json.JSONException

class IntroUpdateRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info/upload_intro")
        }
    }

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params)
    }

    /**
     * Gson.fromJson returns null when given a null string, so a missing body yields a null bean.
     */
    @Throws(JSONException::class)
    override fun parseResponse(string: String?): UserDetailBean? {
        return Gson().fromJson(string, UserDetailBean::class.java)
    }
}
