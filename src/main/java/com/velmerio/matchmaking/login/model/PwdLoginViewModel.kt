/*
 * Drives the password screen. loginType holds the mode. The UI sets the boolean validity flags as
 * fields change, then calls updateSubmitEnabled or updateConfirmEnabled to recompute the enabled
 * states from them. Both enabled LiveData fields stay empty until one of those update calls posts
 * a value. Requests go to a private LoginService, and their outcomes are exposed through the
 * getters.
 */
package com.velmerio.matchmaking.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

class PwdLoginViewModel : ViewModel() {
    private val loginService = LoginService()
    val loginType = MutableLiveData<PwdLoginType>()
    var isAgreed = false
    var codeValid = false
    var pwdValid = false
    var pwdLengthValid = false
    var pwdConfirmed = false
    var isPhoneValid = false
    val submitEnabled = MutableLiveData<Boolean>()
    val confirmEnabled = MutableLiveData<Boolean>()

    fun getLogoffCancelResult(): MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>> {
        return loginService.logoffCancelResult
    }

    fun getAuthCodeResult(): MutableLiveData<Either<Failure, Any>> {
        return loginService.authCodeResult
    }

    fun getLoginByPasswordResult(): MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>> {
        return loginService.loginByPasswordResult
    }

    fun getSetPasswordResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return loginService.setPasswordResult
    }

    fun setPassword(phone: String, code: String, pwd: String) {
        loginService.setPassword(phone, code, pwd)
    }

    fun cancelLogoff() {
        loginService.cancelLogoff()
    }

    fun updateSubmitEnabled() {
        // Submit needs only a valid phone and code. For example, a valid phone with an invalid
        // code posts false.
        submitEnabled.postValue(isPhoneValid && codeValid)
    }

    fun updateConfirmEnabled() {
        // Confirm needs all four password checks together; isAgreed is not part of either check.
        confirmEnabled.postValue(isPhoneValid && pwdValid && pwdLengthValid && pwdConfirmed)
    }

    fun requestAuthCode(phone: String) {
        loginService.requestAuthCode("5", phone)
    }

    fun loginByPassword(phone: String, pwd: String) {
        // The phone number is reported before the request is sent; the password is not included in
        // the report.
        LogManager.getInstance().report("bsy_pw", "try login, phone:$phone")
        loginService.loginByPassword("+86", phone, pwd)
    }
}
