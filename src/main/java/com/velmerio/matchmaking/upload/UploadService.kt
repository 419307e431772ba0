/*
 * Requests STS credentials from the server with a "type" parameter, saves a returned STSTokenBean
 * in STSTokenManager and reports the outcome as an Either. requestStsToken publishes to
 * stsTokenResult and requires HTTP 200. requestStsTokenAsync calls the given lambda and only
 * checks the payload type. Each call builds its own engine, request and callback.
 */
package com.velmerio.matchmaking.upload

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.utils.LivingLog
import java.util.HashMap

class UploadService {
    private val tag = UploadService::class.java.simpleName

    /**
     * UploadPictureViewModel observes this value; LiveData keeps the latest result for observers
     * that register later.
     */
    val stsTokenResult = MutableLiveData<Either<Failure.FailureCodeMsg, STSTokenBean>>()
    fun requestStsToken(type: Int) {
        LivingLog.logDebug(tag, "---getSTSToken---type:$type")
        val map = HashMap<String, String>()
        // The type is sent as its decimal string, e.g. 3 becomes "3".
        map["type"] = type.toString()
        val getStsTokenRequest = GetSTSTokenRequest(map)
        val httpEngine: IHttpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(getStsTokenRequest)
        httpEngine.setCallback { _, httpResponse ->
            // The token data holds temporary credentials, so only the status code is logged
            LivingLog.logDebug(tag, "---getSTSToken---httpCode:" + httpResponse.code)
            // On 200 the response data is cast to STSTokenBean once its type is checked, so any
            // other payload type is reported as a failure.
            if (httpResponse.code == 200 && httpResponse.data is STSTokenBean) {
                val stsTokenBean: STSTokenBean = httpResponse.data as STSTokenBean
                // The token is saved before it is published so that observers reading
                // STSTokenManager get the new bucket and directory.
                STSTokenManager.save(stsTokenBean)
                stsTokenResult.value = Either.Right(stsTokenBean)
            } else {
                stsTokenResult.value = Either.Left(httpResponse.toFailureCodeMsg())
            }

        }
        // Runs only after the request and callback are set, so the response always reaches the
        // callback above.
        httpEngine.execute()
    }

    fun requestStsTokenAsync(type: Int, onResult: (Either<Failure.FailureCodeMsg, STSTokenBean>) -> Unit) {
        val map = HashMap<String, String>()
        map["type"] = type.toString()
        val getStsTokenRequest = GetSTSTokenRequest(map)
        val httpEngine: IHttpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(getStsTokenRequest)
        httpEngine.setCallback { _, httpResponse ->
            if (httpResponse.data is STSTokenBean) {
                val stsTokenBean: STSTokenBean = httpResponse.data as STSTokenBean
                STSTokenManager.save(stsTokenBean)
                onResult(Either.Right(stsTokenBean))
            } else onResult(Either.Left(httpResponse.toFailureCodeMsg()))
        }
        httpEngine.execute()
    }
}
