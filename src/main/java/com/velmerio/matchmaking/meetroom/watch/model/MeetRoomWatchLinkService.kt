/*
 * Sends a viewer's link requests for a room (apply, accept, connect, reject, cancel, disconnect,
 * mute) and turns each reply into a result. Every public method builds a parameter map, wraps it
 * in its request type, creates a fresh HTTP engine, attaches a companion handler as the callback
 * and executes it. The handlers wrap the reply in Either, with Right for success and Left for a
 * Failure.FailureCodeMsg, and post it to the matching LiveData for observers. Cancel only writes a
 * log report and mute only shows a toast. The only mutable state is the applying flag, which
 * applyLink sets and onApplyResponse clears.
 */
package com.velmerio.matchmaking.meetroom.watch.model

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.proom.live.request.ProomLinkMuteRequest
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

class MeetRoomWatchLinkService {

    // Set while an apply request is in flight so a second apply is ignored.
    private var applying = false

    /**
     * Filled by onAcceptResponse, so observers get the stream data after acceptLink.
     */
    val streamLiveData = MutableLiveData<Either<Failure, LinkStreamBean>>()
    /**
     * Filled by onApplyResponse with the LinkTicketBean returned by applyLink.
     */
    val ticketLiveData = MutableLiveData<Either<Failure, LinkTicketBean>>()
    /**
     * Filled by onConnectResponse after connectLink.
     */
    val liveInfoLiveData = MutableLiveData<Either<Failure, LiveInfoBean>>()
    /**
     * Filled by onDisconnectResponse, with Right(true) when the reply code is 200.
     */
    val disconnectLiveData = MutableLiveData<Either<Failure, Boolean>>()
    val muteLiveData = MutableLiveData<Either<Failure, Boolean>>()
    /**
     * Within this class, only onRejectResponse posts here, and only when rejectLink was called
     * with shouldCallback set.
     */
    val acceptLiveData = MutableLiveData<Either<Failure, Boolean>>()

    /**
     * live_id is sent only when roomId is non-null, so the map holds two or three entries.
     */
    fun acceptLink(roomId: String?, ticketId: String, isVoice: Boolean) {
        val params = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("ticket_id", ticketId)
            put("is_voice", isVoice)
        }

        val request = ProomLinkAcceptRequest(params)

        // Each call gets its own engine, and the callback holds a reference to this service so the
        // companion handler can post to its LiveData.
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onAcceptResponse(this@MeetRoomWatchLinkService, req, rsp)
            }
            execute()
        }
    }

    fun applyLink(roomId: String, seatId: Int?, videoOpen: Boolean) {
        // A call made while the flag is set returns at once, with no request and nothing posted.
        if (applying) return
        // The flag is set before the request starts and stays set until onApplyResponse runs.
        applying = true

        val params = hashMapOf<String, Any>().apply {
            put("live_id", roomId)
            // seat_id is sent only when seatId is non-null.
            seatId?.let { put("seat_id", it) }
            // is_voice is the inverse of videoOpen, so videoOpen = true sends is_voice = false.
            put("is_voice", !videoOpen)
        }

        val request = ProomLinkApplyRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onApplyResponse(this@MeetRoomWatchLinkService, req, rsp)
            }
            execute()
        }
    }

    /**
     * Nothing is published for a cancel, and live_id is passed to the callback only for the log
     * line.
     */
    fun cancelLink(live_id: String, ticketId: String) {
        val params = hashMapOf<String, Any>().apply {
            put("live_id", live_id)
            put("ticket_id", ticketId)
        }
        val request = ProomLinkCancelRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onCancelResponse(live_id, req, rsp)
            }
            execute()
        }
    }

    /**
     * roomId is also passed to the callback so the success report can name the room.
     */
    fun connectLink(roomId: String?, ticketId: String, sn: String) {
        val params = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("ticket_id", ticketId)
            put("sn", sn)
        }

        val request = ProomLinkConnectRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onConnectResponse(this@MeetRoomWatchLinkService, roomId, req, rsp)
            }
            execute()
        }
    }

    /**
     * The result reaches disconnectLiveData, judged by reply code, not by the type of the returned
     * data.
     */
    fun disconnectLink(roomId: String?, linkId: String) {
        val params = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("link_id", linkId)
        }

        val request = ProomLinkDisconnectRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onDisconnectResponse(this@MeetRoomWatchLinkService, req, rsp)
            }
            execute()
        }
    }

    /**
     * The mute flag is passed on to the handler, which uses it to choose the toast text.
     */
    fun muteLink(linkIdBean: LinkIdBean, mute: Boolean) {
        val params = hashMapOf<String, Any>().apply {
            put("link_id", linkIdBean.link_id)
            put("muted", mute)
        }

        val request = ProomLinkMuteRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onMuteResponse(mute, req, rsp)
            }
            execute()
        }
    }

    /**
     * With shouldCallback false the request is still sent, but its result is not posted.
     */
    fun rejectLink(roomId: String?, ticketId: String, shouldCallback: Boolean) {
        val params = hashMapOf<String, Any>().apply {
            roomId?.let { put("live_id", it) }
            put("ticket_id", ticketId)
        }
        val request = ProomLinkRejectRequest(params)

        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, rsp ->
                onRejectResponse(shouldCallback, this@MeetRoomWatchLinkService, req, rsp)
            }
            execute()
        }
    }

    companion object {
        // The result is only published when the caller asked for it.
        private fun onRejectResponse(shouldCallback: Boolean, service: MeetRoomWatchLinkService, req: IRequest, rsp: IResponse) {
            if (!shouldCallback) return
            // Success here is decided by code 200 alone, and the response data is not inspected.
            if (rsp.code == 200) {
                service.acceptLiveData.postValue(Either.Right(true))
            } else {
                // Prefer the failure object the response already carries; otherwise build one from
                // the raw code and message. The other handlers use the same fallback.
                if (rsp.data is Failure.FailureCodeMsg) {
                    service.acceptLiveData.postValue(Either.Left(rsp.data as Failure.FailureCodeMsg))
                } else {
                    service.acceptLiveData.postValue(Either.Left(Failure.FailureCodeMsg(rsp.code, rsp.message)))
                }
            }
        }

        private fun onAcceptResponse(service: MeetRoomWatchLinkService, req: IRequest, rsp: IResponse) {
            // Success is decided by the data type, so a reply with code 200 but other data is
            // posted as a failure.
            if (rsp.data is LinkStreamBean) {
                service.streamLiveData.postValue(Either.Right(rsp.data as LinkStreamBean))
            } else {
                if (rsp.data is Failure.FailureCodeMsg) {
                    service.streamLiveData.postValue(Either.Left(rsp.data as Failure.FailureCodeMsg))
                } else {
                    service.streamLiveData.postValue(Either.Left(Failure.FailureCodeMsg(rsp.code, rsp.message)))
                }
            }
        }

        private fun onApplyResponse(service: MeetRoomWatchLinkService, req: IRequest, rsp: IResponse) {
            // As with accept, only a LinkTicketBean in the data counts as success.
            if (rsp.data is LinkTicketBean) {
                service.ticketLiveData.postValue(Either.Right(rsp.data as LinkTicketBean))
            } else {
                if (rsp.data is Failure.FailureCodeMsg) {
                    service.ticketLiveData.postValue(Either.Left(rsp.data as Failure.FailureCodeMsg))
                } else {
                    service.ticketLiveData.postValue(Either.Left(Failure.FailureCodeMsg(rsp.code, rsp.message)))
                }
            }
            // Cleared after the result is posted, on success and failure alike, so applyLink
            // accepts a new request again.
            service.applying = false
        }

        private fun onCancelResponse(live_id: String, req: IRequest, rsp: IResponse) {
            if (rsp.code == 200) {
                LogManager.getInstance().report("link", "cancel link, live_id: $live_id")
            } else {
                // The failure code is taken from toFailureCodeMsg and recorded in the report.
                val errData = rsp.toFailureCodeMsg()
                LogManager.getInstance().report("link", "cancel link, error, live_id: $live_id, code:${errData.code}")
            }
        }

        private fun onConnectResponse(service: MeetRoomWatchLinkService, roomId: String?, req: IRequest, rsp: IResponse) {
            // The report is written only when a LiveInfoBean arrives, never on failure.
            if (rsp.data is LiveInfoBean) {
                val data = rsp.data as LiveInfoBean
                service.liveInfoLiveData.postValue(Either.Right(data))
                LogManager.getInstance().report("link", "link connect, live_id: $roomId")
            } else {
                if (rsp.data is Failure.FailureCodeMsg) {
                    service.liveInfoLiveData.postValue(Either.Left(rsp.data as Failure.FailureCodeMsg))
                } else {
                    service.liveInfoLiveData.postValue(Either.Left(Failure.FailureCodeMsg(rsp.code, rsp.message)))
                }
            }
        }

        private fun onDisconnectResponse(service: MeetRoomWatchLinkService, req: IRequest, rsp: IResponse) {
            // Same code-200 rule as the reject handler, posting to disconnectLiveData.
            if (rsp.code == 200) {
                service.disconnectLiveData.postValue(Either.Right(true))
            } else {
                if (rsp.data is Failure.FailureCodeMsg) {
                    service.disconnectLiveData.postValue(Either.Left(rsp.data as Failure.FailureCodeMsg))
                } else {
                    service.disconnectLiveData.postValue(Either.Left(Failure.FailureCodeMsg(rsp.code, rsp.message)))
                }
            }
        }

        private fun onMuteResponse(mute: Boolean, req: IRequest, rsp: IResponse) {
            if (rsp.code == 200) {
                // The requested mute state, not data from the reply, picks which of the two string
                // resources is shown.
                if (mute) {
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.mic_muted)
                } else {
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.mic_unmuted)
                }
            } else {
                // On failure the toast shows the message from toFailureCodeMsg instead of a fixed
                // string.
                val errMsg = rsp.toFailureCodeMsg()
                ToastUtils.showShortToast(AppEnv.getContext(), errMsg.message)
            }
        }
    }
}
