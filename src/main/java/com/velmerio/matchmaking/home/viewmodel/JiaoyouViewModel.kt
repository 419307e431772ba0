/*
 * Holds a paged FeedBean list for the dating tab. refresh and loadMore both build PageParams of 20
 * with a "tab" entry and route through fetchNewData. fetchNewData calls
 * FeedsService.getJiaoyouFeeds with the params map. postEitherResult then hands each success to
 * handlePageModel, which stores the next cursor and replaces or appends the items. The response's
 * more flag sets whether more pages exist.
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

class JiaoyouViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val feedsService: FeedsService = FeedsService()

    /**
     * Cursor from the response's next field; refresh resets it to "0" before fetching.
     */
    var nextPage: String = "0"
    /**
     * The tab's value, not its enum position, is what the server expects.
     */
    var tab = FeedTab.FEED_TAB_DATING.value

    /**
     * The more flag from FeedsBean decides whether further loadMore calls have pages left.
     */
    private fun handlePageResult(either: Either<Failure, FeedsBean>, type: PageListType)
            = postEitherResult(either, type, { handlePageModel(it, type) }, hasMore = { it.more })

    private fun handlePageModel(r: FeedsBean, type: PageListType): List<FeedBean> {
        nextPage = r.next
        val list = extractFeeds(r, type)
        when (type) {
            // REFRESH replaces the list, APPEND concatenates the new page after the current items,
            // and other types change nothing.
            PageListType.REFRESH -> setItems(list)
            PageListType.APPEND -> setItems(items + list)
            else -> {}
        }
        return list
    }

    private fun extractFeeds(r: FeedsBean, type: PageListType): List<FeedBean> {
        nextPage = r.next
        // A response with a null list yields an empty page instead of failing.
        return r.list?.toMutableList() ?: mutableListOf()
    }

    override fun refresh() {
        // Refresh restarts from page "0" and replaces the list, fetching 20 items per page.
        nextPage = "0"
        // apply returns the PageParams itself, and fetchNewData passes on only its map.
        val pages = PageParams(nextPage, 20).apply { map["tab"] = tab.toString() }
        fetchNewData(pages, PageListType.REFRESH)
    }

    override fun loadMore() {
        // loadMore continues from nextPage and appends.
        val pages = PageParams(nextPage, 20).apply { map["tab"] = tab.toString() }
        fetchNewData(pages, PageListType.APPEND)
    }

    /**
     * Public, so callers can supply their own params and choose replace or append through type.
     */
    fun fetchNewData(params: PageParams, type: PageListType) {
        feedsService.getJiaoyouFeeds(params.map) { handlePageResult(it, type) }
    }
}
