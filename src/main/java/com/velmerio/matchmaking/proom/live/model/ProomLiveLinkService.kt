/*
 * Sends kick, microphone mute and video mute requests for a link, each through a fresh HTTP
 * engine. A kick reports back through the caller's callback. Mute and video mute report only
 * through a short toast on the app context. Code 200 counts as success, and any other code is
 * turned into a `FailureCodeMsg` by `toFailureCodeMsg`, whose message is what the mute toasts
 * show.
 */
package com.velmerio.matchmaking.proom.live.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.proom.live.request.ProomLinkKickRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkMuteRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkVideoMuteRequest
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

class ProomLiveLinkService {

    /**
     * 处理连麦中踢出事件
     */
    fun kickLink(live_id: String?, link_id: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        // `live_id` is sent only when given, while `link_id` is always included.
        val params = HashMap<String, Any>()
        live_id?.let {
            params["live_id"] = it
        }
        params["link_id"] = link_id

        val request = ProomLinkKickRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response -> onKickResult(onResult, request, response) }
            execute()
        }
    }

    /**
     * Success is always reported as `Right(true)`, so callers only need to check which side of the
     * Either they got.
     */
    private fun onKickResult(onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            onResult.invoke(Either.Right(true))
        } else {
            onResult.invoke(Either.Left(response.toFailureCodeMsg()))
        }
    }

    fun muteLink(linkIdBean: LinkIdBean, mute: Boolean) {
        val params = HashMap<String, Any>()
        params["link_id"] = linkIdBean.link_id
        // The requested state is sent as is: true mutes and false unmutes.
        params["muted"] = mute

        val request = ProomLinkMuteRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response -> onMuteResult(mute, request, response) }
            execute()
        }
    }

    private fun onMuteResult(mute: Boolean, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            // The toast text follows the requested `mute` flag, not anything read from the
            // response.
            ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.text_mute_mic_success else R.string.text_unmute_mic_success)
        } else {
            val message = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), message.message)
        }
    }

    fun muteLinkVideo(linkIdBean: LinkIdBean, mute: Boolean) {
        val params = HashMap<String, Any>()
        params["link_id"] = linkIdBean.link_id
        // The video request uses the `blinded` key where the audio request uses `muted`. The value
        // is the same mute flag.
        params["blinded"] = mute

        val request = ProomLinkVideoMuteRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response -> onVideoMuteResult(mute, request, response) }
            execute()
        }
    }

    private fun onVideoMuteResult(mute: Boolean, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            // As with audio, the success text is chosen from the requested flag. Failures toast
            // the server-derived message.
            ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.text_mute_video_success else R.string.text_unmute_video_success)
        } else {
            val message = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), message.message)
        }
    }
}
