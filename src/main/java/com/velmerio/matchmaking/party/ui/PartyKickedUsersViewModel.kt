/*
 * Loads the users kicked out of one party page by page through PartyBlackService and feeds each
 * page into the RlwViewModel item list. It also un-kicks a single user. setLiveId must run first,
 * because refresh, loadMore and unkickUser do nothing while liveId is null. refresh resets the
 * cursor and replaces the items, and loadMore sends the cursor stored from the previous response
 * and appends. The un-kick outcome is not handled here; it is passed through as the service's
 * LiveData.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.party.model.PartyBlackBean
import com.velmerio.matchmaking.party.model.PartyBlackService
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * Paged list of the users kicked out of one party, and the un-kick of one of them.
 */
class PartyKickedUsersViewModel(application: Application) : RlwViewModel<UserItemBean>(application) {

    private val blackService = PartyBlackService()
    private var liveId: String? = null
    /**
     * Cursor taken from the last page loaded. refresh puts it back to "0" before asking for the
     * first page.
     */
    private var nextCursor = "0"
    private val pageSize = "20"

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    /**
     * Posts the un-kicked uid, or the failure.
     */
    fun getUnkickResult(): MutableLiveData<Either<Failure, String>> = blackService.resultLiveData

    fun unkickUser(uid: String) {
        liveId?.let { blackService.unkickUser(it, uid, KICK_TYPE) }
    }

    private fun pageOnResult(either: Either<Failure, PartyBlackBean>, type: PageListType) {
        // The success lambda stores bean.next for the following loadMore and returns the page to
        // postEitherResult. The second lambda reports from bean.more whether more pages exist.
        postEitherResult(either, type, { bean: PartyBlackBean ->
            nextCursor = bean.next
            // A null data field counts as an empty page, so a refresh that finds no kicked users
            // clears the list.
            val page = bean.data ?: ArrayList()
            when (type) {
                PageListType.REFRESH -> setItems(page)
                // Builds a new list from the current items plus the page. For example, 20 shown
                // and 20 loaded gives 40.
                PageListType.APPEND -> setItems(items + page)
                else -> {}
            }
            page
        }) { bean: PartyBlackBean -> bean.more }
    }

    override fun refresh() {
        nextCursor = "0"
        liveId?.let {
            blackService.loadBlackList(it, nextCursor, pageSize) { either -> pageOnResult(either, PageListType.REFRESH) }
        }
    }

    override fun loadMore() {
        liveId?.let {
            blackService.loadBlackList(it, nextCursor, pageSize) { either -> pageOnResult(either, PageListType.APPEND) }
        }
    }

    companion object {
        /** The kick type the mini card's manage sheet kicks with. */
        private const val KICK_TYPE = 2
    }
}
