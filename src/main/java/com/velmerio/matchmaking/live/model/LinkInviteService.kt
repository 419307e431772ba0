/*
 * Rejects link applications and sends link invites over HTTP, using the proom or regular request
 * class chosen by the proom flag. Each method builds a map body, posts it through a fresh
 * HttpEngineFactory engine, and reports only through its own LiveData: rejectApply through the
 * ticket LiveData, invite through the invite-result LiveData. Both treat HTTP code 200 alone as
 * success, and on success post values taken from the caller's arguments, never anything parsed
 * from the response body.
 */
package com.velmerio.matchmaking.live.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.request.LinkApplyRejectRequest
import com.velmerio.matchmaking.live.request.LinkInviteRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkApplyRejectRequest
import com.velmerio.matchmaking.proom.live.request.ProomLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog

class LinkInviteService {
    private val ticketLiveData : MutableLiveData<Either<Failure, String>> = MutableLiveData()
    private val inviteResultLiveData : MutableLiveData<Either<Failure, LinkInviteResultBean>> = MutableLiveData()

    fun getTicketLiveData(): MutableLiveData<Either<Failure, String>> {
        return ticketLiveData
    }

    fun getInviteResultLiveData(): MutableLiveData<Either<Failure, LinkInviteResultBean>> {
        return inviteResultLiveData
    }

    /**
     * On success the ticketId passed in is posted back, so an observer can tell which application
     * was rejected; live_id is left out of the body when roomId is null.
     */
    fun rejectApply(roomId: String?, ticketId: String, proom: Boolean) {
        val param = hashMapOf<String, Any>()
        roomId?.let {
            param["live_id"] = it
        }
        param["ticket_id"] = ticketId

        val request = if (proom) ProomLinkApplyRejectRequest(param) else LinkApplyRejectRequest(param)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest, iResponse ->
                if (iResponse.code == 200) {
                    ticketLiveData.postValue(Either.Right(ticketId))
                } else {
                    // A FailureCodeMsg payload is forwarded as is; otherwise a failure is built
                    // from the HTTP code and message.
                    if (iResponse.data is Failure.FailureCodeMsg) {
                        ticketLiveData.postValue(Either.Left(iResponse.data as Failure.FailureCodeMsg))
                    } else {
                        ticketLiveData.postValue(Either.Left(Failure.FailureCodeMsg(iResponse.code, iResponse.message)))
                    }
                }
            }
            post()

        }
    }

    /**
     * Sends a link invite; the body carries an optional "guest" (live_id, guest_id, seat_id)
     * and an optional "ticket" (ticket_id).
     */
    fun invite(roomId: String?, seatId: Int?, guestId: String?, ticketId: String?, source: Int?, proom: Boolean) {
        LivingLog.logEvent("link_invite")
        // The result bean is built from the arguments before sending and posted unchanged on
        // success, so it holds exactly the guestId and ticketId given here.
        val bean = LinkInviteResultBean(guestId, ticketId)
        val data = hashMapOf<String, Any>()
        // Every section of the body is optional; with all ids and source null the request body is
        // an empty map.
        source?.let {
            data["source"] = it
        }
       // The guest section exists only when guestId is non-null, and roomId and seatId are nested
       // inside it, so without a guestId neither is sent.
       guestId?.let {
           val guest = hashMapOf<String, Any>()
           roomId?.let {
               guest["live_id"] = it
           }
           it.let {
               guest["guest_id"] = it
           }
           seatId?.let {
               guest["seat_id"] = it
           }
           data["guest"] = guest
       }
        // Example: invite("r", 2, null, "t1", null, false) sends only a ticket section holding
        // ticket_id "t1".
        ticketId?.let {
            val ticket = hashMapOf<String, Any>()
            ticket["ticket_id"] = it
            data["ticket"] = ticket
        }

        val request = if (proom) ProomLinkInviteRequest(data) else LinkInviteRequest(data)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest, iResponse ->
                if (iResponse.code == 200) {
                    inviteResultLiveData.postValue(Either.Right(bean))
                } else {
                    if (iResponse.data is Failure.FailureCodeMsg) {
                        inviteResultLiveData.postValue(Either.Left(iResponse.data as Failure.FailureCodeMsg))
                    } else {
                        inviteResultLiveData.postValue(
                            Either.Left(
                                Failure.FailureCodeMsg(
                                    iResponse.code,
                                    iResponse.message
                                )
                            )
                        )
                    }
                }
            }
            post()
        }

    }

}
