/*
 * Pages through friends with an offset cursor held in nextCursor: refresh resets it to "0" and
 * replaces items, and loadMore appends the next page. Each response becomes an Either and goes to
 * postEitherResult with two callbacks. One folds the page into items and advances the cursor; the
 * other reads whether more pages exist. Unfollow goes through FollowListService, whose live result
 * is exposed unchanged; removing the friend from the list is a separate local step.
 */
package com.velmerio.matchmaking.friends.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contact.model.FollowListService
import com.velmerio.matchmaking.friends.request.FriendListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * Paged list of mutual friends (/v1/api/follow/friends); deleting a friend unfollows them.
 */
class FriendListViewModel(application: Application) : RlwViewModel<FriendInfoBean>(application) {

    /**
     * The offset of the next page as the server sent it in next; "0" asks for the first page.
     */
    private var nextCursor = "0"

    private val followService = FollowListService()

    val unfollowResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
        followService.getLiveResult()

    fun unfollow(uid: String) {
        followService.cancelFollow(uid)
    }

    fun removeFriendFromList(uid: String) {
        // Every item with that uid is removed, so duplicates go too.
        items = items.filter { !TextUtils.equals(it.uid, uid) }
        // Republished as a REFRESH that keeps the current has-more flag, or false if no page has
        // loaded yet.
        pageLiveData.value = PageList(items, pageLiveData.value?.isMorePending ?: false, PageListType.REFRESH)
    }

    override fun refresh() {
        // Resetting before the request makes a refresh always start from the first page, even
        // after appends.
        nextCursor = "0"
        loadFriends(PageListType.REFRESH)
    }

    override fun loadMore() {
        loadFriends(PageListType.APPEND)
    }

    private fun loadFriends(type: PageListType) {
        val params = HashMap<String, String>()
        params["offset"] = nextCursor
        // Ten friends per request.
        params["count"] = "10"
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(FriendListRequest(params))
        httpEngine.setCallback { _, response ->
            val either: Either<Failure.FailureCodeMsg, FriendListBean> =
                if (response.code == 200 && response.data is FriendListBean) {
                    Either.Right(response.data as FriendListBean)
                } else {
                    Either.Left(response.toFailureCodeMsg())
                }
            postEitherResult(either, type, { bean: FriendListBean ->
                nextCursor = bean.next
                val list = bean.list ?: emptyList()
                // E.g. 10 items plus an appended page of 10 give 20; a null list adds nothing but
                // still moves the cursor.
                items = if (type == PageListType.REFRESH) list else items + list
                list
            }, { bean: FriendListBean -> bean.more })
        }
        httpEngine.get()
    }
}
