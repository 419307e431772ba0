/*
 * Gives the UI access to fetching link applications, rejecting them and inviting an applicant by
 * forwarding each call to one LinkApplyService and one LinkInviteService created with this
 * ViewModel. Results never come back as return values: the getters hand out the services' own
 * LiveData objects, so callers observe getApplies, getInviteTicket or getInviteResult and then
 * trigger the matching action.
 */
package com.velmerio.matchmaking.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class LinkAppliesViewModel : ViewModel() {
    private val tag = this::class.java.simpleName
    private val applyService: LinkApplyService = LinkApplyService()
    private val inviteService: LinkInviteService = LinkInviteService()

    fun fetchApplies(identity: String, proom: Boolean) {
        applyService.fetchApplies(identity, proom)
    }

    fun rejectApply(roomId: String, ticketId: String, proom: Boolean) {
        inviteService.rejectApply(roomId, ticketId, proom)
    }

    /**
     * Guest id and source are passed as null, so the ticketId is what identifies the applicant to
     * invite.
     */
    fun inviteGuest(roomId: String, seatId: Int, ticketId: String?, proom: Boolean) {
        inviteService.invite(roomId, seatId, null, ticketId, null, proom)
    }

    fun getApplies(): MutableLiveData<Either<Failure, LinkAppliesBean>> {
        return applyService.getAppliesLiveData()
    }

    fun getInviteTicket(): MutableLiveData<Either<Failure, String>> {
        return inviteService.getTicketLiveData()
    }

    fun getInviteResult(): MutableLiveData<Either<Failure, LinkInviteResultBean>> {
        return inviteService.getInviteResultLiveData()
    }
}
