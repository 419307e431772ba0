/*
 * Keeps a paged list of greets for a settings screen, loading pages through DazhaohuListService
 * and publishing them with RlwViewModel's postEitherResult. The offset for the next page comes
 * from each response's next field, and refresh starts again from "0". Deletion goes to the server
 * through deleteGreet, whose outcome appears on deleteResult. removeGreet then drops the item
 * locally and republishes the list without reloading it.
 */
package com.velmerio.matchmaking.setting.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg

class DazhaohuSettingViewModel(application: Application) : RlwViewModel<GreetInfoBean>(application) {

    private var nextOffset = "0"
    private var listService = DazhaohuListService()
    private var loadingState = MutableLiveData<Boolean>()

    val totalCount = MutableLiveData<Int>()
    val deleteResult = listService.deleteResult
    override fun loadMore() {
        // Uses the offset saved from the last response, so it continues where the previous refresh
        // or load stopped.
        listService.loadGreetList(nextOffset,{
            handlePageResult(it, PageListType.APPEND)
        })
    }

    override fun refresh() {
        nextOffset = "0"
        listService.loadGreetList(nextOffset,{
            handlePageResult(it, PageListType.REFRESH)
        })
    }

    fun deleteGreet(id: String){
        listService.deleteGreet(id)
    }

    /**
     * Keeps every item whose greet_id differs from id and sets totalCount to the remaining size
     * rather than a server total. It then republishes the list as a refresh and keeps the current
     * more-pending flag.
     */
    fun removeGreet(id: String){
        val lst:MutableList<GreetInfoBean> = mutableListOf<GreetInfoBean>()
        items.forEach { bean ->
            if(!TextUtils.equals(bean.greet_id,id)){
                lst.add(bean)
            }
        }
        items = lst

        totalCount.value = lst.size

        pageLiveData.value = PageList(
            items,
            pageLiveData.value?.isMorePending ?: false, PageListType.REFRESH)
    }

    private fun handlePageResult(
        either: Either<FailureCodeMsg, GreetListBean>,
        type: PageListType
    ) {
        postEitherResult(
            either = either,
            type = type ,
            extractList = { greetBean ->
                nextOffset = greetBean.next
                val lst = extractItems(greetBean,type)
                // a refresh replaces the loaded items, an append adds the new page to them
                when (type) {
                    PageListType.REFRESH -> items = lst
                    // For example, 30 loaded items plus a new page of 30 give 60 items.
                    PageListType.APPEND -> items = items + lst
                    else -> {}
                }
                lst
            },
            hasMore = {
                it.more
            }
        )
    }

    private fun extractItems(greetBean: GreetListBean, type: PageListType): List<GreetInfoBean> {
        nextOffset = greetBean.next
        // A missing total is shown as 0, and missing data yields an empty page.
        totalCount.value = greetBean.total ?: 0
        val lst = greetBean.data?.toMutableList() ?: mutableListOf()
        return lst
    }
}
