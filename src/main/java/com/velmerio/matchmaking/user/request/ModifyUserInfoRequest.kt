/*
 * Updates the user's own profile: processUrl serializes the caller's field map to JSON as it
 * stands, and parseResponse reads the reply into a UserDetailBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 更新自己的详细资料
 */
class ModifyUserInfoRequest(private val params: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info")
        }
    }

    override fun processUrl(strData: String?) : String {
       // Keys are neither checked nor renamed, so {name=A} becomes {"name":"A"}; the caller must
       // supply the field names the server expects.
       return Gson().toJson(params)
    }

    override fun parseResponse(strData: String?): UserDetailBean? {
        return Gson().fromJson(strData, UserDetailBean::class.java)
    }
}
