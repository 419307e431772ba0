/*
 * Loads, for the user in uid, the guard ranking, the wallet rose balance and the user's detail,
 * each into its own LiveData. Both refresh and loadMore fetch guard info and pass the result to
 * handlePageResult. That method posts the whole GuardBean and derives the row list from it. uid
 * must be set first; while it is null, refresh, loadMore and loadUserInfo return without sending a
 * request.
 */
package com.velmerio.matchmaking.guard

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.guard.model.GuardBean
import com.velmerio.matchmaking.guard.model.GuardService
import com.velmerio.matchmaking.guard.model.RankUserItemBean
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserDetailService
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class GuardViewModel(application: Application) : RlwViewModel<RankUserItemBean>(application) {
    var uid: String? = null
    val guardLiveData = MutableLiveData<GuardBean>()
    val roseLiveData = MutableLiveData<Long>()
    val userDetailLiveData = MutableLiveData<UserDetailBean>()

    private val guardService = GuardService()
    private val balanceService = BalanceService()
    private val userDetailService = UserDetailService()

    /** 根据类型把接口返回的数据显示出来 REFRESH，APPEND 上下滑动类型 */
    private fun handlePageResult(
        either: Either<Failure, GuardBean>,
        type: PageListType,
    ) {
        // On success the full bean is posted, then REFRESH replaces items, APPEND adds the new
        // rows to the end, and any other type leaves items unchanged. The success block returns
        // the new rows to postEitherResult.
        postEitherResult(either, type, {
            guardLiveData.postValue(it)
            val newList = buildDisplayList(it, type)
            when (type) {
                PageListType.REFRESH -> items = newList
                PageListType.APPEND -> items = items + newList
                else -> {}
            }
            newList
        }, {
            false
        })
    }

    /** 把接口返回的数据，转换成显示的数据 */
    private fun buildDisplayList(r: GuardBean, type: PageListType): List<RankUserItemBean> {
        val list = r?.list
        val itemcount = list?.size ?: 0
        // If the first entry is the protector, it is dropped from the rows. For example, [A, B, C]
        // with protector A gives [B, C], and [A] alone gives an empty list. A missing list also
        // gives an empty list.
        if (itemcount > 0 && TextUtils.equals(list?.get(0)?.uid, r?.protector?.uid)) {
            return list?.subList(1, itemcount)?.toMutableList() ?: mutableListOf()
        }
        return list?.toMutableList() ?: mutableListOf()
    }

    fun loadBalance() {
        // The cached balance is posted first so observers get a value at once; the fetched rose
        // value follows. A failed fetch is ignored and leaves the cached value in place.
        roseLiveData.postValue(BalanceService.getCachedBalance())
        balanceService.fetchBalance { r ->
            r.either({}, {
                roseLiveData.postValue(it?.rose)
            })
        }
    }

    fun loadUserInfo() {
        val uid = uid ?: return
        // A failed request is ignored, so userDetailLiveData keeps its last value.
        userDetailService.getUserDetail(uid) { r ->
            r.either({}, {
                userDetailLiveData.postValue(it)
            })
        }
    }

    override fun refresh() {
        val uid = uid ?: return
        guardService.fetchGuardInfo(uid) { r ->
            handlePageResult(r, PageListType.REFRESH)
        }
    }

    /**
     * The guard list is one page (the request takes no page argument), so this sends the same
     * request as refresh and replaces the list with what comes back.
     */
    override fun loadMore() {
        val uid = uid ?: return
        guardService.fetchGuardInfo(uid) { r ->
            handlePageResult(r, PageListType.REFRESH)
        }
    }

}
