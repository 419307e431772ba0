/*
 * Sends a violation report built from a ViolationBean, the related target type and the source,
 * through a new HTTP engine. The outcome goes back through the caller's lambda rather than
 * LiveData, as Right(true) on code 200 and Left(FailureCodeMsg) otherwise.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.request.ViolationRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class ViolationService {
    /**
     * violationBean.type is sent as "reason", relatedType as "target_type" and from as "source".
     * Values go in a map of Any, so the integers are passed as Int.
     */
    fun reportViolation(violationBean: ViolationBean, relatedType: Int, from: Int, onResult: ((Either<Failure.FailureCodeMsg, Boolean>) -> Unit)) {
        val fields = mutableMapOf<String, Any>()
        fields["target_type"] = relatedType
        fields["reason"] = violationBean.type
        // A null optional field is left out of the request entirely rather than sent as null.
        violationBean.uid?.let {
            fields["uid"] = it
        }
        violationBean.target_id?.let {
            fields["target_id"] = it
        }
        violationBean.relate_id?.let {
            fields["relate_id"] = it
        }
        violationBean.content?.let {
            fields["content"] = it
        }
        fields["source"] = from

        val request = ViolationRequest(fields)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                onViolationResponse(onResult, request, response)
            }
        }.execute()
    }

    private fun onViolationResponse(onResult: ((Either<Failure.FailureCodeMsg, Boolean>) -> Unit), request: IRequest, response: IResponse) {
        LivingLog.logDebug("violation", "---getLiveInfo---httpCode:${response.code},httpData:${response.data}")
        // Only 200 counts as success. Every other code is turned into a FailureCodeMsg for the
        // caller.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }
}
