/*
 * Keeps a paged list of post feed items, loaded from DynamicService for the post tab. refresh
 * resets the nextOffset cursor and asks for the first page. loadMore continues from the cursor
 * that the last response stored. Both send their result to handlePageResult, which replaces or
 * appends the items and passes the page's more flag to postEitherResult. addFeed puts a locally
 * created item at the head of the list without a network call.
 */
package com.velmerio.matchmaking.home.model

import android.app.Application
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedTab
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.TopicFeedBean
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class DynamicFragViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val dynamicService = DynamicService()

    /**
     * Server cursor taken from feeds.next; refresh sets it back to "0" to start from the first
     * page.
     */
    private var nextOffset: String = "0" //default "0"
    private val feedTab = FeedTab.FEED_TAB_POST.value.toString() //动态tab

    private fun toFeedList(feeds: FeedsBean, type: PageListType): List<FeedBean> {
        nextOffset = feeds.next
        // A null list from the server becomes an empty page rather than an error.
        return feeds.list?.toMutableList() ?: mutableListOf()
    }

    private fun handlePageResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        postEitherResult(
            either,
            type,
            { feeds ->
                nextOffset = feeds.next
                val newList = toFeedList(feeds, type)
                // Any other PageListType leaves the stored items untouched but still returns the
                // page.
                when (type) {
                    PageListType.REFRESH -> setItems(newList)
                    PageListType.APPEND -> setItems(getItems().plus(newList))
                    else -> {
                    }
                }
                newList
            },
            { it.more }
        )
    }

    fun addFeed(feedBean: FeedBean) {
        val newList = mutableListOf<FeedBean>()
        // Goes after a leading TopicFeedBean when there is one: [Topic, A, B] becomes [Topic, new,
        // A, B], while [A, B] becomes [new, A, B] and an empty list becomes [new].
        if (getItems().isEmpty() || getItems()[0] !is TopicFeedBean) {
            newList.add(feedBean)
            newList.addAll(getItems())
        } else {
            newList.addAll(getItems())
            newList.add(1, feedBean)
        }
        setItems(newList)
        // Carries over the current more-pending flag so the insert does not change paging, falling
        // back to false before any page has been posted.
        val isMorePending = (getPageLiveData().value as? PageList<FeedBean>)?.isMorePending ?: false
        // Posted as REFRESH so observers redraw the whole list; assigning value here needs the
        // main thread.
        getPageLiveData().value = PageList(getItems(), isMorePending, PageListType.REFRESH)
    }

    override fun loadMore() {
        // Before any refresh this starts at "0", the same page that refresh would fetch.
        dynamicService.fetchDynamics(feedTab, nextOffset) {
            handlePageResult(it, PageListType.APPEND)
        }
    }

    override fun refresh() {
        // Reset before the request so the first page is fetched, and the REFRESH type then
        // replaces the items instead of appending.
        nextOffset = "0"
        dynamicService.fetchDynamics(feedTab, nextOffset) {
            handlePageResult(it, PageListType.REFRESH)
        }
    }
}
