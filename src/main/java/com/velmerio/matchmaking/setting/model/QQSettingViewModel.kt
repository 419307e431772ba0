/*
 * Sends a QQ value as a contact update through a new HTTP engine and reports the outcome in
 * qqResult. When the response data is a UserDetailBean, it is saved together with the raw body and
 * a statistics event is sent. Any other data is treated as a FailureCodeMsg whose message is shown
 * as a toast, and the result is false.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.setting.request.UpdateContactRequest
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

class QQSettingViewModel : ViewModel() {

    val qqBound = MutableLiveData<Boolean>()

    val qqResult = MutableLiveData<Boolean>()

    private fun onQqResponse(model: QQSettingViewModel, qqNumber: IRequest, response: IResponse) {
        if (response.data is UserDetailBean) {
            (response.data as UserDetailBean).apply {
                UserManager.saveUserDetail(this, response.body)
            }
            model.qqResult.value = true
            EventManager.sendEvent("qq_setup_successful")
        } else {
            val codeMsg = response.data as Failure.FailureCodeMsg
            ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            model.qqResult.value = false
        }
    }

    fun bindQq(wechat: String) {
        // The argument is sent under the "qq" key.
        val params = hashMapOf<String, String>(
            "qq" to wechat
        )
        UpdateContactRequest(params).apply {
            val engine = HttpEngineFactory.create()
            engine.setRequest(this)
            // this@QQSettingViewModel is required because the bare this inside apply is the
            // request.
            engine.setCallback { request, response ->
                onQqResponse(this@QQSettingViewModel, request, response)
            }
            engine.execute()
        }
    }

}
