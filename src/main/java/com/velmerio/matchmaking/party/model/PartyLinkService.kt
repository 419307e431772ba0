/*
 * Sends the party link HTTP calls (apply, accept, reject, cancel, connect, disconnect, mute, kick)
 * and the free-mic toggle, each building a param map and a request object and running it on a
 * fresh engine from HttpEngineFactory. Apply, accept, connect, reject and disconnect post Either
 * results to the MutableLiveData fields for observers, while free mic, mute and kick pass the
 * Either to a caller lambda, and cancel only logs. The ticket_id delivered through ticketResult is
 * the value that accept, reject, cancel and connect send.
 */
package com.velmerio.matchmaking.party.model

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.party.request.PartyChatFreeMicRequest
import com.velmerio.matchmaking.party.request.PartyLinkAcceptRequest
import com.velmerio.matchmaking.party.request.PartyLinkApplyRequest
import com.velmerio.matchmaking.party.request.PartyLinkCancelRequest
import com.velmerio.matchmaking.party.request.PartyLinkConnectRequest
import com.velmerio.matchmaking.party.request.PartyLinkDisconnectRequest
import com.velmerio.matchmaking.party.request.PartyLinkKickRequest
import com.velmerio.matchmaking.party.request.PartyLinkMuteRequest
import com.velmerio.matchmaking.party.request.PartyLinkRejectRequest
import com.velmerio.matchmaking.watch.bean.LinkIdBean
import com.velmerio.matchmaking.watch.bean.LinkStreamBean
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager

class PartyLinkService {
    // Guards against sending a second apply request while one is pending
    private var applying = false

    /**
     * Right when response.data is a PartyLinkTicketBean, otherwise Left built by toFailureCodeMsg.
     */
    val ticketResult = MutableLiveData<Either<Failure.FailureCodeMsg, PartyLinkTicketBean>>()

    /**
     * Posted by acceptTicket with the LinkStreamBean for the accepted ticket.
     */
    val linkStreamResult = MutableLiveData<Either<Failure.FailureCodeMsg, LinkStreamBean>>()

    /**
     * Posted by connectLink with the ChatGroupBean.
     */
    val chatGroupResult = MutableLiveData<Either<Failure.FailureCodeMsg, ChatGroupBean>>()

    /**
     * Posted by rejectTicket only when shouldCallback is true, and Right is always true.
     */
    val rejectResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    /**
     * Success is chosen by payload type, not response.code, so a 200 whose data is not a
     * PartyLinkTicketBean still posts a Left.
     */
    fun applyForLink(roomId: String) {
        if (applying) return
        applying = true
        val params = HashMap<String, Any>()
        params["group_id"] = roomId
        params["is_voice"] = true
        val request = PartyLinkApplyRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.data is PartyLinkTicketBean) {
                val data = response.data as PartyLinkTicketBean
                ticketResult.postValue(Either.Right(data))
            } else {
                val failure = response.toFailureCodeMsg()
                ticketResult.postValue(Either.Left(failure))
            }
            // Placed after the branch so it runs whichever result was posted.
            applying = false
        }
        httpEngine.execute()
    }

    /**
     * Has no guard flag, so each call sends a request and posts a result. Success again depends on
     * response.data being a LinkStreamBean.
     */
    fun acceptTicket(ticketId: String) {
        val params = HashMap<String, Any>()
        params["ticket_id"] = ticketId
        val request = PartyLinkAcceptRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.data is LinkStreamBean) {
                val data = response.data as LinkStreamBean
                linkStreamResult.postValue(Either.Right(data))
            } else {
                val failure = response.toFailureCodeMsg()
                linkStreamResult.postValue(Either.Left(failure))
            }
        }
        httpEngine.execute()
    }

    /**
     * The lambda is invoked directly inside the engine callback, and Right echoes the requested
     * open value, not anything read from the response.
     */
    fun setFreeMic(groupId: String, open: Boolean, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["group_id"] = groupId
        // "1" opens free mic, "2" closes it
        params["free_mic"] = if (open) "1" else "2"
        val request = PartyChatFreeMicRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.code == 200) {
                onResult.invoke(Either.Right(open))
            } else {
                val failure = response.toFailureCodeMsg()
                onResult.invoke(Either.Left(failure))
            }

        }
        httpEngine.execute()
    }

    /**
     * With shouldCallback false the request is still sent, but its outcome is dropped and
     * rejectResult is not updated.
     */
    fun rejectTicket(ticketId: String, shouldCallback: Boolean) {
        val params = HashMap<String, Any>()
        params["ticket_id"] = ticketId
        val request = PartyLinkRejectRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (shouldCallback) {
                if (response.code == 200) {
                    rejectResult.postValue(Either.Right(true))
                } else {
                    val failure = response.toFailureCodeMsg()
                    rejectResult.postValue(Either.Left(failure))
                }
            }
        }
        httpEngine.execute()
    }

    /**
     * Nothing is posted or returned: the outcome only goes to LogManager under the "link" tag,
     * with the failure code on error.
     */
    fun cancelTicket(ticketId: String) {
        val params = HashMap<String, Any>()
        params["ticket_id"] = ticketId
        params["is_voice"] = true
        val request = PartyLinkCancelRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.code == 200) {
                LogManager.getInstance().report("link", "cancel link")
            } else {
                val failure = response.toFailureCodeMsg()
                LogManager.getInstance().report("link", "cancel link, error, code:${failure.code}")
            }
        }
        httpEngine.execute()
    }

    /**
     * Sends muted as a Boolean, unlike setFreeMic's string codes; Right echoes the requested mute
     * state.
     */
    fun setLinkMuted(linkIdBean: LinkIdBean, mute: Boolean, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["link_id"] = linkIdBean.link_id
        params["muted"] = mute
        val request = PartyLinkMuteRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.code == 200) {
                onResult.invoke(Either.Right(mute))
            } else {
                val failure = response.toFailureCodeMsg()
                onResult.invoke(Either.Left(failure))
            }
        }
        httpEngine.execute()
    }

    /**
     * Only link_id goes into the request, and Right(true) is returned on code 200.
     */
    fun kickLink(live_id: String, link_id: String, onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        val params = HashMap<String, Any>()
        params["link_id"] = link_id
        val request = PartyLinkKickRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.code == 200) {
                onResult.invoke(Either.Right(true))
            } else {
                val failure = response.toFailureCodeMsg()
                onResult.invoke(Either.Left(failure))
            }

        }
        httpEngine.execute()
    }

    // Guards against sending a second disconnect request while one is pending
    private var disconnecting = false

    /**
     * Posted by disconnectLink, and Right is always true.
     */
    val disconnectResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    /**
     * The flag is cleared on both branches before posting, so a failed disconnect can be retried
     * at once.
     */
    fun disconnectLink(roomId: String, linkId: String) {
        if (disconnecting) return
        disconnecting = true
        val params = HashMap<String, Any>()
        params["link_id"] = linkId
        val request = PartyLinkDisconnectRequest(params)

        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.code == 200) {
                disconnecting = false
                disconnectResult.postValue(Either.Right(true))
            } else {
                disconnecting = false
                val failure = response.toFailureCodeMsg()
                disconnectResult.postValue(Either.Left(failure))
            }
        }
        httpEngine.execute()
    }

    /**
     * sn is sent unchanged next to the ticket id. A ChatGroupBean payload is posted and roomId is
     * logged as live_id; failures post a Left without logging.
     */
    fun connectLink(roomId: String, ticketId: String, sn: String) {
        val params = HashMap<String, Any>()
        params["ticket_id"] = ticketId
        params["sn"] = sn
        val request = PartyLinkConnectRequest(params)

        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { _, response ->
            if (response.data is ChatGroupBean) {
                val data = response.data as ChatGroupBean
                chatGroupResult.postValue(Either.Right(data))
                LogManager.getInstance().report("link", "link connect, live_id: $roomId")
            } else {
                val failure = response.toFailureCodeMsg()
                chatGroupResult.postValue(Either.Left(failure))
            }

        }
        httpEngine.execute()
    }

}
