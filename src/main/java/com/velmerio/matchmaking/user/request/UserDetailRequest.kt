/*
 * Fetches a user's profile from user/info, the path the modify requests also use, with the
 * caller's map appended as query parameters; the reply becomes a UserDetailBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * UserBean [UserDetailBean] 的请求类
 *
 * @param params 查询参数
 */
class UserDetailRequest(private val params: Map<String, String>) : CommonHttpRequest() {

    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info")
            // An empty map leaves the URI without a query string.
            params.forEach {
                appendQueryParameter(it.key, it.value)
            }
        }
    }

    override fun parseResponse(strData: String?): UserDetailBean? {
        return Gson().fromJson(strData, UserDetailBean::class.java)
    }

}
