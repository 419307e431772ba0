/*
 * Loads the link applications for liveId through the apply service and sends agree or reject
 * requests through the invite service. The invite results are the service's own LiveData, so
 * values the service posts reach the fragment's observers directly. Each loaded page either
 * replaces or extends items and sets applyCount to the size of that page.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.model.LinkAppliesItemBean
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.PartyLinkAppliesBean
import com.velmerio.matchmaking.party.model.PartyLinkApplyService
import com.velmerio.matchmaking.party.model.PartyLinkInviteService
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyLinkAppliesViewModel(application: Application) : RlwViewModel<LinkAppliesItemBean>(application) {

    var liveId: String? = null
    private val applyService = PartyLinkApplyService()
    private val inviteService = PartyLinkInviteService()
    private val applyCountLiveData = MutableLiveData<Int>()

    /**
     * The getter returns the invite service's LiveData object, so observers watch the service
     * itself.
     */
    val inviteResult: MutableLiveData<Either<Failure.FailureCodeMsg, LinkInviteResultBean>>
        get() = inviteService.inviteResult
    val ticketResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>>
        get() = inviteService.ticketResult
    val applyCount: MutableLiveData<Int>
        get() = applyCountLiveData

    /**
     * Copies the page into a new list, treating a null list as empty, and overwrites the count
     * with the page size. For example, a page of 4 sets the count to 4, and a null list sets it to
     * 0.
     */
    private fun buildPageList(r: PartyLinkAppliesBean, type: PageListType): MutableList<LinkAppliesItemBean> {
        val responses = mutableListOf<LinkAppliesItemBean>()
        r.list?.let {
            responses.addAll(it)
        }
        val size = r.list?.size
        applyCountLiveData.value = size ?: 0
        return responses
    }

    private fun pageOnResult(either: Either<Failure, PartyLinkAppliesBean>, type: PageListType) {
        // On success, REFRESH replaces items, APPEND concatenates the page after the existing
        // items, and any other type leaves items unchanged. In every case the page itself is
        // returned.
        postEitherResult(either, type, { r ->
            val responses = buildPageList(r, type)
            when (type) {
                PageListType.REFRESH -> this@PartyLinkAppliesViewModel.items = responses
                PageListType.APPEND -> this@PartyLinkAppliesViewModel.items = this@PartyLinkAppliesViewModel.items + responses
                else -> {}
            }
            responses
        }, { false })
    }

    fun rejectApply(liveId: String, ticketId: String) {
        inviteService.rejectLinkApply(liveId, ticketId)
    }

    fun agreeApply(liveId: String, ticketId: String) {
        // Agreeing is done by sending a link invite for the ticket, with null as the second
        // argument.
        inviteService.sendLinkInvite(liveId, null, ticketId)
    }

    override fun refresh() {
        // Does nothing until the fragment has set liveId.
        liveId?.apply {
            applyService.fetchApplies(this) { pageOnResult(it, PageListType.REFRESH) }
        }
    }

    override fun loadMore() {
        // Also does nothing until liveId is set.
        liveId?.apply {
            applyService.fetchApplies(this) { pageOnResult(it, PageListType.REFRESH) }
        }
    }
}
