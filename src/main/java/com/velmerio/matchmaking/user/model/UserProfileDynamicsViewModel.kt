/*
 * Loads a user's dynamic feed page by page through UserDynamicService, keyed by a uid set
 * beforehand and a string cursor. refresh sends cursor "0" and replaces items, while loadMore
 * sends the stored cursor and appends. Each response goes through pageOnResult, which advances the
 * cursor and publishes the page.
 */
package com.velmerio.matchmaking.user.model

import android.app.Application
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedsBean
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * 他人主页对应的动态列表
 */
class UserProfileDynamicsViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    /**
     * Null until setUid is called; refresh and loadMore pass it unchanged to the service.
     */
    private var uid: String? = null

    private val dynamicService: UserDynamicService = UserDynamicService()

    private fun extractFeeds(feeds: FeedsBean, type: PageListType): List<FeedBean> {
        // Taking the cursor from the response lets the next loadMore continue after this page.
        nextCursor = feeds.next
        return feeds.list?.toMutableList() ?: mutableListOf()
    }

    private fun pageOnResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        // The trailing lambda reads the more flag from the response.
        postEitherResult(either, type, {
            nextCursor = it.next
            val list = extractFeeds(it, type)
            // 刷新时替换列表，加载更多时追加到末尾
            when (type) {
                PageListType.REFRESH -> items = list
                PageListType.APPEND -> items = items + list
                else -> Unit
            }
            list
        }) { it.more }
    }

    /**
     * Starts at "0", the same value refresh sends for the first page.
     */
    private var nextCursor: String = "0"

    fun addFeed(feedBean: FeedBean) {
        val list = mutableListOf<FeedBean>()
        list.add(feedBean)
        list.addAll(items)
        items = list
        // Keeps the current pending-more flag, or false if no page was posted yet.
        val more = pageLiveData.value?.isMorePending ?: false
        pageLiveData.value = PageList(items,more,PageListType.REFRESH)
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    override fun loadMore() {
        dynamicService.getUserDynamics(uid, nextCursor) { either ->
            pageOnResult(either, PageListType.APPEND)
        }
    }

    override fun refresh() {
        nextCursor = "0"
        dynamicService.getUserDynamics(uid, "0") { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }

}
