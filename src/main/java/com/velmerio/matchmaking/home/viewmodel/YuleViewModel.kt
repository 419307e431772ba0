/*
 * Loads a cursor-paged FeedBean feed through FeedsService and merges each page into RlwViewModel's
 * items. refresh and loadMore build size-20 params with the current tab, and both go through
 * fetchNewData, whose callback reaches pageOnResult with the chosen list type. Each response
 * stores its next value as the cursor, and setNextCursor and setTabId let a caller steer the
 * following request.
 */
package com.velmerio.matchmaking.home.viewmodel

import android.app.Application
import com.velmerio.matchmaking.home.model.FeedsService
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.live.model.FeedsBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.kotlin.PageParamsAny
import com.dalrivex.kotlin.ParamsAny

class YuleViewModel(application: Application) : RlwViewModel<FeedBean>(application) {
    //数据仓储
    private val feedsService = FeedsService()

    //----------数据分页业务----------
    private var nextCursor: String = "0"

    /**
     * The next loadMore starts from this cursor, but refresh overwrites it with "0".
     */
    fun setNextCursor(cursor: String) {
        nextCursor = cursor
    }

    private var tabId: Int = FeedTab.FEED_TAB_YULE.value

    override fun loadMore() {
        var requestParams = PageParamsAny(nextCursor, 20)
        // The tab id goes into the map as an Int, not a string.
        requestParams.map["tab"] = tabId
        fetchNewData(requestParams, PageListType.APPEND)
    }

    override fun refresh() {
        nextCursor = "0"
        var requestParams = PageParamsAny(nextCursor, 20)
        requestParams.map["tab"] = tabId
        fetchNewData(requestParams, PageListType.REFRESH)
    }

    private fun pageOnResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        // extractList saves data.next before building the list, so the following loadMore
        // continues after this page.
        postEitherResult(either, type = type,
            extractList = { data ->
                setNextCursor(data.next)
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
        // A null list yields an empty one, so that page adds no items.
        return feeds.list?.toMutableList() ?: mutableListOf<FeedBean>()
    }

    fun setTabId(tab: Int) {
        tabId = tab
    }

    /**
     * Public so a caller can request a page with its own params. The result is merged into
     * items according to type.
     */
    fun fetchNewData(params: ParamsAny, type: PageListType) {
        // params.map is handed to getYuleFeeds as is, so any keys a caller adds travel with the
        // request.
        feedsService.getYuleFeeds(params.map, {
            pageOnResult(it, type)
        })
    }
}
