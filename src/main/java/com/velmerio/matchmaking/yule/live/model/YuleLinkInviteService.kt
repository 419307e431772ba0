/*
 * Sends link-apply rejections and link invitations for a room, and publishes each outcome to a
 * LiveData field that observers watch instead of receiving callbacks. Each call builds a map body,
 * runs a new HTTP engine, and posts Right on code 200. Otherwise it posts Left, using the payload
 * when the payload is already a failure and building one from the code and message when it is not.
 */
package com.velmerio.matchmaking.yule.live.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.proom.live.request.ProomLinkApplyRejectRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import java.util.HashMap

class YuleLinkInviteService {

    /**
     * A Right value echoes the guest and ticket ids the call was made with, not data from the
     * server.
     */
    val inviteResultLiveData = MutableLiveData<Either<Failure, LinkInviteResultBean>>()
    /**
     * On success this carries back the rejected ticket id, so an observer can tell which request
     * the result belongs to.
     */
    val ticketIdLiveData = MutableLiveData<Either<Failure,String>>()

    fun rejectLinkApply(roomId: String?, ticketId: String){
        val body =  HashMap<String,Any>()
        // When roomId is null, live_id is left out of the body and only ticket_id is sent.
        roomId ?.let { body.put("live_id" , it) }
        body.put("ticket_id",ticketId)

        val logic = HttpEngineFactory.create()
        logic.setRequest(ProomLinkApplyRejectRequest(body))
        logic.setCallback { _, data ->
            if (data.code == 200) {
                ticketIdLiveData.value = Either.Right(ticketId)
            } else {
                if (data.data is Failure.FailureCodeMsg) {
                    ticketIdLiveData.value = Either.Left(data.data as Failure.FailureCodeMsg)
                } else {
                    ticketIdLiveData.value = Either.Left(Failure.FailureCodeMsg(data.code, data.message))
                }
            }
        }
        logic.execute()
    }

    /**
     * The guest and ticket parts are each optional. A null guestId drops the whole guest object,
     * seat included, and a null ticketId drops the ticket object, so two nulls send an empty body.
     * Example: guest "g1", seat 2 and no ticket give
     * {"guest":{"live_id":room,"guest_id":"g1","seat_id":2}}.
     */
    fun inviteLink(
        roomId: String,
        seatId: Int?,
        guestId: String?,
        ticketId: String?
    ) {
        // The result is captured from the arguments before the request, so the success value is
        // known without reading the response.
        val result = LinkInviteResultBean(guestId, ticketId)
        val body = HashMap<String, Any>()
        guestId?.let {
            val guest = HashMap<String, Any>()
            guest.put("live_id", roomId)
            guest.put("guest_id", it)
            if (seatId != null) {
                guest.put("seat_id", seatId)
            }
            body.put("guest", guest)
        }
        ticketId?.let {

            val ticket = HashMap<String, Any>()
            ticket.put("ticket_id", it)
            body.put("ticket", ticket)
        }
        val logic = HttpEngineFactory.create()
        logic.setRequest(ProomLinkInviteRequest(body))
        logic.setCallback { _, data ->
            if (data.code == 200) {
                inviteResultLiveData.value = Either.Right(result)
            } else {
                if (data.data is Failure.FailureCodeMsg) {
                    inviteResultLiveData.value = Either.Left(data.data as Failure.FailureCodeMsg)
                } else {
                    inviteResultLiveData.value = Either.Left(Failure.FailureCodeMsg(data.code, data.message))
                }
            }
        }
        logic.execute()
    }
}
