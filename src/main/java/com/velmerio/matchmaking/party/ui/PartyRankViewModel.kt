/*
 * Loads a party group's ranking through PartyRankService and splits each successful response three
 * ways. The whole bean goes into summaryData on every page, its list goes into the paged items,
 * and on refresh its mine entry goes into mineData. setGroupId must be called before refresh or
 * loadMore, since both do nothing while groupId is null. masterId is only stored, for the
 * fragment's owner check.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.velmerio.matchmaking.party.model.PartyRankBean
import com.velmerio.matchmaking.party.model.PartyRankItemBean
import com.velmerio.matchmaking.party.model.PartyRankService
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

/**
 * 派对排行榜 视图模型
 */
class PartyRankViewModel(application: Application) : RlwViewModel<PartyRankItemBean>(application) {
    /** 排行榜数据服务*/
    private val service: PartyRankService

    /** 排行榜 汇总数据*/
    private val summaryData = MutableLiveData<PartyRankBean>()
    /** 排行榜 当前用户排序信息*/
    private val mineData = MutableLiveData<PartyRankItemBean>()

    /** 群组ID*/
    private var groupId: String? = null
    /** 群主ID*/
    private var masterId: String? = null

    init {
        service = PartyRankService()
    }

    fun getMineData(): MutableLiveData<PartyRankItemBean> {
        return mineData
    }

    fun getSummaryData(): MutableLiveData<PartyRankBean> {
        return summaryData
    }

    fun setGroupId(groupId: String?) {
        this.groupId = groupId
    }

    fun setMasterId(masterId: String?) {
        this.masterId = masterId
    }

    fun getMasterId(): String? {
        return masterId
    }

    /**
     * refresh and loadMore send the same request for the group id. Only the PageListType handed to
     * handlePageResult decides whether the page replaces or extends the list.
     */
    override fun refresh() {
        if (groupId != null) {
            service.fetchPartyRank(groupId!!, { either ->
                this.handlePageResult(
                    either,
                    PageListType.REFRESH
                )
            })
        }
    }

    override fun loadMore() {
        if (groupId != null) {
            service.fetchPartyRank(groupId!!, { either ->
                this.handlePageResult(
                    either,
                    PageListType.APPEND
                )
            })
        }
    }

    /**
     * 取出排行列表
     * @param bean 排行榜数据
     * @param type 分页加载列表数据的方式
     * @return 排行列表数据
     */
    private fun extractList(bean: PartyRankBean, type: PageListType): MutableList<PartyRankItemBean> {
        //排行列表数据
        val list: MutableList<PartyRankItemBean>

        //接口返回的排行列表
        val rankList = bean.list
        //列表不为空则复制；否则新建空列表
        if (rankList != null) {
            // The server list is copied into a new mutable list without its null entries; a null
            // list becomes an empty list, so callers never receive null.
            list = rankList.filterNotNull().toMutableList()
        } else {
            list = ArrayList()
        }

        return list
    }

    /**
     * 网络请求结果处理
     * @param either 网络请求响应结果
     * @param type 分页加载列表数据的方式
     */
    private fun handlePageResult(either: Either<Failure, PartyRankBean>, type: PageListType) {
        //处理：分页加载
        postEitherResult(either, type, { bean: PartyRankBean ->
            //排行榜汇总信息
            getSummaryData().value = bean

            //排行列表数据
            val list: MutableList<PartyRankItemBean> = extractList(bean, type)

            //按照分页类型，更新数据集
            when (type) {
                // Refresh replaces the items and is the only path that posts mine, including a
                // null mine.
                PageListType.REFRESH -> {
                    //替换之前的数据集
                    setItems(list)

                    //自己的排名信息
                    getMineData().setValue(bean.mine)
                }

                // Append builds a new list of the old items followed by this page, so 20 shown
                // plus 20 fetched gives 40, with duplicates kept.
                PageListType.APPEND -> {
                    //追加数据集
                    setItems(getItems() + list)
                }

                else -> {
                }
            }
            //返回本页数据
            list
        }, { false })
    }
}
