/*
 * Submits a real name with an ID number, or a face-verification order id, to the server. Each call
 * posts its request through a new HTTP engine. Its callback stores the returned user detail
 * through UserManager and publishes it as Right. Any other reply is published as Left with a
 * FailureCodeMsg. This class is not a ViewModel: each instance owns its own LiveData, which
 * VerifyRealNameViewModel hands out through getters.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.request.VerifyFaceIDRequest
import com.velmerio.matchmaking.user.request.VerifyRealNameRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class VerifyRealNameService {
    val realNameResult = MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>()  //实名认证的结果
    val faceIdResult = MutableLiveData<Either<Failure.FailureCodeMsg, UserDetailBean>>()    //人脸识别的结果

    /**
     * 提交实名认证
     */
    fun verifyRealName(real_name: String, id_number: String) {
        val params = mutableMapOf<String, String>()
        params["real_name"] = real_name
        // The id_number argument travels under the key "id_card".
        params["id_card"] = id_number
        val request = VerifyRealNameRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onVerifyRealNameResponse(this@VerifyRealNameService, request, response)
            }
        }.execute()
    }

    /**
     * 提交人脸识别的结果
     */
    fun verifyFaceId(order_id: String) {
        val params = mutableMapOf<String, String>()
        // Only the order id is sent. The face check itself happens before this call.
        params["order_id"] = order_id
        val request = VerifyFaceIDRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onVerifyFaceIdResponse(this@VerifyRealNameService, request, response)
            }
        }.execute()
    }

    private fun onVerifyRealNameResponse(service: VerifyRealNameService, request: IRequest, response: IResponse) {
        // Success needs both code 200 and data of type UserDetailBean. A 200 reply carrying other
        // data falls through to the Left branch.
        if (response.code == 200 && response.data is UserDetailBean) {
            val userBean = response.data as UserDetailBean
            // The detail and the raw body are saved before the value is published, so observers
            // that read UserManager on Right already see the new detail.
            UserManager.saveUserDetail(userBean, response.body)
            service.realNameResult.value = Either.Right(userBean)
        } else {
            service.realNameResult.value = Either.Left(response.toFailureCodeMsg())
        }
    }

    /**
     * Mirrors onVerifyRealNameResponse but writes to faceIdResult, so the two flows never
     * overwrite each other's result.
     */
    private fun onVerifyFaceIdResponse(service: VerifyRealNameService, request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            val userBean = response.data as UserDetailBean
            UserManager.saveUserDetail(userBean, response.body)
            service.faceIdResult.value = Either.Right(userBean)
        } else {
            service.faceIdResult.value = Either.Left(response.toFailureCodeMsg())
        }
    }
}
