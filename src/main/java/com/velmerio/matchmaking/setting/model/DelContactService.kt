/*
 * Sends a contact-deletion request and reports true on success through the caller's callback. A
 * success response must have code 200 and carry a UserDetailBean. When that bean's uid is set, it
 * is saved through UserManager together with the raw response body. Any other response becomes a
 * FailureCodeMsg.
 */
package com.velmerio.matchmaking.setting.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.setting.request.DelContactRequest
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg

class DelContactService{

    private fun onDelContactResponse(
        onResult: (Either<FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            // Without a uid the detail is not stored, yet the call still reports success.
            if((response.data as UserDetailBean).uid != null){
                UserManager.saveUserDetail((response.data as UserDetailBean),response.body)
            }
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun deleteContact(onResult: (Either<FailureCodeMsg, Boolean>) -> Unit){

        val request = DelContactRequest()

        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { request, response -> onDelContactResponse(onResult,request, response) }
        engine.execute()
    }

}
