/*
 * Sends live-room barrage messages (plain text, text with sender details, or an emoji URL). Each
 * sender builds a body map, wraps it in SendBarrageRequest, sets it and a callback on an engine
 * from HttpEngineFactory, and executes it. Three senders are fire-and-forget and only surface
 * failures as short toasts through near-identical handlers. sendBarrageWithCallback instead
 * reports success or failure back to its caller. No per-request state is kept on the instance.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.message.request.SendBarrageRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class MessageService {

    private val tag = MessageService::class.java.simpleName

    /**
     * Does nothing on code 200. Otherwise it toasts the server's message when the data is a
     * Failure.FailureCodeMsg, and falls back to the generic retry string for any other or missing
     * payload.
     */
    private fun showSendBarrageError(request: IRequest, response: IResponse) {
        val responseCode = response.code
        if (responseCode != 200) {
            val responseData = response.data
            if (responseData != null && responseData is Failure.FailureCodeMsg) {
                val context = AppEnv.getContext()
                ToastUtils.showShortToast(context, responseData.message)
            } else {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.httpengine_error_retry)
                )
            }
        }
    }

    /**
     * Same decision as the barrage handler; only sendTextBarrage routes failures here.
     */
    private fun showSendTextError(request: IRequest, response: IResponse) {
        val responseCode = response.code
        if (responseCode != 200) {
            val responseData = response.data
            if (responseData != null && responseData is Failure.FailureCodeMsg) {
                val context = AppEnv.getContext()
                ToastUtils.showShortToast(context, responseData.message)
            } else {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.httpengine_error_retry)
                )
            }
        }
    }

    /**
     * Same decision as the barrage handler; only sendEmojiBarrage routes failures here.
     */
    private fun showEmojiSendError(request: IRequest, response: IResponse) {
        val responseCode = response.code
        if (responseCode != 200) {
            val responseData = response.data
            if (responseData != null && responseData is Failure.FailureCodeMsg) {
                val context = AppEnv.getContext()
                ToastUtils.showShortToast(context, responseData.message)
            } else {
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString2(R.string.httpengine_error_retry)
                )
            }
        }
    }

    /**
     * Invokes onResult exactly once per response: true for code 200, or false after toasting the
     * message that toFailureCodeMsg derives from the response.
     */
    private fun handleSendResult(
        onResult: (Boolean) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        val responseCode = response.code
        if (responseCode == 200) {
            onResult.invoke(true)
        } else {
            val requestFailureResult = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), requestFailureResult.message)
            onResult.invoke(false)
        }
    }

    /**
     * Produces a body such as {"live_id": target, "text": text, "point": {"uid": uid, "nick_name":
     * nickname}}, with the sender nested under "point".
     */
    fun sendBarrageWithSender(target: String, text: String, uid: String, nickname: String) {
        val map = hashMapOf<String, Any>()
        map["live_id"] = target
        map["text"] = text
        val point = hashMapOf<String, Any>()
        point["uid"] = uid
        point["nick_name"] = nickname
        map["point"] = point
        val sendBarrageRequest = SendBarrageRequest(map)
        val engine = HttpEngineFactory.create()
        // The request and callback must both be set before execute.
        engine.setRequest(sendBarrageRequest)
        engine.setCallback { request: IRequest, response: IResponse ->
            this.showSendBarrageError(
                request,
                response
            )
        }
        // The callback touches the UI via toasts; the engine calls it on the main thread.
        engine.execute()
    }

    /**
     * Same request as sendBarrageWithSender but without the "point" sender block.
     */
    fun sendTextBarrage(target: String, text: String) {
        val map = hashMapOf<String, Any>()
        map["live_id"] = target
        map["text"] = text
        val sendBarrageRequest = SendBarrageRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(sendBarrageRequest)
        engine.setCallback { request: IRequest, response: IResponse ->
            this.showSendTextError(
                request,
                response
            )
        }
        engine.execute()
    }

    /**
     * Unlike the other senders, the caller learns the outcome; a toast still appears on failure
     * but not on success.
     */
    fun sendBarrageWithCallback(target: String, text: String, onResult: (Boolean) -> Unit) {
        val body = hashMapOf<String, Any>()
        body["live_id"] = target
        body["text"] = text
        val request = SendBarrageRequest(body)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setCallback { httpRequest: IRequest, httpResponse: IResponse ->
            handleSendResult(
                onResult,
                httpRequest,
                httpResponse
            )
        }
        engine.execute()
    }

    fun sendEmojiBarrage(target: String, url: String) {
        val map = hashMapOf<String, Any>()
        map["live_id"] = target
        // The emoji URL goes under the "emoji" key in place of "text", through the same request
        // class.
        map["emoji"] = url
        val sendEmojiRequest = SendBarrageRequest(map)
        val engine = HttpEngineFactory.create()
        engine.setRequest(sendEmojiRequest)
        engine.setCallback { request: IRequest, response: IResponse ->
            this.showEmojiSendError(
                request,
                response
            )
        }
        engine.execute()
    }
}
