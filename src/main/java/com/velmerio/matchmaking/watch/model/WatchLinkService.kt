/*
 * Sends linking requests for a watched live room to the server and turns each reply into an Either
 * of a Failure.FailureCodeMsg or a result. Each method builds a map body, wraps it in its request
 * type, and runs it on a fresh engine from HttpEngineFactory, whose callback then maps the
 * response. Most outcomes are written to the matching MutableLiveData field for observers to read.
 * One apply variant hands its result to a caller lambda instead, and cancellation only logs. Calls
 * do not depend on each other, so each field keeps only the newest outcome of its kind.
 */
package com.velmerio.matchmaking.watch.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.request.LinkMuteRequest
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.velmerio.matchmaking.watch.bean.LinkTicketBean
import com.velmerio.matchmaking.watch.request.LinkAcceptRequest
import com.velmerio.matchmaking.watch.request.LinkApplyRequest
import com.velmerio.matchmaking.watch.request.LinkCancelRequest
import com.velmerio.matchmaking.watch.request.LinkConnectRequest
import com.velmerio.matchmaking.watch.request.LinkDisconnectRequest
import com.velmerio.matchmaking.watch.request.LinkRejectRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

class WatchLinkService {
    /**
     * Each field is written only from its own request's callback through value, which LiveData
     * requires on the main thread. A newer reply replaces the older one, so a late observer sees
     * only the last result.
     */
    val ticketResult = MutableLiveData<Either<Failure, LinkTicketBean>>()
    val streamResult = MutableLiveData<Either<Failure, LinkStreamBean>>()
    val liveInfoResult = MutableLiveData<Either<Failure, LiveInfoBean>>()
    val rejectResult = MutableLiveData<Either<Failure, Boolean>>()
    val disconnectResult = MutableLiveData<Either<Failure, Boolean>>()
    val muteResult = MutableLiveData<Either<Failure, Boolean>>()

    fun muteLink(linkIdBean: LinkIdBean, mute: Boolean) {
        // The body map holds only non-null values, so optional fields elsewhere in this class are
        // left out of the map rather than sent as null.
        val body = hashMapOf<String, Any>()
        body["link_id"] = linkIdBean.link_id
        body["muted"] = mute
        val request = LinkMuteRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                if (resp.code == 200) {
                    // On code 200 the success value echoes the mute flag that was sent, not
                    // anything read from the reply.
                    muteResult.value = Either.Right(mute)
                } else {
                    // A failure object already in data is preferred; otherwise one is built from
                    // the status code and message, e.g. code 500 becomes FailureCodeMsg(500,
                    // message).
                    val v = resp.data
                    if (v is Failure.FailureCodeMsg) {
                        muteResult.value = Either.Left(v)
                    } else {
                        muteResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                resp.code,
                                resp.message
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    fun rejectLink(roomId: String?, ticketId: String, shouldCallback: Boolean) {
        val body = hashMapOf<String, Any>()
        // A null roomId drops the live_id key entirely.
        roomId?.let { body["live_id"] = it }
        body["ticket_id"] = ticketId
        val request = LinkRejectRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                // The result is only published when the caller asked for it
                if (shouldCallback) {
                    if (resp.code == 200) {
                        rejectResult.value = Either.Right(true)
                    } else {
                        val v = resp.data
                        if (v is Failure.FailureCodeMsg) {
                            rejectResult.value = Either.Left(v)
                        } else {
                            rejectResult.value = Either.Left(
                                Failure.FailureCodeMsg(
                                    resp.code,
                                    resp.message
                                )
                            )
                        }
                    }
                }
            }
        }.execute()
    }

    fun acceptLink(roomId: String?, ticketId: String) {
        val body = hashMapOf<String, Any>()
        roomId?.let { body["live_id"] = it }
        body["ticket_id"] = ticketId
        val request = LinkAcceptRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                val v = resp.data
                // Success is judged by the type of data, not by the status code, so a 200 reply
                // whose data is not a LinkStreamBean still ends as Left carrying code 200.
                if (v is LinkStreamBean) {
                    streamResult.value = Either.Right(v)
                } else {
                    if (v is Failure.FailureCodeMsg) {
                        streamResult.value = Either.Left(v)
                    } else {
                        streamResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                resp.code,
                                resp.message
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    fun applyLink(roomId: String, seatId: Int) {
        val body = hashMapOf<String, Any>()
        body["live_id"] = roomId
        // seat_id is always sent here, while applyLinkWithCallback lets it be left out.
        body["seat_id"] = seatId
        val request = LinkApplyRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                val v = resp.data
                if (v is LinkTicketBean) {
                    ticketResult.value = Either.Right(v)
                } else {
                    if (v is Failure.FailureCodeMsg) {
                        ticketResult.value = Either.Left(v)
                    } else {
                        ticketResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                resp.code,
                                resp.message
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    /**
     * Sends the same apply request as applyLink, but the result goes only to onResult and never to
     * ticketResult, so each caller gets its own reply. On failure the response is converted by
     * toFailureCodeMsg.
     */
    fun applyLinkWithCallback(
        roomId: String,
        seatId: Int?,
        onResult: (Either<Failure.FailureCodeMsg, LinkTicketBean>) -> Unit
    ) {
        val body = hashMapOf<String, Any>()
        body["live_id"] = roomId
        seatId?.let { body["seat_id"] = it }
        val request = LinkApplyRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                val v = resp.data
                if (v is LinkTicketBean) {
                    onResult(Either.Right(v))
                } else {
                    val f = resp.toFailureCodeMsg()
                    onResult(Either.Left(f))
                }
            }
        }.execute()
    }

    fun cancelLink(live_id: String?, ticketId: String) {
        val body = hashMapOf<String, Any>()
        live_id?.let { body["live_id"] = it }
        body["ticket_id"] = ticketId
        val request = LinkCancelRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                if (resp.code == 200) {
                    LogManager.getInstance().report("link", "cancel link, live_id: $live_id")
                } else {
                    val e = resp.toFailureCodeMsg()
                    LogManager.getInstance().report("link", "cancel link, error, live_id: $live_id, code:${e.code}")
                }
            }
        }.execute()
    }

    fun connectLink(roomId: String?, ticketId: String, sn: String) {
        val body = hashMapOf<String, Any>()
        roomId?.let { body["live_id"] = it }
        body["ticket_id"] = ticketId
        // sn travels with the ticket; only a LiveInfoBean reply counts as success, and that
        // success is also logged with the room id.
        body["sn"] = sn
        val request = LinkConnectRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                val v = resp.data
                if (v is LiveInfoBean) {
                    liveInfoResult.value = Either.Right(v)
                    LogManager.getInstance().report("link", "link connect, live_id: $roomId")
                } else {
                    if (v is Failure.FailureCodeMsg) {
                        liveInfoResult.value = Either.Left(v)
                    } else {
                        liveInfoResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                resp.code,
                                resp.message
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    fun disconnectLink(roomId: String?, linkId: String) {
        val body = hashMapOf<String, Any>()
        roomId?.let { body["live_id"] = it }
        body["link_id"] = linkId
        val request = LinkDisconnectRequest(body)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { req, resp ->
                if (resp.code == 200) {
                    disconnectResult.value = Either.Right(true)
                } else {
                    val v = resp.data
                    if (v is Failure.FailureCodeMsg) {
                        disconnectResult.value = Either.Left(v)
                    } else {
                        disconnectResult.value = Either.Left(
                            Failure.FailureCodeMsg(
                                resp.code,
                                resp.message
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    companion object
}
