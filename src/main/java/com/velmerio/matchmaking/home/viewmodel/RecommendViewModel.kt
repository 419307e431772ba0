/*
 * Loads a cursor-paged FeedBean feed for one tab and merges each page into RlwViewModel's items.
 * refresh resets the cursor to "0" and replaces items, while loadMore appends using the cursor
 * saved from the last response. A loadMore sent before that response arrives therefore reuses the
 * same cursor.
 */
package com.velmerio.matchmaking.home.viewmodel

import android.app.Application
import com.velmerio.matchmaking.home.model.RecommendService
import com.velmerio.matchmaking.home.model.RecommendUseCase
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.live.model.FeedsBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.kotlin.PageParams

class RecommendViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val recommendUseCase = RecommendUseCase(RecommendService())
    //----------数据分页业务----------
    private val pageSize = 20
    private var nextCursor: String = "0"
    /**
     * Defaults to the user feed tab; setTabId affects only later requests and triggers no reload.
     */
    private var tabId: Int = FeedTab.FEED_TAB_USER.value

    override fun loadMore() {
        recommendUseCase.run(buildParams(), { pageOnResult(it, PageListType.APPEND) })
    }

    override fun refresh() {
        nextCursor = "0"
        recommendUseCase.run(buildParams(), { pageOnResult(it, PageListType.REFRESH) })
    }

    /**
     * Example: cursor "abc" and tabId 3 give page size 20 with map entry tab = "3".
     */
    private fun buildParams(): PageParams {
        return PageParams(nextCursor, pageSize).apply {
            map["tab"] = tabId.toString()
        }
    }
    private fun pageOnResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        // extractList stores data.next as the cursor for the next loadMore, and hasMore passes the
        // response's more flag through unchanged.
        postEitherResult(either, type = type,
            extractList = { data ->
                nextCursor = data.next
                val list = toFeedList(data, type)
                when (type) {
                    // Refresh replaces the accumulated list and append concatenates, so items
                    // holds every page loaded since the last refresh.
                    PageListType.REFRESH -> items = list
                    PageListType.APPEND -> items = items + list
                    else -> {}
                }
                list
            },
            hasMore = { data ->
                data.more
            }
        )
    }

    private fun toFeedList(feeds: FeedsBean, type: PageListType): List<FeedBean> {
        nextCursor = feeds.next
        // A null list becomes empty, so such a page appends nothing but still moves the cursor.
        return feeds.list?.toMutableList() ?: mutableListOf<FeedBean>()
    }

    fun setTabId(tab: Int) {
        tabId = tab
    }
}
