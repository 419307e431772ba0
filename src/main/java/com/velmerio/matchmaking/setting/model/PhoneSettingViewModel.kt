/*
 * Asks the server to send a verification code to a phone number, then submits the number with a
 * code to change the user's contact. Each call builds a request and hands it to a fresh HTTP
 * engine. The engine's callback goes to a private handler that shows any error as a toast and
 * reports the outcome as a Boolean: codeRequestResult for the code request, phoneUpdateResult for
 * the update. A successful update also saves the returned user detail and sends a statistics
 * event.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.setting.request.GetContactCodeRequest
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

class PhoneSettingViewModel : ViewModel() {

    val phoneCodeSent = MutableLiveData<Boolean>()
    val contactUpdated = MutableLiveData<Boolean>()

    val codeRequestResult = MutableLiveData<Boolean>()
    val phoneUpdateResult = MutableLiveData<Boolean>()

    private fun onPhoneCodeResponse(model: PhoneSettingViewModel, request: IRequest, response: IResponse) {
        // Only code 200 counts as success here; any other code is converted with toFailureCodeMsg
        // before deciding.
        if (response.code == 200) {
            model.codeRequestResult.value = true
        } else {
            val error = response.toFailureCodeMsg()
            // error code 1005 is handled like a successful request
            if (error.code == 1005) {
                model.codeRequestResult.value = true
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                model.codeRequestResult.value = false
            }
        }
    }

    fun requestPhoneCode(phone: String) {
        // The region is always "+86"; only the mobile number changes between calls.
        val request = GetContactCodeRequest(hashMapOf("region" to "+86", "mobile" to phone))
        HttpEngineFactory.create().apply {
            setRequest(request)
            // The labelled this@PhoneSettingViewModel is needed because inside apply the bare this
            // is the engine.
            setCallback { request, response ->
                onPhoneCodeResponse(this@PhoneSettingViewModel, request, response)
            }
            execute()
        }
    }

    private fun onPhoneUpdateResponse(model: PhoneSettingViewModel, request: IRequest, response: IResponse) {
        // Success is judged by the type of data, not by a status code as in the code request.
        if (response.data is UserDetailBean) {
            (response.data as UserDetailBean).apply {
                UserManager.saveUserDetail(this, response.body)
            }
            model.phoneUpdateResult.value = true
            EventManager.sendEvent("phone_setup_successful")
        } else {
            // Any data other than a UserDetailBean must be a FailureCodeMsg, or this cast throws.
            val codeMsg = response.data as Failure.FailureCodeMsg
            ToastUtils.showShortToast(AppEnv.getContext(), codeMsg.message)
            model.phoneUpdateResult.value = false
        }
    }

    fun updatePhone(mobile: String, code: String) {
        val params = hashMapOf<String, String>(
            "mobile" to mobile, "code" to code
        )
        // Inside apply, this is the request, so setRequest(this) passes the request itself to the
        // engine.
        UpdateContactRequest(params).apply {
            val engine = HttpEngineFactory.create()
            engine.setRequest(this)
            engine.setCallback { request, response ->
                onPhoneUpdateResponse(this@PhoneSettingViewModel, request, response)
            }
            engine.execute()
        }
    }
}
