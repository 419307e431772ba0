/*
 * Loads a live room's party user list in cursor pages of 20 through PartyVipService and feeds the
 * results into the RlwViewModel items. It also sends link invites through PartyLinkInviteService,
 * whose LiveData is exposed as inviteResult. setLiveId must be called first; until then refresh,
 * loadMore and sendInvite do nothing. refresh resets the cursor and replaces the items, while
 * loadMore continues from the cursor returned by the previous response and appends.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.party.model.ChatVipBean
import com.velmerio.matchmaking.party.model.ChatVipListBean
import com.velmerio.matchmaking.party.model.PartyLinkInviteService
import com.velmerio.matchmaking.party.model.PartyVipService
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class PartyUsersViewModel(application: Application) :
    RlwViewModel<ChatVipBean>(application) {

    /**
     * "0" requests the first page; each response's next value replaces it.
     */
    private var nextCursor = "0"
    private val pageSize = "20"
    private var liveId: String? = null
    private var partyVipService = PartyVipService()
    private val linkInviteService = PartyLinkInviteService()

    /**
     * The service's own LiveData instance, which the fragment observes.
     */
    val inviteResult: MutableLiveData<Either<Failure.FailureCodeMsg, LinkInviteResultBean>>
        get() = linkInviteService.inviteResult


    private fun parseList(bean: ChatVipListBean, type: PageListType): List<ChatVipBean> {
        nextCursor = bean.next
        // A null list is treated as an empty page.
        return bean.list ?: ArrayList()
    }

    private fun pageOnResult(
        either: Either<Failure, ChatVipListBean>,
        type: PageListType
    ) {
        // postEitherResult gets the list mapper plus a predicate, where bean.more tells it whether
        // further pages exist.
        postEitherResult(either, type, { bean: ChatVipListBean ->
            nextCursor = bean.next
            val parseList = parseList(bean, type)
            when (type) {
                PageListType.REFRESH -> setItems(parseList)
                // APPEND concatenates the new page onto the current items; any other type leaves
                // the items unchanged.
                PageListType.APPEND -> setItems(items + parseList)
                else -> {}
            }
            parseList
        }) { bean: ChatVipListBean -> bean.more }
    }

    fun sendInvite(uid: String) {
        // Without a live id the invite is dropped without any result being posted.
        if (liveId != null) {
            linkInviteService.sendLinkInvite(liveId!!, uid, null)
        }
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    public override fun loadMore() {
        liveId?.let {
            partyVipService.getVipList(it, nextCursor, pageSize) { either ->
                pageOnResult(either, PageListType.APPEND)
            }
        }

    }

    public override fun refresh() {
        // The cursor is reset before the request so that refresh always fetches the first page.
        nextCursor = "0"
        liveId?.let {
            partyVipService.getVipList(it, nextCursor, pageSize) { either ->
                pageOnResult(either, PageListType.REFRESH)
            }
        }

    }
}
