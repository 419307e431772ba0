/*
 * Sends the viewer-side link requests for a room and routes each server reply to whoever is
 * listening. Every public request method follows the same steps: it puts form fields in a map,
 * wraps the map in a request object, creates a new engine from HttpEngineFactory, attaches a
 * callback and executes it. The callbacks are the private functions in the companion object.
 * Apply, accept, connect, reject and disconnect replies are written as Either values into this
 * instance's MutableLiveData, which callers observe through the getters. Mute replies only show a
 * toast, and a cancel reply is only logged. Because the callbacks assign LiveData.value, they must
 * run on the main thread.
 */
package com.velmerio.matchmaking.proom.watch.model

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

class ProomWatchLinkService {

    /**
     * Written only by handleTicketResponse, after applyLink.
     */
    private val ticketLiveData = MutableLiveData<Either<Failure, LinkTicketBean>>()
    /**
     * Written only by handleStreamResponse, after acceptLink.
     */
    private val streamLiveData = MutableLiveData<Either<Failure, LinkStreamBean>>()
    /**
     * Written only by handleConnectResponse, after connectLink.
     */
    private val liveInfoLiveData = MutableLiveData<Either<Failure, LiveInfoBean>>()

    /**
     * Written by handleRejectResponse, and only when rejectLink was called with shouldCallback
     * true.
     */
    private val rejectResult = MutableLiveData<Either<Failure, Boolean>>()
    /**
     * Written by handleDisconnectResponse, after disconnectLink.
     */
    private val disconnectResult = MutableLiveData<Either<Failure, Boolean>>()
    private val muteResult = MutableLiveData<Either<Failure, Boolean>>()

    /**
     * Switches the link's video using the "blinded" field. The outcome reaches the user only as a
     * toast; no LiveData changes.
     */
    fun muteVideo(linkIdBean: LinkIdBean, mute: Boolean) {
        val requestData = hashMapOf<String, Any>().apply {
            put("link_id", linkIdBean.link_id)
            put("blinded", mute)
        }
        ProomLinkVideoMuteRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse ->
                showVideoMuteToast(mute, request, response)
            }
            engine.execute()
        }
    }

    /**
     * When roomId is null the live_id field is left out of the request rather than sent empty.
     * With shouldCallback false the request is still sent, but rejectResult is never updated.
     */
    fun rejectLink(roomId: String?, ticketId: String, shouldCallback: Boolean) {
        val requestData = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("ticket_id", ticketId)
        }
        ProomLinkRejectRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse ->
                handleRejectResponse(shouldCallback, this@ProomWatchLinkService, request, response)
            }
            engine.execute()
        }
    }

    /**
     * These getters return the MutableLiveData objects themselves, not read-only views, so
     * observers see every value the callbacks assign.
     */
    fun getStreamLiveData() = streamLiveData

    fun getTicketLiveData() = ticketLiveData

    fun getLiveInfoLiveData() = liveInfoLiveData

    fun getDisconnectResult() = disconnectResult

    fun getMuteResult() = muteResult

    fun getRejectResult() = rejectResult

    /**
     * The is_voice flag is sent exactly as given. A successful reply is expected to carry a
     * LinkStreamBean.
     */
    fun acceptLink(roomId: String?, ticketId: String, isVoice: Boolean) {
        val requestData = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("ticket_id", ticketId)
            put("is_voice", isVoice)
        }
        ProomLinkAcceptRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse -> handleStreamResponse(this@ProomWatchLinkService, request, response) }
            engine.execute()
        }
    }

    /**
     * The voice flag is the inverse of videoOpen, so videoOpen = true sends is_voice = false. The
     * seat_id field is added only when seatId is non-null.
     */
    fun applyLink(roomId: String, seatId: Int?, videoOpen: Boolean) {
        val requestData = hashMapOf<String, Any>().apply {
            put("live_id", roomId)
            seatId?.let { put("seat_id", it) }
            put("is_voice", !videoOpen)
        }
        ProomLinkApplyRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            // Inside also the request is bound to it, so this still means the service instance
            // that handleTicketResponse writes to.
            engine.setCallback { request: IRequest, response: IResponse -> handleTicketResponse(this, request, response) }
            engine.execute()
        }
    }

    /**
     * This method produces no LiveData result; its callback only reports the outcome to
     * LogManager.
     */
    fun cancelLink(live_id: String?, ticketId: String) {
        val requestData = hashMapOf<String, Any>().apply {
            live_id?.let { put("live_id", it) }
            put("ticket_id", ticketId)
        }

        ProomLinkCancelRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse -> logCancelResult(live_id, request, response) }
            engine.execute()
        }
    }

    /**
     * The roomId is also passed to the callback, so a successful connect can be logged with its
     * live_id.
     */
    fun connectLink(roomId: String?, ticketId: String, sn: String) {
        val requestData = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("ticket_id", ticketId)
            put("sn", sn)
        }
        ProomLinkConnectRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse -> handleConnectResponse(this, roomId, request, response) }
            engine.execute()
        }
    }

    fun disconnectLink(roomId: String?, linkId: String) {
        val requestData = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("link_id", linkId)
        }
        ProomLinkDisconnectRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse -> handleDisconnectResponse(this, request, response) }
            engine.execute()
        }
    }

    /**
     * Switches the link's audio. It uses the "muted" key, where muteVideo uses "blinded".
     */
    fun muteLink(linkIdBean: LinkIdBean, mute: Boolean) {
        val requestData = hashMapOf<String, Any>().apply {
            put("link_id", linkIdBean.link_id)
            put("muted", mute)
        }
        ProomLinkMuteRequest(requestData).also {
            val engine = HttpEngineFactory.create()
            engine.setRequest(it)
            engine.setCallback { request: IRequest, response: IResponse -> showMuteToast(mute, request, response) }
            engine.execute()
        }
    }

    companion object {

        /**
         * Success here means HTTP code 200, and the response data is not inspected. Any other code
         * shows the message taken from toFailureCodeMsg.
         */
        private fun showVideoMuteToast(mute: Boolean, request: IRequest, response: IResponse) {
            if (response.code == 200) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.mute_link_video_on else R.string.mute_link_video_off)
            } else {
                val failureCodeMsg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            }
        }

        /**
         * The shouldCallback check comes before the code check, so a reply to a silent reject is
         * dropped whether it succeeded or failed. On a non-200 reply, data that is already a
         * FailureCodeMsg is passed on unchanged; otherwise a FailureCodeMsg is built from the
         * response code and message.
         */
        private fun handleRejectResponse(shouldCallback: Boolean, service: ProomWatchLinkService, request: IRequest, response: IResponse) {
            if (!shouldCallback) return
            if (response.code == 200) {
                service.rejectResult.value = Either.Right(true)
            } else {
                if (response.data is Failure.FailureCodeMsg) {
                    val data = response.data as Failure.FailureCodeMsg
                    service.rejectResult.value = Either.Left(data)
                } else {
                    service.rejectResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        }

        /**
         * Success is decided by the type of the data, not by the code. For example, a code-200
         * reply whose data is not a LinkStreamBean becomes Left(FailureCodeMsg(200, message)).
         */
        private fun handleStreamResponse(service: ProomWatchLinkService, request: IRequest, response: IResponse) {
            if (response.data is LinkStreamBean) {
                val data = response.data as LinkStreamBean

                service.streamLiveData.value = Either.Right(data)
            } else {
                if (response.data is Failure.FailureCodeMsg) {
                    val data = response.data as Failure.FailureCodeMsg
                    service.streamLiveData.value = Either.Left(data)
                } else {
                    service.streamLiveData.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        }

        /**
         * Uses the same type-based rule as handleStreamResponse, but for LinkTicketBean and
         * ticketLiveData.
         */
        private fun handleTicketResponse(service: ProomWatchLinkService, request: IRequest, response: IResponse) {
            if (response.data is LinkTicketBean) {
                val data = response.data as LinkTicketBean

                service.ticketLiveData.value = Either.Right(data)
            } else {
                if (response.data is Failure.FailureCodeMsg) {
                    val data = response.data as Failure.FailureCodeMsg
                    service.ticketLiveData.value = Either.Left(data)
                } else {
                    service.ticketLiveData.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        }

        /**
         * On failure the report includes only the code from toFailureCodeMsg, not its message.
         */
        private fun logCancelResult(live_id: String?, request: IRequest, response: IResponse) {
            if (response.code == 200) {
                LogManager.getInstance().report("link", "cancel link, live_id: ${live_id}")
            } else {
                val failureCodeMsg = response.toFailureCodeMsg()
                LogManager.getInstance().report("link", "cancel link, error, live_id: ${live_id}, code:${failureCodeMsg.code}")
            }
        }

        /**
         * Success is decided by the data being a LiveInfoBean, and only that branch is reported to
         * LogManager. Failures update liveInfoLiveData silently.
         */
        private fun handleConnectResponse(service: ProomWatchLinkService, live_id: String?, request: IRequest, response: IResponse) {
            if (response.data is LiveInfoBean) {
                val data = response.data as LiveInfoBean

                service.liveInfoLiveData.value = Either.Right(data)

                LogManager.getInstance().report("link", "link connect, live_id: ${live_id}")
            } else {
                if (response.data is Failure.FailureCodeMsg) {
                    val data = response.data as Failure.FailureCodeMsg
                    service.liveInfoLiveData.value = Either.Left(data)
                } else {
                    service.liveInfoLiveData.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        }

        /**
         * Like handleRejectResponse, this treats code 200 as success, but it has no opt-out flag.
         */
        private fun handleDisconnectResponse(service: ProomWatchLinkService, request: IRequest, response: IResponse) {
            if (response.code == 200) {
                service.disconnectResult.value = Either.Right(true)
            } else {
                if (response.data is Failure.FailureCodeMsg) {
                    val data = response.data as Failure.FailureCodeMsg
                    service.disconnectResult.value = Either.Left(data)
                } else {
                    service.disconnectResult.value = Either.Left(Failure.FailureCodeMsg(response.code, response.message))
                }
            }
        }

        /**
         * Mirrors showVideoMuteToast, using the audio mute strings.
         */
        private fun showMuteToast(mute: Boolean, request: IRequest, response: IResponse) {
            if (response.code == 200) {
                ToastUtils.showShortToastRes(AppEnv.getContext(), if (mute) R.string.mute_link_audio_on else R.string.mute_link_audio_off)
            } else {
                val failureCodeMsg = response.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
            }
        }
    }
}
