/*
 * Writes personality selections to the same path as ModifyUserInfoRequest; it differs only in
 * nesting the selection map under a postulate key before serializing.
 */
package com.velmerio.matchmaking.user.request

import android.net.Uri
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.google.gson.Gson
import com.dalrivex.constants.HttpConstants
import com.dalrivex.request.CommonHttpRequest

/**
 * 写入个性选择, 和修改用户信息用同一个 API，并且返回参数都是 userBean
 */
class ModifyUserSelectionRequest(private val selection: Map<String, Any>) : CommonHttpRequest() {
    override fun getUriBuilder(): Uri.Builder {
        return Uri.Builder().apply {
            scheme("https")
            authority(HttpConstants.apiHost)
            path("/v1/api/user/info")
        }
    }

    override fun processUrl(strData: String?) : String {
        val map = hashMapOf<String, Any>()
        // For a selection {a=1} the string is {"postulate":{"a":1}}; the inner map is serialized
        // unchanged.
        map["postulate"] = selection
        return Gson().toJson(map)
    }

    override fun parseResponse(strData: String?): UserDetailBean? {
        return Gson().fromJson(strData, UserDetailBean::class.java)
    }
}
