/*
 * Loads the party feed from FeedsService in pages of 20, keyed by a cursor string and the party
 * tab value. refresh resets the cursor to "0" and replaces the item list, while loadMore sends the
 * stored cursor and appends. Each response goes through pageOnResult, which saves the response's
 * next cursor so the following loadMore continues from there.
 */
package com.velmerio.matchmaking.party.viewmodel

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
import com.dalrivex.kotlin.Params

class PartyListViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val feedsService = FeedsService()

    /**
     * Starts at "0", which refresh restores; each successful response replaces it with
     * FeedsBean.next.
     */
    private var cursor: String = "0"

    private var tab = FeedTab.FEED_TAB_PARTY.value

    private fun pageOnResult(
        either: Either<Failure, FeedsBean>,
        type: PageListType
    ) {
        postEitherResult(either, type, {
            setCursor(it.next)
            val list = parseFeeds(it, type)
            when (type) {
                PageListType.REFRESH -> setItems(list)
                // Append builds a new list from the current items plus this page, so 20 existing
                // items and 20 new ones give 40.
                PageListType.APPEND -> setItems(getItems() + list)
                else -> {
                }
            }
            list
        }) {
            // This second block hands the response's more flag to postEitherResult.
            it.more
        }
    }


    fun setCursor(cursor: String) {
        this.cursor = cursor
    }

    private fun parseFeeds(feeds: FeedsBean, type: PageListType): MutableList<FeedBean> {
        cursor = feeds.next

        // A null list in the response gives an empty mutable list, not null.
        return feeds.list?.toMutableList() ?: mutableListOf()

    }

    override fun loadMore() {
        val params: Params = PageParams(cursor, 20)
        params.map["tab"] = tab.toString()
        feedsService.getPartyFeeds(params.map) { pageOnResult(it, PageListType.APPEND) }
    }

    override fun refresh() {
        // Reset before building params so the first page is requested from cursor "0".
        cursor = "0"
        val params: Params = PageParams(cursor, 20)
        params.map["tab"] = tab.toString()
        feedsService.getPartyFeeds(params.map) { pageOnResult(it, PageListType.REFRESH) }
    }

}
