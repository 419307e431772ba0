/*
 * Builds an HTTPS request for the update_contact path on the shared API host, sends the
 * constructor map as JSON, and parses the reply into a UserDetailBean.
 */
package com.velmerio.matchmaking.setting.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

class UpdateContactRequest(
    private val params: Map<String, Any?>) : CommonHttpRequest() {

    override fun processUrl(paramsJson: String?): String {
        return Gson().toJson(params);
    }

    override fun getUriBuilder(): Uri.Builder {
        val builder = Uri.Builder();
        builder.scheme("https")
        builder.authority(HttpConstants.apiHost)
        builder.path("/xitang/v1/account/update_contact")
        return builder;
    }

    override fun parseResponse(s: String?): UserDetailBean? {
        // If the response text is null or empty, Gson returns null; malformed JSON makes Gson
        // throw instead.
        return Gson().fromJson(s, UserDetailBean::class.java);
    }

}
