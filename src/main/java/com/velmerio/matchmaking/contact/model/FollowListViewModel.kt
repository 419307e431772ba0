/*
 * Keeps a paged list of followed users as FriendInfoBean items. refresh() restarts from cursor
 * "0", and loadMore() continues from the cursor kept from the previous page. Every response goes
 * through handlePageResult, whose extractList callback given to postEitherResult updates
 * nextCursor and the accumulated items. removeFriendFromList filters items locally and republishes
 * them without a network call.
 */
package com.velmerio.matchmaking.contact.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.model.FriendListBean
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class FollowListViewModel(application: Application) :
    RlwViewModel<FriendInfoBean>(application) {

    /**
     * Cursor for the next page request; "0" requests the first page and is restored by refresh().
     */
    private var nextCursor: String = "0"

    private var service = FollowListService()

    private var loadingState = MutableLiveData<Boolean>()

    val followResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
        service.getLiveResult()

    private fun toFriendInfoList(bean: FriendListBean, type: PageListType): List<FriendInfoBean> {
        nextCursor = bean.next
        // A null list from the server becomes an empty list, yet the cursor still moves to
        // bean.next.
        return bean.list?.toMutableList() ?: ArrayList()
    }

    private fun handlePageResult(
        either: Either<Failure.FailureCodeMsg, FriendListBean>,
        type: PageListType
    ) {
        postEitherResult(
            either,
            type,
            extractList = { t: FriendListBean ->
                nextCursor = t.next
                val info = toFriendInfoList(t, type)
                when (type) {
                    // REFRESH replaces the accumulated items, while APPEND concatenates them, e.g.
                    // 20 held plus 20 new gives 40.
                    PageListType.REFRESH -> items = info
                    PageListType.APPEND -> items = items + info
                    else -> {}
                }
                info
            }, hasMore = { t: FriendListBean ->
                t.more
            }
        )
    }

    fun followUser(uid: String) {
        service.cancelFollow(uid)
    }

    fun removeFriendFromList(uid: String) {
        // Keeps every entry whose uid differs, e.g. items a, b, c with b's uid leave a, c;
        // TextUtils.equals treats two nulls as equal.
        val list: MutableList<FriendInfoBean> = mutableListOf()
        for (bean: FriendInfoBean in items) {
            if (!TextUtils.equals(bean.uid, uid)) {
                list.add(bean)
            }
        }
        items = list
        // Republished as a REFRESH page so the whole list is redrawn, keeping the previous
        // isMorePending flag or false if no page was posted yet; setting value must happen on the
        // main thread.
        pageLiveData.value = PageList(items, pageLiveData.value?.isMorePending ?: false, PageListType.REFRESH)
    }

    override fun loadMore() {
        service.loadFollowList(nextCursor) {
            handlePageResult(it, PageListType.APPEND)
        }
    }

    override fun refresh() {
        // The cursor is only moved again when a response's next value is handled.
        nextCursor = "0"
        service.loadFollowList("0") {
            handlePageResult(it, PageListType.REFRESH)
        }
    }
}
