/*
 * Wraps the wallet HTTP calls: each public method puts its arguments into a parameter map, wraps
 * it in a request object and runs it on an engine from HttpEngineFactory with post or get. The
 * engine's callback passes the response to a matching private handler, which turns it into an
 * Either for the caller's callback. Handlers treat code 200 as success, and those returning data
 * also require the response data to be the expected bean. Every other response becomes a Left
 * through toFailureCodeMsg.
 */
package com.velmerio.matchmaking.wallet.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.wallet.request.BindAlipayRequest
import com.velmerio.matchmaking.wallet.request.BindWechatRequest
import com.velmerio.matchmaking.wallet.request.ExchangeRequest
import com.velmerio.matchmaking.wallet.request.IncomeHistoryRequest
import com.velmerio.matchmaking.wallet.request.IncomeRequest
import com.velmerio.matchmaking.wallet.request.SignContractRequest
import com.velmerio.matchmaking.wallet.request.WalletHistoryRequest
import com.velmerio.matchmaking.wallet.request.WithdrawApplyRequest
import com.velmerio.matchmaking.wallet.request.WithdrawOptionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg

class IncomeService {
    /**
     * Maps a withdraw response to Right(true) on code 200, ignoring any data, and to a Left with
     * the converted failure otherwise; the bind, exchange and sign-contract handlers follow the
     * same rule.
     */
    private fun handleWithdrawResult(
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit, request: IRequest, response: IResponse
    ) {
        if (response.code == 200) {
            callback.invoke(Either.Right(true))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleBindAlipayResult(
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit, request: IRequest, response: IResponse
    ) {
        if (response.code == 200) {
            callback.invoke(Either.Right(true))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }
    private fun handleBindWechatResult(
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit, request: IRequest, response: IResponse
    ) {
        if (response.code == 200) {
            callback.invoke(Either.Right(true))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleExchangeResult(
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit, request: IRequest, response: IResponse
    ) {
        if (response.code == 200) {
            callback.invoke(Either.Right(true))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleIncomeHistoryResult(
        callback: (Either<FailureCodeMsg, IncomeHistoryBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Both checks must pass: a 200 whose data is null or not an IncomeHistoryBean is reported
        // as a Left through toFailureCodeMsg, so callers never get a Right of the wrong type.
        if (response.code == 200 && response.data is IncomeHistoryBean) {
            callback.invoke(Either.Right(response.data as IncomeHistoryBean))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleIncomeDetailResult(
        callback: (Either<FailureCodeMsg, IncomeDetailBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // This uses the same two-step check as the history handler, here for the income detail
        // bean.
        if (response.code == 200 && response.data is IncomeDetailBean) {
            callback.invoke(Either.Right(response.data as IncomeDetailBean))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleWalletHistoryResult(
        callback: (Either<FailureCodeMsg, IncomeHistoryBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Wallet history shares the IncomeHistoryBean shape with income history, so the view model
        // can page through either endpoint the same way.
        if (response.code == 200 && response.data is IncomeHistoryBean) {
            callback.invoke(Either.Right(response.data as IncomeHistoryBean))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleWithdrawOptionResult(
        callback: (Either<FailureCodeMsg, WithdrawOptionBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Success needs both code 200 and a WithdrawOptionBean payload; otherwise the failure is
        // converted.
        if (response.code == 200 && response.data is WithdrawOptionBean) {
            callback.invoke(Either.Right(response.data as WithdrawOptionBean))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun handleSignContractResult(
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit, request: IRequest, response: IResponse
    ) {
        if (response.code == 200) {
            callback.invoke(Either.Right(true))
        } else {
            callback.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun bindAlipay(
        alipay_id: String,
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        // The value goes to the server under the key alipay_id exactly as given; no check for
        // empty input is made here.
        val map = hashMapOf<String, String>()
        map["alipay_id"] = alipay_id
        val request = BindAlipayRequest(map)
        // The request is set, then the callback, then post, so the reply is routed to
        // handleBindAlipayResult and reaches the caller as an Either.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleBindAlipayResult(callback, request, response)
            }
            post()
        }
    }

    fun bindWechat(
        open_id: String,
        access_token: String,
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        // Sends both the open id and the access token as string parameters; the response body is
        // not read.
        val map = hashMapOf<String, String>()
        map["open_id"] = open_id
        map["access_token"] = access_token
        val request = BindWechatRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleBindWechatResult(callback, request, response)
            }
            post()
        }
    }

    fun exchange(
        coin: String,
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        val map = hashMapOf<String, String>()
        // The coin amount travels as the given string, with no parsing or range check here.
        map["coin"] = coin
        val request = ExchangeRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleExchangeResult(callback, request, response)
            }
            post()
        }
    }

    fun getIncomeHistory(
        month: String,
        type: Int,
        offset: String,
        count: Int,
        callback: (Either<FailureCodeMsg, IncomeHistoryBean>) -> Unit
    ) {
        // Every value is sent as a string: for example, type 1, offset "0" and count 20 go out as
        // type=1, offset=0 and count=20, alongside the month text.
        val map = hashMapOf<String, String>()
        map["month"] = month
        map["type"] = type.toString()
        map["offset"] = offset
        map["count"] = count.toString()
        val request = IncomeHistoryRequest(map)
        // This is issued as a GET, unlike the bind, exchange, sign and withdraw calls, which post.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleIncomeHistoryResult(callback, request, response)
            }
            get()
        }
    }

    fun getIncome(callback: (Either<FailureCodeMsg, IncomeDetailBean>) -> Unit) {
        // No parameter map is built; the request object is created empty and fetched with GET.
        val request = IncomeRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleIncomeDetailResult(callback, request, response)
            }
            get()
        }
    }

    fun getWalletHistory(
        month: String,
        type: Int,
        offset: String,
        count: Int,
        callback: (Either<FailureCodeMsg, IncomeHistoryBean>) -> Unit
    ) {
        // It takes the same four parameters as getIncomeHistory, so the view model can switch
        // endpoints without changing its arguments.
        val map = hashMapOf<String, String>()
        map["month"] = month
        map["type"] = type.toString()
        map["offset"] = offset
        map["count"] = count.toString()

        val request = WalletHistoryRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleWalletHistoryResult(callback, request, response)
            }
            get()
        }
    }

    fun getWithdrawOptions(callback: (Either<FailureCodeMsg, WithdrawOptionBean>) -> Unit) {
        // Fetched with GET and no parameters; the handler requires a WithdrawOptionBean in the
        // reply.
        val request = WithdrawOptionRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleWithdrawOptionResult(callback, request, response)
            }
            get()
        }
    }

    fun signContract(callback: (Either<FailureCodeMsg, Boolean>) -> Unit) {
        // Posted without parameters; the only sign of success is the 200 code.
        val request = SignContractRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleSignContractResult(callback, request, response)
            }
            post()
        }
    }

    fun applyWithdraw(
        channel: Int,
        coin: Long,
        callback: (Either<FailureCodeMsg, Boolean>) -> Unit
    ) {
        // Map values are typed Any: channel stays an Int, while coin is converted to its decimal
        // string, so coin 1500 is sent as "1500".
        val map = hashMapOf<String, Any>()
        map["channel"] = channel
        map["coin"] = coin.toString()

        val request = WithdrawApplyRequest(map)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                handleWithdrawResult(callback, request, response)
            }
            post()
        }
    }
}
