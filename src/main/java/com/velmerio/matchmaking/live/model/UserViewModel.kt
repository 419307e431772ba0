/*
 * Holds paging state for a room's audience and online-user lists and forwards invite and
 * seat-application calls to their services. Reload methods reset pageOffset to 0, so the service
 * treats the request as REFRESH. Load-more methods reuse whatever offset setPageOffset last
 * stored. Every request asks for pages of 30. The result properties return the services' own
 * LiveData objects, so observers see each response as the service publishes it.
 */
package com.velmerio.matchmaking.live.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class UserViewModel : ViewModel() {

    /**
     * Never advanced here: callers must call setPageOffset before loading more, or an offset still
     * at 0 is sent as a REFRESH and replaces the list.
     */
    private var pageOffset: Int = 0

    private val pageSize = 30

    private val userDataService: UserDataService = UserDataService()

    private val linkApplyService: LinkApplyService = LinkApplyService()

    private val linkInviteService: LinkInviteService = LinkInviteService()


    fun setPageOffset(offset: Int) {
        pageOffset = offset
    }

    fun reloadAudience(roomId: String?, proom: Boolean) {
        pageOffset = 0
        userDataService.requestAudience(roomId, pageOffset, pageSize, proom)
    }

    fun loadMoreAudience(roomId: String?, proom: Boolean) {
        userDataService.requestAudience(roomId, pageOffset, pageSize, proom)
    }

    fun reloadOnlineUsers(proom: Boolean, liveId: String?, liveType: Int?) {
        pageOffset = 0
        userDataService.requestOnlineUsers(liveId, pageOffset, pageSize)
    }

    fun loadMoreOnlineUsers(proom: Boolean, liveId: String?, liveType: Int?){
        userDataService.requestOnlineUsers(liveId, pageOffset, pageSize)
    }

    val audienceResult: MutableLiveData<Either<PageFailure, UserDataBean>>
        get() {
            return userDataService.audienceLiveData
        }

    val onlineUsersResult: MutableLiveData<Either<PageFailure, UserDataBean>>
        get() {
            return userDataService.onlineUsersLiveData
        }

    val selectedUids = HashSet<String>()

    val countLiveData: MutableLiveData<Int> = MutableLiveData()

    fun inviteUser(roomId: String, guestId: String?, seatId: Int?, proom: Boolean) {
        linkInviteService.invite(roomId, seatId, guestId, null, null, proom)
    }

    fun applyForSeat(roomId: String, seatId: Int?, uids: List<String>, source: Int?, proom: Boolean) {
        linkApplyService.inviteMultiple(roomId, seatId, uids, source, proom)
    }

    val inviteResult: MutableLiveData<Either<Failure, LinkInviteResultBean>>
        get() {
            return linkInviteService.getInviteResultLiveData()
        }
}
