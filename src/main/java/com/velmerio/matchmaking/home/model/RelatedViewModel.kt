/*
 * Builds a single page from the related and suit lists. Both refresh and loadMore clear two
 * completion flags and start both requests. Each callback marks its flag and stores either its
 * data or null in a LiveData. The observers added by observeFeeds call mergeFeeds on every change,
 * and mergeFeeds acts only once both flags are set. Nothing is ever appended: every result is
 * published as a REFRESH page, and observeFeeds must be called before loading or no merge runs.
 */
package com.velmerio.matchmaking.home.model

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedsBean
import com.velmerio.matchmaking.live.model.TitleFeedBean
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.kotlin.Failure

class RelatedViewModel(application: Application) : RlwViewModel<FeedBean>(application) {
    private var isRelatedLoaded = false
    private var isSuitLoaded = false
    private var relatedLiveData = MutableLiveData<FeedsBean>()
    private var suitLiveData = MutableLiveData<FeedsBean>()
    private var relatedService = RelatedService()

    // Builds the page only after both requests have completed
    private fun mergeFeeds() {
        if (isRelatedLoaded && isSuitLoaded) {
            val relatedFeeds = relatedLiveData.value
            val suitFeeds = suitLiveData.value
            // A failure is reported only when both lists are missing. For example, if related
            // fails and suit returns items, the page becomes SuitEmptyFeedBean, then the title,
            // then the suit items.
            if (relatedFeeds == null && suitFeeds == null) {
                failureLiveData.value = PageFailure(
                    PageListType.REFRESH,
                    Failure.FailureCodeMsg(-100, "加载失败")
                )
            } else {
                val newList = ArrayList<FeedBean>()
                if (relatedFeeds == null || relatedFeeds.list.isNullOrEmpty()) {
                    // A missing or empty related list is shown as SuitEmptyFeedBean, and a missing
                    // or empty suit list below the title is shown as RelateEmptyFeedBean.
                    newList.add(SuitEmptyFeedBean())
                } else {
                    newList.addAll(relatedFeeds.list!!)
                }

                val title = TitleFeedBean("为你推荐")
                newList.add(title)

                if (suitFeeds == null || suitFeeds.list.isNullOrEmpty()) {
                    newList.add(RelateEmptyFeedBean())
                } else {
                    newList.addAll(suitFeeds.list!!)
                }
                pageLiveData.value = PageList(newList, false, PageListType.REFRESH)
            }
        }
    }

    private fun loadFeeds() {
        // Both flags are cleared before the requests start, so a result left over from an earlier
        // load cannot complete a merge on its own.
        isRelatedLoaded = false
        isSuitLoaded = false
        relatedService.loadRelated {
            it.either({
                // The flag is set before the value because assigning the value notifies the
                // observer, and mergeFeeds must already see this request as finished. A failure
                // stores null, which mergeFeeds treats as an empty list.
                isRelatedLoaded = true
                relatedLiveData.value = null
            }, {
                isRelatedLoaded = true
                relatedLiveData.value = it
            })
        }
        relatedService.loadSuit {
            it.either({
                isSuitLoaded = true
                suitLiveData.value = null
            }, {
                isSuitLoaded = true
                suitLiveData.value = it
            })
        }
    }

    fun observeFeeds(lifecycleOwner: LifecycleOwner) {
        // These observers are the only path to mergeFeeds, so without this call refresh results
        // are never published.
        relatedLiveData.observe(lifecycleOwner, ::onRelatedChanged)
        suitLiveData.observe(lifecycleOwner, ::onSuitChanged)
    }

    override fun refresh() {
        loadFeeds()
    }

    override fun loadMore() {
        loadFeeds()
    }

    private fun onRelatedChanged(data: FeedsBean?) {
        mergeFeeds()
    }

    private fun onSuitChanged(data: FeedsBean?) {
        mergeFeeds()
    }
}
