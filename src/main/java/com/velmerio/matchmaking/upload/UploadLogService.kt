/*
 * Wraps the two backend calls used for log uploading: fetching STS credentials and reporting an
 * uploaded log's URL. Each public method builds a request object, hands it to an engine from
 * HttpEngineFactory with a callback, and returns at once. The callback turns the engine's response
 * into an Either and passes it to the caller's onResult: Right for success, Left for a
 * FailureCodeMsg.
 */
package com.velmerio.matchmaking.upload

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.utils.LivingLog

class UploadLogService {


    private val tag = UploadLogService::class.java.simpleName

    /**
     * Success depends on the parsed data being an STSTokenBean, not on the status code. The bean
     * is stored in STSTokenManager before onResult runs, so code reached from the callback can
     * already read it. A null response throws at the !! below.
     */
    private fun onSTSTokenResult(
        onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit,
        request: IRequest?, response: IResponse?
    ) {
        // 不输出响应内容，避免临时密钥写入日志
        LivingLog.logDebug(tag, "---getSTSToken---httpCode:" + response!!.code)
        if (response.data is STSTokenBean) {
            val tokenBean = response.data as STSTokenBean
            STSTokenManager.save(tokenBean)
            onResult.invoke(Either.Right(tokenBean))
        } else {
            onResult.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * Unlike the token path, success here depends only on status 200. The response data is logged
     * and otherwise not used.
     */
    private fun onReportLogResult(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest?, response: IResponse?
    ) {
        LivingLog.logDebug(tag, "---reportLog---httpData:" + response!!.data)
        if (response.code == 200) {
            onResult.invoke(Either.Right(true))
        } else {
            onResult.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun requestSTSToken(
        type: Int,
        onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit
    ) {
        LivingLog.logDebug(tag, "---getSTSTokenWithCallback---type:$type")
        val map: HashMap<String, String> = HashMap<String, String>()
        // The type becomes the single query parameter of the token request.
        map["type"] = type.toString()
        val request = GetSTSTokenRequest(map)
        val httpRequest = HttpEngineFactory.create()
        httpRequest.setRequest(request)
        httpRequest.setCallback { mRequest: IRequest?, response: IResponse? ->
            onSTSTokenResult(
                onResult,
                mRequest,
                response
            )
        }
        // get() sends the token request and returns at once; the result arrives through the
        // callback set above.
        httpRequest.get() //异步执行请求
    }

    fun reportLog(
        path: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val map: HashMap<String, Any> = HashMap()
            // The path is the full CDN URL built by LogUploadManager.
            map["log_url"] = path
        val request = UploadLogRequest(map)
        val httpRequest = HttpEngineFactory.create()
        httpRequest.setRequest(request)
        httpRequest.setCallback { mRequest: IRequest?, response: IResponse? ->
            onReportLogResult(
                onResult,
                mRequest,
                response
            )
        }
        // post() sends the report, with UploadLogRequest supplying the JSON of this map.
        httpRequest.post() //异步执行请求
    }
}
