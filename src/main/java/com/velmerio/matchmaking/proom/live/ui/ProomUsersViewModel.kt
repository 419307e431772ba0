/*
 * Loads a room's VIP users page by page using a cursor, and sends link invites to those users.
 * refresh resets the cursor to "0" and replaces items. loadMore sends the cursor saved from the
 * last response and appends the result. Both do nothing until proomId is set. Invite results
 * arrive through the service's LiveData, which getInviteResult returns.
 */
package com.velmerio.matchmaking.proom.live.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.model.LinkInviteResultBean
import com.velmerio.matchmaking.live.model.LinkInviteService
import com.velmerio.matchmaking.proom.watch.model.ProomVipService
import com.velmerio.matchmaking.proom.watch.model.VipListBean
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class ProomUsersViewModel(application: Application): RlwViewModel<UserItemBean>(application) {

    private var vipService = ProomVipService()

    private val inviteService = LinkInviteService()

    var proomId: String? = null

    /**
     * Does nothing while proomId is null; the proom flag is passed straight to the service.
     */
    fun inviteUser(uid: String, proom: Boolean) {
        proomId?.let {
            inviteService.invite(it, null, uid, null, null, proom)
        }
    }

    fun getInviteResult(): MutableLiveData<Either<Failure, LinkInviteResultBean>> {
        return inviteService.getInviteResultLiveData()
    }

    private val pageSize = "20"

    /**
     * Cursor for the next fetch; "0" requests the first page and is overwritten with bean.next
     * after each successful page.
     */
    private var nextCursor = "0"

    override fun refresh() {
        nextCursor = "0"
        proomId?.let { id ->
            vipService.fetchVipList(id, nextCursor, pageSize) { either ->
                this.handlePageResult(either, PageListType.REFRESH)
            }
        }
    }

    override fun loadMore() {
        proomId?.let { id ->
            vipService.fetchVipList(id, nextCursor, pageSize) { either ->
                this.handlePageResult(either, PageListType.APPEND)
            }
        }
    }

    /**
     * Feeds the fetch result into postEitherResult. The first lambda saves the cursor, updates
     * items and returns the page, and the second reports whether more pages exist.
     */
    private fun handlePageResult(
        either: Either<Failure, VipListBean>,
        pageType: PageListType
    ) {
        postEitherResult(
            either,
            pageType,
            { bean ->
                nextCursor = bean.next
                val list = this.toUserItems( bean, pageType)
                when (pageType) {
                    PageListType.REFRESH -> {
                        items = list
                    }
                    PageListType.APPEND -> {
                        // Pages accumulate, so two pages of 20 give 40 items.
                        items = items + list
                    }
                    else -> {}
                }
                list
            },
            { it.more }
        )
    }

    private fun toUserItems(bean: VipListBean, pageType: PageListType): List<UserItemBean> {
        nextCursor = bean.next
        // A null list becomes an empty list, so an empty page is still posted.
        return bean.list?.toMutableList() ?: ArrayList()
    }
}
