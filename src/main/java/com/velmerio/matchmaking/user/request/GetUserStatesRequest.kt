/*
 * Asks for the states of several accounts: the URI is fixed, processUrl wraps the identity list in
 * a JSON object, and the reply goes through JSONUtils into an AccountStatesBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.AccountStatesBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.JSONUtils

/**
 * 获取用户状态
 */
class GetUserStatesRequest(private val identities: List<String>?) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/states")
        }
    }

    override fun processUrl(strData: String?): String {
        identities?.let {
            val map = hashMapOf<String, Any>()
            // An empty list is still wrapped, giving {"identities":[]}; only a null list skips
            // this.
            map["identities"] = it
            return Gson().toJson(map)
        }
        // With null identities the method returns an empty string instead of JSON.
        return ""
    }

    override fun parseResponse(strData: String?): AccountStatesBean? {
        return JSONUtils.parseJson(AccountStatesBean::class.java, strData)
    }
}
