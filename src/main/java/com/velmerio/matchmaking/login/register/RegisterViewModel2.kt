/*
 * Drives a registration form that uses a birthday instead of an age and has no avatar upload. It
 * also binds an invite code. submitEnabled follows the same rule as the age-based form, with
 * birthday in place of age. register sends the form values through UserService, whose results
 * appear in userDetailResult. bindBroker reports its outcome later through bindSuccess.
 */
package com.velmerio.matchmaking.login.register

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.login.request.BindBrokerRequest
import com.velmerio.matchmaking.login.request.RecommendNicknameRequest
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserService
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import java.util.HashMap

class RegisterViewModel2 : ViewModel() {

    private val userService = UserService()
    val submitEnabled = MutableLiveData<Boolean>()
    val gender = MutableLiveData<Int>()
    val nickname = MutableLiveData<String>()
    val birthday = MutableLiveData<String>()
    val recommendedNickname = MutableLiveData<String>()
    val inviteCode = MutableLiveData<String>()
    val bindSuccess = MutableLiveData<Boolean>()

    val userDetailResult: MutableLiveData<Either<Failure, UserDetailBean>>
        get() {
            return userService.userDetailLiveData
        }

    /**
     * The returned Boolean only says whether a request was sent: false for an empty invite code,
     * true otherwise even before the response arrives.
     */
    fun bindBroker(): Boolean {
        if (TextUtils.isEmpty(inviteCode.value)) {
            return false
        } else {
            val dataMap: MutableMap<String, String> = HashMap()
            val code = inviteCode.value
            if (code != null) {
                dataMap["invite_code"] = code
            }
            val request = BindBrokerRequest(dataMap)
            HttpEngineFactory.create().run {
                setRequest(request)
                setCallback { url, httpResponse ->
                    if (httpResponse.code == 200) {
                        // bindSuccess is set in the HTTP callback, so observers learn the outcome
                        // only after the response.
                        bindSuccess.value = true
                    } else {
                        // Non-200 responses are converted to a failure message that is toasted
                        // before bindSuccess is set to false.
                        val result = httpResponse.toFailureCodeMsg()
                        ToastUtils.showShortToast(AppEnv.getContext(), result.message)
                        bindSuccess.value = false
                    }
                }
                post()
            }
        }

        return true
    }

    fun updateSubmitEnabled() {
        // A gender of 0 counts as not chosen, and birthday must be non-empty.
        submitEnabled.value = gender.value != null && gender.value != 0 && !TextUtils.isEmpty(nickname.value) && !TextUtils.isEmpty(birthday.value)
    }

    fun register() {
        // A null birthday is sent as "1990-01-01"; gender and nickname must already be set.
        val time = birthday.value ?: "1990-01-01"
        userService.updateBirthProfile(gender.value!!, nickname.value!!, time)
    }

    fun requestRecommendedNickname() {
        val dataMap: MutableMap<String, String> = HashMap()
        val g = gender.value
        if (g != null) {
            dataMap["gender"] = g.toString()
        }
        val request = RecommendNicknameRequest(dataMap)
        HttpEngineFactory.create().run {
            setRequest(request)
            // Only a 200 response with a non-empty string updates recommendedNickname; anything
            // else leaves the previous value.
            setCallback { url, response ->
                if (response.code == 200) {
                    val data = response.data
                    if (data is String && !TextUtils.isEmpty(data)) {
                        recommendedNickname.value = data
                    }
                }
            }
            get()
        }
    }

}
