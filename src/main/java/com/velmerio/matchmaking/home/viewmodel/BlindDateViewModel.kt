/*
 * Holds a paged FeedBean list for one feed tab. refresh restarts the page cursor and loadMore
 * continues from it. Both call FeedsService.getFeeds with a map of page params plus "tab". Each
 * response passes through postEitherResult, where handlePageModel stores the server's next cursor
 * and replaces or appends the items. The response's more flag decides whether further pages exist.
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
import com.dalrivex.kotlin.PageParams

class BlindDateViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val feedsService: FeedsService = FeedsService()

    /**
     * Opaque cursor string taken from each response's next field, where "0" requests the first
     * page.
     */
    var nextPage: String = "0"
    var tab = FeedTab.FEED_TAB_LIVE.value

    private fun extractFeeds(r: FeedsBean, type: PageListType): List<FeedBean> {
        nextPage = r.next
        // A null list becomes empty, so that page adds no items.
        return r.list?.toMutableList() ?: mutableListOf()
    }

    private fun handlePageResult(either: Either<Failure, FeedsBean>, type: PageListType) = postEitherResult(either, type,
            { handlePageModel(it, type) },
            hasMore = { it.more })

    private fun handlePageModel(r: FeedsBean, type: PageListType): List<FeedBean> {
        nextPage = r.next
        val list = extractFeeds(r, type)
        // Other page types leave items unchanged but still return the page's list.
        when (type) {
            PageListType.REFRESH -> setItems(list)
            PageListType.APPEND -> setItems(items + list)
            else -> {}
        }
        return list
    }

    override fun refresh() {
        // Refresh restarts from page "0" and replaces the list, fetching 20 items per page.
        nextPage = "0"
        // run returns the PageParams map, so getFeeds gets its entries plus "tab" as a string.
        feedsService.getFeeds(PageParams(nextPage, 20).run { map["tab"] = tab.toString(); map }) {
            handlePageResult(it, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        // loadMore continues from nextPage and appends.
        feedsService.getFeeds(PageParams(nextPage, 20).run { map["tab"] = tab.toString();map }) {
            handlePageResult(it, PageListType.APPEND)
        }
    }

}
