/*
 * Sends link-seat commands for a live room. kickLink reports once through the caller's callback,
 * while muteLink posts to the shared resultLiveData, so every mute call's result reaches that
 * field's observers, not the caller.
 */
package com.velmerio.matchmaking.live.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.request.LinkKickRequest
import com.velmerio.matchmaking.live.request.LinkMuteRequest
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class LiveLinkService {

    /**
     * postValue lets the engine callback update it from any thread, and observers may see only the
     * latest of quickly posted results.
     */
    val resultLiveData = MutableLiveData<Either<Failure, Boolean>?>() // 用于静音的回调

    fun kickLink(
        live_id: String?,
        link_id: String,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val params = mutableMapOf<String, String>()
        // When live_id is null the request carries only link_id.
        live_id?.let { params["live_id"] = it }
        params["link_id"] = link_id
        val kickRequest =
            LinkKickRequest(
                params
            )
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(kickRequest)
        engine.setCallback { req, res -> handleKickResponse(onResult, req, res) }
        engine.execute()
    }

    private fun handleKickResponse(
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // Success rests on the code alone; the response body is not read.
        if (response.code == 200) {
            onResult(Either.Right(true))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun muteLink(linkIdBean: LinkIdBean, mute: Boolean) {
        // Values are typed Any because muted is sent as a Boolean.
        val params = mutableMapOf<String, Any>()
        // 静音
        params["link_id"] = linkIdBean.link_id
        params["muted"] = mute
        val muteRequest =
            LinkMuteRequest(
                params
            )
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.setRequest(muteRequest)
        engine.setCallback { req, res ->
            if (res.code == 200) {
                // The Right carries the requested state, so mute = false posts Right(false) for an
                // unmute.
                resultLiveData.postValue(Either.Right(mute))
            } else {
                // A Failure already in the response data is passed on as is; otherwise one is
                // built from the code and message.
                if (res.data is Failure.FailureCodeMsg) {
                    resultLiveData.postValue(Either.Left(res.data as Failure.FailureCodeMsg))
                } else {
                    resultLiveData.postValue(
                        Either.Left(
                            Failure.FailureCodeMsg(
                                res.code,
                                res.message
                            )
                        )
                    )
                }
            }
        }
        engine.execute()
    }
}
