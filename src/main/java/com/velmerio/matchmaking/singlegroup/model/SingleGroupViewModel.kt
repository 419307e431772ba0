/*
 * Exposes one SingleGroupService's page and invite results to a list screen and keeps the page
 * offset that each load sends. Single-guest invites go through a separate LinkInviteService, whose
 * results come from that service's own LiveData.
 */
package com.velmerio.matchmaking.singlegroup.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LinkInviteService
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class SingleGroupViewModel : ViewModel() {

    /**
     * Read on every load. refreshGroup resets it to 0, which makes loadPage treat the call as a
     * refresh, and any other value is sent as an append.
     */
    var pageOffset = 0
    /**
     * Every page load asks for 30 entries.
     */
    private val pageSize = 30

    private val groupService = SingleGroupService()
    private val linkInviteService = LinkInviteService()
    val invitedUids = hashSetOf<String>()
    val pendingCount: MutableLiveData<Int> = MutableLiveData()

    fun getPageResult(): MutableLiveData<Either<PageFailure, SingleUserDataBean>> {
        return groupService.pageResult
    }

    fun getLinkInviteResult(): MutableLiveData<Either<Failure, LinkInviteResultBean>> {
        return linkInviteService.getInviteResultLiveData()
    }

    fun getInviteResult(): MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>> {
        return groupService.inviteResult
    }

    fun inviteGuest(roomId: String, guestId: String?, seatId: Int?, proom: Boolean) {
        linkInviteService.invite(roomId, seatId, guestId, null, null, proom)
    }

    /**
     * Sends the current pageOffset unchanged, so the caller must move it between pages.
     */
    fun loadGroupPage(uid: String, roomId: String?, liveType: Int?, gender: Int?, proom: Boolean) {
        groupService.loadPage(uid, roomId, liveType, gender, pageOffset, pageSize, proom)
    }

    fun inviteUsers(roomId: String, seatId: Int?, uids: List<String>, source: Int?, proom: Boolean) {
        groupService.inviteUsers(roomId, seatId, uids, source, proom)
    }

    fun refreshGroup(uid: String, roomId: String?, liveType: Int?, gender: Int?, proom: Boolean) {
        pageOffset = 0
        groupService.loadPage(uid, roomId, liveType, gender, pageOffset, pageSize, proom)
    }

}
