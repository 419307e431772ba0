/*
 * Forwards phone-binding calls to a private LoginService and exposes that service's LiveData as
 * its own results, so the screen observes outcomes rather than getting return values.
 */
package com.velmerio.matchmaking.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.login.BindingInfoBean
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class QuickBindPhoneViewModel : ViewModel() {
    private val loginService = LoginService()//处理登录请求

    /**
     * The getter runs on each access and hands back whatever LiveData the service currently holds.
     */
    val bindResult: MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>
        get() = loginService.logoffCancelResult

    val bindError: MutableLiveData<Either<Failure, UserDetailBean>>
        get() = loginService.easyLoginResult

    var bindEnabled = true

    fun stopLogin() {
        loginService.cancelLogoff()

    }

    fun bindPhone(token: String, bindingInfo: BindingInfoBean?) {
        loginService.easyLogin(token, bindingInfo)

    }

}
