/*
 * Sends link invitations and rejects link applications, publishing each outcome to LiveData
 * instead of through a callback. Observers of inviteResult get the LinkInviteResultBean built from
 * the ids passed in, and observers of ticketResult get the rejected ticket id on success. Both
 * post a failure code and message otherwise. postValue lets the results be set from the HTTP
 * callback on any thread.
 */
package com.velmerio.matchmaking.party.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.party.request.PartyLinkApplyRejectRequest
import com.velmerio.matchmaking.party.request.PartyLinkInviteRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyLinkInviteService {
    /**
     * LiveData keeps only its latest value, so results posted in quick succession can reach an
     * observer as just the last one.
     */
    val inviteResult: MutableLiveData<Either<Failure.FailureCodeMsg, LinkInviteResultBean>> = MutableLiveData()
    val ticketResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>> = MutableLiveData()

    /**
     * Only the ticket id is sent; on success that same id is posted back so observers know which
     * application was rejected.
     */
    fun rejectLinkApply(roomId: String, ticketId: String) {
        val request = PartyLinkApplyRejectRequest(hashMapOf(Pair("ticket_id", ticketId)))
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                if (iResponse.code == 200) {
                    ticketResult.postValue(Either.Right(ticketId))
                } else {
                    ticketResult.postValue(Either.Left(iResponse.toFailureCodeMsg()))
                }
            }
            execute()
        }
    }

    fun sendLinkInvite(roomId: String, guestId: String?, ticketId: String?) {
        // The bean is built from the arguments before the request rather than from response data,
        // so success echoes back the ids given.
        val inviteResultBean = LinkInviteResultBean(guestId, ticketId)
        // Only the parts whose ids are given are sent
        val params: Map<String, Any> = HashMap<String, Any>().apply {
            // For example, guestId "u1" with a null ticketId sends only guest with group_id roomId
            // and guest_id "u1". With both ids null, the map is empty and the request is still
            // executed.
            if (guestId != null) {
                put("guest", hashMapOf(
                    Pair("group_id", roomId),
                    Pair("guest_id", guestId)
                ))
            }
            if (ticketId != null) {
                put("ticket", hashMapOf(
                    Pair("ticket_id", ticketId)
                ))
            }
        }
        val request = PartyLinkInviteRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { iRequest: IRequest, iResponse: IResponse ->
                if (iResponse.code == 200) {
                    inviteResult.postValue(Either.Right(inviteResultBean))
                } else {
                    val msg = iResponse.toFailureCodeMsg()
                    inviteResult.postValue(Either.Left(msg))
                }
            }
            execute()
        }
    }

}
