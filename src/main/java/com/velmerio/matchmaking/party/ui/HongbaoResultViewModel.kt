/*
 * Builds the result page's rows from a single packet-info fetch. The fragment must set groupId,
 * packetId, title and sender before refresh runs. refresh posts exactly one REFRESH page, on
 * failure as well as on success, and loadMore never adds more. On success the rows come in this
 * order: sender header, the current user's amount if positive, the claimed-count summary, then
 * each claim record.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Application
import com.velmerio.matchmaking.party.model.HongbaoBaseBean
import com.velmerio.matchmaking.party.model.HongbaoGOTBean
import com.velmerio.matchmaking.party.model.HongbaoMyResultBean
import com.velmerio.matchmaking.party.model.HongbaoUserBean
import com.velmerio.matchmaking.party.model.PartyRedPackageService
import com.velmerio.matchmaking.user.model.UserItemBean
import com.dalrivex.baseui.feed.rlw.PageList
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class HongbaoResultViewModel(application: Application) :
    RlwViewModel<HongbaoBaseBean>(application) {

    private val redPacketService = PartyRedPackageService()
    var groupId: String? = null
    var packetId: String? = null
    var title: String? = null
    var status: Int = 0
    var sender: UserItemBean? = null

    override fun loadMore() {
        // no-op for result page
    }

    override fun refresh() {
        // With either id missing, the service is not called and an empty page is posted.
        if (groupId == null || packetId == null) {
            pageLiveData.postValue(PageList(ArrayList(), false, PageListType.REFRESH))
            return
        }
        redPacketService.fetchRedPackageInfo(groupId!!, packetId!!) { either ->
            either.either({ it ->
                // on error, show sender only
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                val list = ArrayList<HongbaoBaseBean>()
                // Rows are built from the sender and title stored in the fields, not from the
                // fetched data; a null title falls back to a fixed greeting.
                sender?.let { list.add(HongbaoUserBean(it, title ?: "大吉大利，恭喜发财")) }
                pageLiveData.postValue(PageList(list, false, PageListType.REFRESH))
            }, { bean ->
                val list = ArrayList<HongbaoBaseBean>()
                sender?.let { list.add(HongbaoUserBean(it, title ?: "大吉大利，恭喜发财")) }
                // A null or zero my_amount adds no row; for example, 12 adds
                // HongbaoMyResultBean(12).
                if ((bean.my_amount ?: 0) > 0) {
                    list.add(HongbaoMyResultBean(bean.my_amount!!))
                }

                // A null list counts as 0. For example, 3 records and count 10 give
                // HongbaoGOTBean(3, 10).
                val gotCount = bean.list?.size ?: 0
                list.add(HongbaoGOTBean(gotCount, bean.count))

                // 无论 gotCount 是否为 0，均放入 HongbaoGOTBean；有人领取时再追加具体的领取记录
                if (gotCount > 0) {
                    list.addAll(bean.list!!)
                }

                pageLiveData.postValue(PageList(list, false, PageListType.REFRESH))
            })
        }
    }
}
