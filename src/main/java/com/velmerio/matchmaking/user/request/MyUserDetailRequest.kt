/*
 * Loads the signed-in user's own profile from the my_info path with no parameters and parses it
 * into a UserDetailBean.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取自己的详细资料
 */
class MyUserDetailRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            // UserDetailRequest reads the same bean type from user/info with query parameters
            // instead.
            path("/v1/api/user/my_info")
        }
    }

    override fun parseResponse(strData: String?): UserDetailBean? {
        return Gson().fromJson(strData, UserDetailBean::class.java)
    }
}
