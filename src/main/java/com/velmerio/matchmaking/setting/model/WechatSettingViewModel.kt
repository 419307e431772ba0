/*
 * Sends a new WeChat contact to the server and reports the outcome through LiveData. updateWechat
 * puts the value under a single "wechat" key, builds an UpdateContactRequest and runs it on a
 * fresh engine from HttpEngineFactory, whose callback hands the reply to onUpdateResponse. A
 * UserDetailBean reply is stored through UserManager together with the raw body, then
 * updateSuccess becomes true and an event is logged.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.setting.request.UpdateContactRequest
import com.velmerio.matchmaking.statistics.EventManager
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

class WechatSettingViewModel : ViewModel() {
    val wechatLoading = MutableLiveData<Boolean>()
    val updateSuccess = MutableLiveData<Boolean>()

    private fun onUpdateResponse(request: IRequest, response: IResponse) {
        if (response.data is UserDetailBean) {
            UserManager.saveUserDetail(
                response.data as UserDetailBean,
                response.body
            )
            // Observers of updateSuccess only see true after the user detail has been saved, so
            // they can read fresh data.
            updateSuccess.value = true
            EventManager.sendEvent("weixin_setup_successful")
        } else {
            // Every reply that is not a UserDetailBean is cast to FailureCodeMsg, and its message
            // is what the toast shows.
            val bean = response.data as Failure.FailureCodeMsg
            ToastUtils.showShortToast(AppEnv.getContext(), bean.message)
            updateSuccess.value = false
        }
    }

    fun updateWechat(wechat: String) {
        val params = HashMap<String, Any>()
        params["wechat"] = wechat
        val request = UpdateContactRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request1, response ->
            onUpdateResponse(request1, response)
        }
        engine.execute()
    }
}
