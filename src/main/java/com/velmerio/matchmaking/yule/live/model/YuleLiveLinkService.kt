/*
 * Sends seat-link moderation requests: removing a link, muting its audio, and blinding its video.
 * Kick results reach the caller through a callback as an Either. Both mute calls report only
 * through a toast shown with the app-wide context, so their callers get no result back.
 */
package com.velmerio.matchmaking.yule.live.model

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.proom.live.request.ProomLinkKickRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkMuteRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkVideoMuteRequest
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import java.util.HashMap

class YuleLiveLinkService {

    /**
     * live_id is optional and is omitted from the body when null. Right(true) is sent only on code
     * 200.
     */
    fun kickLink(live_id: String?, link_id: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val body = HashMap<String, Any>()
        live_id?.let {
            body.put("live_id", it)
        }
        body.put("link_id", link_id)
        val request = ProomLinkKickRequest(body)
        val logic = HttpEngineFactory.create()
        logic.setRequest(request)
        logic.setCallback { url, data ->
            if (data.code == 200) {
                onResult(Either.Right(true))
            } else {
                onResult(Either.Left(data.toFailureCodeMsg()))
            }
        }
        logic.execute()
    }

    fun muteLink(linkIdBean: LinkIdBean, mute: Boolean) {
        val body = HashMap<String, Any>()
        body["link_id"] = linkIdBean.link_id
        // The same flag sets the request value and chooses the toast: true shows mute_success and
        // false shows cancel_mute_success.
        body["muted"] = mute
        val request = ProomLinkMuteRequest(body)
        val logic = HttpEngineFactory.create()
        logic.setRequest(request)
        logic.setCallback { url, data ->
            if (data.code == 200) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.mute_success else R.string.cancel_mute_success)
            } else {
                // On failure the toast shows the server's message instead of a fixed string.
                val ex = data.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), ex.message)
            }
        }
        logic.execute()
    }

    /**
     * Like muteLink, this puts the link id under "link_id".
     */
    fun muteVideo(linkIdBean: LinkIdBean, mute: Boolean) {
        val body = HashMap<String, Any>()
        body["link_id"] = linkIdBean.link_id
        // Unlike muteLink, the flag is sent under "blinded", through its own request type and with
        // its own pair of toast strings.
        body["blinded"] = mute
        val request = ProomLinkVideoMuteRequest(body)
        val logic = HttpEngineFactory.create()
        logic.setRequest(request)
        logic.setCallback { url, data ->
            if (data.code == 200) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.text_mute_success else R.string.text_cancel_mute_success)
            } else {
                val ex = data.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), ex.message)
            }
        }
        logic.execute()
    }
}
