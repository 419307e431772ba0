/*
 * Sends a viewer's link requests for a live room to the server: apply, accept, reject, cancel,
 * connect, disconnect, and muting camera or microphone. Each public method builds a parameter map,
 * wraps it in its request type and runs it on a new engine from HttpEngineFactory, whose callback
 * passes the response to a private handler. Most handlers post an Either to one of the LiveData
 * fields, Right on success and Left carrying a FailureCodeMsg otherwise. The cancel and mute
 * handlers only log or show a toast. Apart from the LiveData, the only shared state is the
 * applying flag, which applyLink sets and onApplyResult clears.
 */
package com.velmerio.matchmaking.yule.watch.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.proom.live.request.ProomLinkMuteRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkVideoMuteRequest
import com.velmerio.matchmaking.proom.watch.request.ProomLinkAcceptRequest
import com.velmerio.matchmaking.proom.watch.request.ProomLinkApplyRequest
import com.velmerio.matchmaking.proom.watch.request.ProomLinkCancelRequest
import com.velmerio.matchmaking.proom.watch.request.ProomLinkConnectRequest
import com.velmerio.matchmaking.proom.watch.request.ProomLinkDisconnectRequest
import com.velmerio.matchmaking.proom.watch.request.ProomLinkRejectRequest
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.ToastUtils

class YuleWatchLinkService {
    /**
     * Each field is filled by one handler through postValue, which may be called from any thread
     * and delivers the value on the main thread: ticket from apply, stream from accept, live info
     * from connect, reject and disconnect from their handlers.
     */
    private val ticketLiveData = MutableLiveData<Either<Failure, LinkTicketBean>>()
    private val streamLiveData = MutableLiveData<Either<Failure, LinkStreamBean>>()
    private val liveInfoLiveData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    private val rejectLiveData = MutableLiveData<Either<Failure, Boolean>>()
    private val disconnectLiveData = MutableLiveData<Either<Failure, Boolean>>()
    private val muteLiveData = MutableLiveData<Either<Failure, Boolean>>()

    // Guards against sending a second apply request while one is in flight
    private var applying = false

    /**
     * The getters return the MutableLiveData objects themselves, so observers can also set values
     * on them.
     */
    fun getTicketLiveData(): MutableLiveData<Either<Failure, LinkTicketBean>> {
        return ticketLiveData
    }

    fun getStreamLiveData(): MutableLiveData<Either<Failure, LinkStreamBean>> {
        return streamLiveData
    }

    fun getLiveInfoLiveData(): MutableLiveData<Either<Failure, LiveInfoBean>> {
        return liveInfoLiveData
    }

    fun getDisconnectLiveData(): MutableLiveData<Either<Failure, Boolean>> {
        return disconnectLiveData
    }

    fun getMuteLiveData(): MutableLiveData<Either<Failure, Boolean>> {
        return muteLiveData
    }

    fun getRejectLiveData(): MutableLiveData<Either<Failure, Boolean>> {
        return rejectLiveData
    }

    /**
     * live_id is sent only when roomId is non-null. With shouldCallback false the response is
     * dropped and rejectLiveData gets nothing.
     */
    fun rejectLink(roomId: String?, ticketId: String, shouldCallback: Boolean) {
        val params = HashMap<String, Any>()
        if (roomId != null) {
            params["live_id"] = roomId
        }
        params["ticket_id"] = ticketId
        val request = ProomLinkRejectRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, resp ->
                onRejectResult(shouldCallback, req, resp)
            }
            execute()
        }
    }

    /**
     * The caller's isVoice goes out unchanged, and the result reaches streamLiveData through
     * onStreamResult.
     */
    fun acceptLink(roomId: String?, ticketId: String, isVoice: Boolean) {
        val params = HashMap<String, Any>()
        if (roomId != null) {
            params["live_id"] = roomId
        }
        params["ticket_id"] = ticketId
        params["is_voice"] = isVoice
        val request = ProomLinkAcceptRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, resp ->
                onStreamResult(req, resp)
            }
            execute()
        }
    }

    fun applyLink(roomId: String, seatId: Int?, videoOpen: Boolean) {
        // A second call made before the first response arrives returns with no request and no
        // LiveData post. The flag stays true until onApplyResult runs.
        if (applying) return
        applying = true
        val params = HashMap<String, Any>()
        params["live_id"] = roomId
        if (seatId != null) params["seat_id"] = seatId
        // is_voice is the inverse of videoOpen, so opening video sends is_voice = false.
        params["is_voice"] = !videoOpen
        val request = ProomLinkApplyRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, resp -> onApplyResult(req, resp) }
            execute()
        }
    }

    fun cancelLink(live_id: String, ticketId: String) {
        val params = HashMap<String, Any>()
        params["live_id"] = live_id
        params["ticket_id"] = ticketId
        val request = ProomLinkCancelRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            // The request object is ignored, and live_id is captured only so onCancelResult can
            // put it in the log line.
            setCallback { _, response -> onCancelResult(live_id, response) }
            execute()
        }
    }

    fun connectLink(roomId: String?, ticketId: String, sn: String) {
        val params = HashMap<String, Any>()
        if (roomId != null) {
            params["live_id"] = roomId
        }
        params["ticket_id"] = ticketId
        params["sn"] = sn
        val request = ProomLinkConnectRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, resp ->
                onConnectResult(roomId, req, resp)
            }
            execute()
        }
    }

    fun disconnectLink(roomId: String?, linkId: String) {
        val params = HashMap<String, Any>()
        if (roomId != null) {
            params["live_id"] = roomId
        }
        params["link_id"] = linkId
        val request = ProomLinkDisconnectRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, resp ->
                onDisconnectResult(req, resp)
            }
            execute()
        }
    }

    /**
     * The camera state goes under the key "blinded", while muteAudio uses "muted". Both report
     * back only through toasts.
     */
    fun muteVideo(linkIdBean: LinkIdBean, mute: Boolean) {
        val param = HashMap<String, Any>()
        param["link_id"] = linkIdBean.link_id
        param["blinded"] = mute
        val request = ProomLinkVideoMuteRequest(param)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp -> onVideoMuteResult(mute, req, resp) }
            execute()
        }
    }

    fun muteAudio(linkIdBean: LinkIdBean, mute: Boolean) {
        val param = HashMap<String, Any>()
        param["link_id"] = linkIdBean.link_id
        param["muted"] = mute
        val request = ProomLinkMuteRequest(param)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                onAudioMuteResult(mute, req, resp)
            }
            execute()
        }
    }

    private fun onRejectResult(shouldCallback: Boolean, request: IRequest, result: IResponse) {
        // This check comes before the code is read, so a call made with shouldCallback false posts
        // nothing, even when the request fails.
        if (!shouldCallback) return
        // Only code 200 counts as success. When the server already supplies a FailureCodeMsg as
        // data, it is passed on as it is. Otherwise one is built from the code and message, so
        // code 500 with null data becomes Left(FailureCodeMsg(500, message)).
        if (result.code == 200) {
            rejectLiveData.postValue(Either.Right(true))
        } else {
            if (result.data !is Failure.FailureCodeMsg) {
                rejectLiveData.postValue(Either.Left(
                    Failure.FailureCodeMsg(result.code, result.message)
                ))
            } else {
                rejectLiveData.postValue(Either.Left(result.data as Failure.FailureCodeMsg))
            }
        }
    }

    private fun onStreamResult(request: IRequest, result: IResponse) {
        // Success depends on the type of data, not on the code. A 200 response whose data is not a
        // LinkStreamBean still posts Left(FailureCodeMsg(200, message)).
        if (result.data is LinkStreamBean) {
            val bean = result.data as LinkStreamBean
            streamLiveData.postValue(Either.Right(bean))
        } else {
            if (result.data !is Failure.FailureCodeMsg) {
                streamLiveData.postValue(Either.Left(
                    Failure.FailureCodeMsg(result.code, result.message)
                ))
            } else {
                streamLiveData.postValue(Either.Left(result.data as Failure.FailureCodeMsg))
            }
        }
    }

    private fun onApplyResult(request: IRequest, result: IResponse) {
        if (result.data is LinkTicketBean) {
            val bean = result.data as LinkTicketBean
            ticketLiveData.postValue(Either.Right(bean))
        } else {
            // The failure is taken from toFailureCodeMsg on the response, rather than from the
            // inline type check the other handlers use.
            ticketLiveData.postValue(Either.Left(result.toFailureCodeMsg()))
        }
        // The flag is cleared after posting on both branches, so a failed apply also allows the
        // next applyLink call.
        applying = false
    }

    private fun onCancelResult(live_id: String, result: IResponse) {
        // The handler only writes a "link" log entry. Callers of cancelLink get no LiveData result
        // either way.
        if (result.code == 200) {
            LogManager.getInstance().report("link",
                "cancel link, live_id: ${live_id}")
        } else {
            LogManager.getInstance().report("link",
                "cancel link, error, live_id: ${live_id}, code:${result.toFailureCodeMsg().code}")
        }
    }

    private fun onConnectResult(roomId: String?, request: IRequest, result: IResponse) {
        // As in onStreamResult, success is judged by the data being a LiveInfoBean. Only the
        // success branch writes the connect log line with roomId, which may read null.
        if (result.data is LiveInfoBean) {
            liveInfoLiveData.postValue(Either.Right(result.data as LiveInfoBean))
            LogManager.getInstance().report("link",
                "link connect, live_id: ${roomId}")
        } else {
            if (result.data !is Failure.FailureCodeMsg) {
                liveInfoLiveData.postValue(Either.Left(
                    Failure.FailureCodeMsg(result.code, result.message)
                ))
            } else {
                liveInfoLiveData.postValue(Either.Left(result.data as Failure.FailureCodeMsg))
            }
        }
    }

    private fun onDisconnectResult(request: IRequest, result: IResponse) {
        // This follows onRejectResult without the shouldCallback gate: code 200 posts Right(true),
        // and any other code posts the server's FailureCodeMsg or one built from the code and
        // message.
        if (result.code == 200) {
            disconnectLiveData.postValue(Either.Right(true))
        } else {
            if (result.data !is Failure.FailureCodeMsg) {
                disconnectLiveData.postValue(Either.Left(
                    Failure.FailureCodeMsg(result.code, result.message)
                ))
            } else {
                disconnectLiveData.postValue(Either.Left(result.data as Failure.FailureCodeMsg))
            }
        }
    }

    private fun onAudioMuteResult(mute: Boolean, request: IRequest, result: IResponse) {
        // The mute argument picks the toast string, so a muted mic shows link_mic_muted. On
        // failure the toast shows the message taken from toFailureCodeMsg.
        if (result.code == 200) {
            ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.link_mic_muted else R.string.link_mic_unmuted)
        } else {
            ToastUtils.showShortToast(AppEnv.getContext(), result.toFailureCodeMsg().message)
        }
    }

    private fun onVideoMuteResult(mute: Boolean, request: IRequest, result: IResponse) {
        // The camera toast follows the same pattern, with mute = true showing link_camera_off.
        if (result.code == 200) {
            ToastUtils.showShortToastRes(AppEnv.getContext(),
                if (mute) R.string.link_camera_off else R.string.link_camera_on
            )
        } else {
            ToastUtils.showShortToast(AppEnv.getContext(), result.toFailureCodeMsg().message)
        }
    }

    companion object
}
