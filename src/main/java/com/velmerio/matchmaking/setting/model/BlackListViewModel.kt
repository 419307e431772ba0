/*
 * Backs a paged list of blocked users. refresh and loadMore ask BlockService for a page at an
 * offset, and dispatchPageResult passes the result to postEitherResult, which replaces or extends
 * items. nextOffset carries the server's cursor between calls, so loadMore continues from wherever
 * the last response left off. Unblocking goes through the same BlockService, whose unblockResult
 * LiveData is exposed to observers.
 */
package com.velmerio.matchmaking.setting.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class BlackListViewModel(application: Application) :
    RlwViewModel<BlockedUserInfoBean>(application) {
    /**
     * Cursor sent as the offset on the next loadMore; it starts as "0", is reset to "0" by
     * refresh, and then takes each response's next value.
     */
    private var nextOffset = "0"

    private var blockService = BlockService()


    private fun parsePage(response: BlockedBean, type: PageListType): List<BlockedUserInfoBean> {
        nextOffset = response.next
        // A null list becomes an empty page, so a response with no entries still clears or keeps
        // items without a null.
        return response.list?.toMutableList() ?: mutableListOf()
    }

    override fun refresh() {
        // Resetting here means a loadMore issued before this response arrives also starts from the
        // first page.
        nextOffset = "0"
        blockService.loadBlockedList("0") { dispatchPageResult(it, PageListType.REFRESH) }
    }

    override fun loadMore() {
        blockService.loadBlockedList(nextOffset) { dispatchPageResult(it, PageListType.APPEND) }
    }


    private fun dispatchPageResult(
        either: Either<Failure.FailureCodeMsg, BlockedBean>,
        type: PageListType
    ) {

        postEitherResult(either, type, { response ->
            nextOffset = response.next
            val page = parsePage(response, type)
            when (type) {
                PageListType.REFRESH -> {
                    items = page
                }
                PageListType.APPEND -> {

                    // Append concatenates, so with 30 items held and 30 returned, items grows to
                    // 60.
                    items = items + page

                }
                else -> {

                }
            }
            // This page is what postEitherResult receives, and the final lambda gives it the
            // response's more flag.
            page

        }) { it.more }

    }

    fun unblockUser(uid:String){
        blockService.unblock(uid)
    }
    fun getUnblockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>>{
        return blockService.unblockResult
    }

}
