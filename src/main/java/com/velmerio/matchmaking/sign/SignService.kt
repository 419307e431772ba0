/*
 * Wraps the two sign-in HTTP calls. Each public method builds its request, gives it to a fresh
 * engine from HttpEngineFactory together with a callback, and sends it: POST for signing, GET for
 * the record list. The callback maps the response to Either, with Right on code 200 and Left
 * carrying the converted failure otherwise, and passes it to the caller's onResult.
 */
package com.velmerio.matchmaking.sign

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.sign.request.AwardRecordRequest
import com.velmerio.matchmaking.sign.request.AwardSignRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class SignService {
    private fun handleSignResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Signing checks only the status code and ignores the body, so success is always reported
        // as true.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            (onResult(Either.Left(response.toFailureCodeMsg())))
        }
    }

    private fun handleRecordResponse(
        onResult: (Either<Failure.FailureCodeMsg, AwardInfoListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // A 200 whose data is not an AwardInfoListBean is still treated as a failure, so a Right
        // always carries a non-null list.
        if (response.code == 200 && response.data is AwardInfoListBean) {
            onResult(Either.Right(response.data as AwardInfoListBean))
        } else {
            (onResult(Either.Left(response.toFailureCodeMsg())))
        }
    }

    fun sign(onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        AwardSignRequest().let {
            HttpEngineFactory.create().apply {
                setRequest(it)
                setCallback { request, response ->
                    handleSignResponse(onResult, request, response)
                }
                post()
            }
        }
    }

    fun loadRecords(onResult: (Either<Failure.FailureCodeMsg, AwardInfoListBean>) -> Unit) {
        AwardRecordRequest().let {
            HttpEngineFactory.create().apply {
                setRequest(it)
                setCallback { request, response ->
                    handleRecordResponse(onResult, request, response)
                }
                get()
            }
        }
    }
}
