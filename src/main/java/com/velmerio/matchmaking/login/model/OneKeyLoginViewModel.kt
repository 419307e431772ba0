/*
 * Drives one-key login. oneKeyLogin passes the token to easyLogin as ticket_id with no binding,
 * and the outcome arrives on easyLoginResult. Because easyLogin ignores calls while a request is
 * in flight, repeated calls on this view model send only one request at a time. The phone and
 * privacy fields are plain holders that nothing in this class reads.
 */
package com.velmerio.matchmaking.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.login.PhoneInfoBean
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class OneKeyLoginViewModel : ViewModel() {
    private val loginService = LoginService()
    val phoneInfo = MutableLiveData<PhoneInfoBean>()
    var phoneNumber: String? = null
    var accessToken: String? = null
    var authId: String? = null
    var isPrivacyAgreed = true

    fun cancelLogoff() {
        loginService.cancelLogoff()
    }

    fun oneKeyLogin(token: String) {
        loginService.easyLogin(token, null)
    }

    fun logoffCancelResult(): MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>> {
        return loginService.logoffCancelResult
    }

    fun fastLoginResult(): MutableLiveData<Either<Failure, UserDetailBean>> {
        return loginService.fastLoginResult
    }

    fun easyLoginResult(): MutableLiveData<Either<Failure, UserDetailBean>> {
        return loginService.easyLoginResult
    }
}
