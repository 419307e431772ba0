/*
 * Fetches the current user's experience level with a parameterless request and parses the reply
 * into UserLevelInfoBean, imported from the user package rather than user.model.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.UserLevelInfoBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 获取用户当前经验等级信息
 */
class UserLevelRequest : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/level_info")
        }
    }

    override fun parseResponse(strData: String?): UserLevelInfoBean? {
        // A null reply gives a null bean.
        return Gson().fromJson(strData, UserLevelInfoBean::class.java)
    }
}
