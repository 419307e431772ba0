/*
 * Submits real-person verification as a request with no fields through a new HTTP engine. On code
 * 200 with a UserDetailBean, the detail is saved through UserManager and then published as Right.
 * Anything else is published as Left with a FailureCodeMsg.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.request.VerifyZhenrenRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class VerifyZhenrenService {
    val zhenrenResult = MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>()   //真人认证的结果

    /**
     * 提交真人认证
     */
    fun verifyZhenren(){
        val request = VerifyZhenrenRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onVerifyZhenrenResponse(this@VerifyZhenrenService, request, response)
            }
        }.execute()
    }

    private fun onVerifyZhenrenResponse(service: VerifyZhenrenService, request: IRequest, response: IResponse) {
        // A 200 reply whose data is not a UserDetailBean still counts as failure.
        if (response.code == 200 && response.data is UserDetailBean) {
            val userBean = response.data as UserDetailBean
            UserManager.saveUserDetail(userBean, response.body)
            service.zhenrenResult.value =  Either.Right(userBean)
        } else {
            service.zhenrenResult.value = Either.Left(response.toFailureCodeMsg())
        }
    }
}
