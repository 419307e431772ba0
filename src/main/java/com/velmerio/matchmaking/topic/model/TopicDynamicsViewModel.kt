/*
 * Pages through topic dynamics for uid using a cursor that the server returns with each page.
 * Results go to the base class's items and page LiveData. refresh restarts from cursor "0" and
 * replaces items; loadMore sends the stored cursor and appends. prependFeed puts a feed at the top
 * without any request.
 */
package com.velmerio.matchmaking.topic.model

import android.app.Application
import com.velmerio.matchmaking.home.model.DynamicService
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedsBean
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class TopicDynamicsViewModel(application: Application): RlwViewModel<FeedBean>(application) {

    var uid: String? = null
    private val dynamicService = DynamicService()
    private var cursor: String = "0"

    /**
     * Copies the page's list, treating a null list as empty, and stores next as the cursor for the
     * following loadMore.
     */
    private fun parseFeeds(feeds: FeedsBean, type: PageListType): List<FeedBean> {
        val resultList = ArrayList<FeedBean>()
        cursor = feeds.next
        feeds.list?.let {
            resultList.addAll(it)
        }
        return resultList
    }

    private fun handlePageResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        // The first lambda updates items and returns the new page. The second reads the response's
        // more flag to decide whether further pages exist.
        postEitherResult(either, type, { response ->
            cursor = response.next
            val list = parseFeeds(response, type)
            when (type) {
                // For example, with 10 existing items and a 5-item page, REFRESH leaves 5 items
                // and APPEND leaves 15.
                PageListType.REFRESH -> items = list
                PageListType.APPEND -> items = items + list
                else -> null
            }
            list
        }, { it.more })
    }

    fun prependFeed(newFeed: FeedBean) {
            val listFeeds = ArrayList<FeedBean>()
            listFeeds.add(newFeed)
            listFeeds.addAll(items)
            items = listFeeds
            // Keeps the current has-more flag, or false if no page has been posted yet. The list
            // is re-posted with the REFRESH type.
            val more = pageLiveData.value?.isMorePending?: false
            pageLiveData.postValue(PageList(items, more, PageListType.REFRESH))
    }

    override fun refresh() {
        // Resetting cursor stops later loadMore calls from continuing the earlier paging.
        cursor = "0"
        dynamicService.fetchTopicDynamics(uid, "0") {
            handlePageResult(it, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        dynamicService.fetchTopicDynamics(uid, cursor) {
            handlePageResult(it, PageListType.APPEND)
        }
    }
}
