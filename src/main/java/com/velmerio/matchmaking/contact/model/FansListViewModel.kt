/*
 * Paged view model for the fans list, built on RlwViewModel. refresh resets the offset to "0" and
 * replaces the items, while loadMore requests from the stored offset and appends to them. Every
 * successful page moves offset to the bean's next value. Follow requests are delegated to
 * FansListService, and removeFromList edits only the local items.
 */
package com.velmerio.matchmaking.contact.model

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.friends.model.FriendInfoBean
import com.velmerio.matchmaking.friends.model.FriendListBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg

class FansListViewModel(application: Application) : RlwViewModel<FriendInfoBean>(application) {

    private var offset = "0"
    private var service = FansListService()
    /**
     * This is the same instance the service holds, so anything posted to the service's LiveData
     * reaches observers of getLiveResult.
     */
    private val liveResult: MutableLiveData<Either<FailureCodeMsg, String>> = service.getLiveResult()
    /**
     * Stays null until setListener is called, and until then notifyListener does nothing.
     */
    private var listener: FansListViewListener? = null

    fun getLiveResult(): MutableLiveData<Either<FailureCodeMsg, String>> {
        return liveResult
    }

    fun followUser(uid: String, onResult: (Boolean) -> Unit) {
        service.starUser(uid, onResult)
    }

    fun removeFan(uid: String) {
        service.removeFan(uid)
    }

    /**
     * Builds a new list without every entry whose uid matches, keeping the order of the rest.
     * TextUtils.equals treats two nulls as equal. No request is sent.
     */
    fun removeFromList(uid: String) {
        val newList = ArrayList<FriendInfoBean>()
        this.getItems().forEach {
            if (!TextUtils.equals(it.uid, uid)) {
                newList.add(it)
            }
        }
        this.setItems(newList)
    }

    fun setListener(listener: FansListViewListener) {
        this.listener = listener
    }

    fun notifyListener() {
        listener?.onFansUpdated()
    }

    /**
     * Uses the offset stored from the last successful page. A failed page leaves offset untouched,
     * so retrying loadMore requests the same page again.
     */
    override fun loadMore() {
        service.loadFans(offset) { onPageResult(it, PageListType.APPEND) }
    }

    override fun refresh() {
        offset = "0"
        service.loadFans(offset) { onPageResult(it, PageListType.REFRESH) }
    }

    /**
     * Items are set inside extractList before the list is returned to postEitherResult, and
     * hasMore comes from bean.more. For example, a refresh that returns next "10" replaces the
     * items and stores "10", and the following loadMore sends "10" and appends.
     */
    private fun onPageResult(either: Either<FailureCodeMsg, FriendListBean>, type: PageListType) {
        postEitherResult(
            either = either,
            type = type,
            extractList = { bean: FriendListBean ->
                offset = bean.next
                val list = extractFans(bean, type)
                when (type) {
                    PageListType.REFRESH -> setItems(list)
                    PageListType.APPEND -> setItems(getItems() + list)
                    else -> {}
                }
                list
            },
            hasMore = { it.more }
        )
    }

    /**
     * A null list from the server becomes an empty mutable list, so REFRESH clears the items and
     * APPEND adds nothing.
     */
    private fun extractFans(r: FriendListBean, type: PageListType): List<FriendInfoBean> {
        offset = r.next

        val list = r.list?.toMutableList() ?: mutableListOf()
        return list
    }
}
