/*
 * Sends link-seat ticket applications and link invitations through the HTTP engine and publishes
 * each outcome to a LiveData field. Ticket results go to `ticketResult` and invitation results to
 * `inviteResult`. On code 200 each field gets `Either.Right`, otherwise `Either.Left` with a
 * `FailureCodeMsg`. `postValue` can be called from any thread, and observers may see only the
 * latest of several quick posts.
 */
package com.velmerio.matchmaking.proom.live.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.proom.live.request.ProomLinkApplyRejectRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class ProomLinkInviteService {

    val inviteResult = MutableLiveData<Either<Failure, LinkInviteResultBean>>()
    val ticketResult = MutableLiveData<Either<Failure, String>>()

    /**
     * `live_id` is left out when `roomId` is null, while `ticket_id` is always sent.
     */
    fun sendInviteApply(roomId: String?, ticketId: String) {
        val params = HashMap<String, Any>()
        roomId?.let {
            params["live_id"] = it
        }
        params["ticket_id"] = ticketId

        val request = ProomLinkApplyRejectRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            // The ticket id is captured here so that a success reports which ticket it was for.
            setCallback { iRequest, response -> onTicketResponse(ticketId, iRequest, response) }
            execute()
        }
    }

    private fun onTicketResponse(ticketId: String, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            ticketResult.postValue(Either.Right(ticketId))
        } else {
            // A `FailureCodeMsg` already carried in the response data is forwarded as is. Any
            // other data is replaced by one built from the response code and message.
            when(response.data) {
                is Failure.FailureCodeMsg -> ticketResult.postValue(Either.Left(response.data as Failure.FailureCodeMsg))
                else -> ticketResult.postValue(Either.Left(Failure.FailureCodeMsg(response.code, response.message)))
            }
        }
    }

    /**
     * Each part of the body is optional. For example, guestId "g1", seatId null and ticketId "t1"
     * give {guest: {live_id, guest_id: "g1"}, ticket: {ticket_id: "t1"}}, and null guestId and
     * ticketId send an empty map.
     */
    fun sendLinkInvite(roomId: String, seatId: Int?, guestId: String?, ticketId: String?) {
        // The result bean is built before the request, so a success echoes back the guest and
        // ticket ids that were sent.
        val inviteResultBean = LinkInviteResultBean(guestId, ticketId)

        val params = HashMap<String, Any>()
        guestId?.let {
            params["guest"] = HashMap<String, Any>().apply {
                put("live_id", roomId)
                put("guest_id", it)
                seatId?.let {
                    put("seat_id", it)
                }
            }
        }

        ticketId?.let {
            params["ticket"] = HashMap<String, Any>().apply {
                put("ticket_id", it)
            }
        }

        val request = ProomLinkInviteRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest, response -> onInviteResponse(inviteResultBean, iRequest, response) }
            execute()
        }
    }

    /**
     * Same failure handling as `onTicketResponse`, but posted to `inviteResult`.
     */
    private fun onInviteResponse(resultBean: LinkInviteResultBean, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            inviteResult.postValue(Either.Right(resultBean))
        } else {
            when(response.data) {
                is Failure.FailureCodeMsg -> inviteResult.postValue(Either.Left(response.data as Failure.FailureCodeMsg))
                else -> inviteResult.postValue(Either.Left(Failure.FailureCodeMsg(response.code, response.message)))
            }
        }
    }
}
