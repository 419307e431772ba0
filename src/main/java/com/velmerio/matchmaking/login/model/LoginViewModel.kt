/*
 * Drives mobile verification-code login. It forwards calls to its own LoginService and exposes
 * that service's LiveData, so observers see only results of requests made through this instance.
 * When both bind fields are filled, loginByMobile links a third-party account with type 3;
 * otherwise it does a plain code login. The region is always "+86".
 */
package com.velmerio.matchmaking.login.model

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class LoginViewModel : ViewModel() {
    private val loginService = LoginService()

    companion object {
    }

    fun cancelLogoff() {
        loginService.cancelLogoff()
    }

    fun requestAuthCode(mobile: String) {
        loginService.requestAuthCode("1", mobile)
    }

    fun getAuthCodeResult(): MutableLiveData<Either<Failure, Any>> {
        return loginService.authCodeResult
    }

    /**
     * Callers fill these before calling loginByMobile to request a binding.
     */
    var bindOpenId: String? = null
    var bindAccessToken: String? = null
    var bindType: Int = 0

    fun loginByMobile(mobile: String, code: String) {
        // TextUtils.isEmpty treats null and "" alike. If either value is missing the call falls
        // back to plain login, which means the !! operators below never see null.
        if (TextUtils.isEmpty(bindOpenId) || TextUtils.isEmpty(bindAccessToken)) {
            loginService.loginByAuthCode("+86", mobile, code)
        } else {
            loginService.loginByAuthCodeWithBinding(
                "+86", mobile, code,
                3/*注意类型，这里是第三方登陆*/, bindOpenId!!, bindAccessToken!!
            )
        }
    }

    fun getLogoffCancelResult(): MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>> {
        return loginService.logoffCancelResult
    }

    fun getLoginByAuthCodeResult(): MutableLiveData<Either<Failure, UserDetailBean>> {
        return loginService.loginByAuthCodeResult
    }

}
