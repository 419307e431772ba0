/*
 * Fetches the emotion list with a GET and sends a chosen emotion with a POST. Each call uses a
 * fresh HttpEngineFactory engine, whose callback hands the response to a private handler. The list
 * handler publishes an Either into emotionResult: Right with the EmotionBean, or Left with a
 * failure built from the response. The send handler publishes true or false into sendResult and
 * shows a toast with the failure message. Callers observe the two LiveData fields through the
 * getters.
 */
package com.velmerio.matchmaking.emotion

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.emotion.model.EmotionBean
import com.velmerio.matchmaking.emotion.request.EmotionListRequest
import com.velmerio.matchmaking.emotion.request.EmotionSendRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.ToastUtils

class EmotionService {

    /**
     * Holds only the latest list outcome; each fetch overwrites it, and the getter hands out this
     * same mutable instance.
     */
    private val emotionResult = MutableLiveData<Either<Failure.FailureCodeMsg, EmotionBean>>()
    private val sendResult = MutableLiveData<Boolean>()

    fun getEmotionResult(): MutableLiveData<Either<Failure.FailureCodeMsg, EmotionBean>> =
        emotionResult

    fun getSendResult(): MutableLiveData<Boolean> =
        sendResult

    fun fetchEmotions() {
        val request = EmotionListRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                onEmotionResponse(iRequest, iResponse)
            }
            get()
        }
    }

    private fun onEmotionResponse(request: IRequest, response: IResponse) {
        LivingLog.logDebug("", "---getEmotion---" + "httpCode:" + response.getCode() + ",httpData:" + response.getData())
        val code = response.getCode()
        // Both checks are needed: a 200 whose data is null or not an EmotionBean still becomes a
        // Left failure.
        if (code == 200 && response.getData() is EmotionBean) {
            val data = response.getData() as EmotionBean
            // setValue is used rather than postValue, so this callback must run on the main
            // thread.
            emotionResult.setValue(Either.Right(data))
        } else {
            val failure = response.toFailureCodeMsg()
            emotionResult.setValue(Either.Left(failure))
        }
    }

    fun sendEmotion(emotionId: String, liveId: String) {
        val params = HashMap<String, String>()
        params["emotion_id"] = emotionId
        params["live_id"] = liveId
        val request = EmotionSendRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                onSendResponse(iRequest, iResponse)
            }
            post()
        }
    }

    private fun onSendResponse(request: IRequest, response: IResponse) {
        LivingLog.logDebug("", "---sendEmotion---" + "httpCode:" + response.getCode() + ",httpData:" + response.getData())
        val code = response.getCode()
        // Success is judged by the HTTP code alone; the response body is not inspected.
        if (code == 200) {
            sendResult.setValue(true)
        } else {
            sendResult.setValue(false)
            val failure = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }
    }
}
