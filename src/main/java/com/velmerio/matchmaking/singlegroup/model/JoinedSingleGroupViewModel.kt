/*
 * Feeds the paged list of joined groups into RlwViewModel and lets the user leave a group. refresh
 * sends offset "0" and replaces items, while loadMore sends the stored offset and appends. Each
 * handled page stores the server's next value as the new offset and reports its more flag as
 * hasMore. quitGroup toasts the outcome and, on success, tells quitListener the id of the group
 * left.
 */
package com.velmerio.matchmaking.singlegroup.model

import android.app.Application
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.user.model.MatchmakerInfoBean
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.baseui.feed.rlw.RlwViewModel
import com.dalrivex.baseui.feed.rlw.postEitherResult
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class JoinedSingleGroupViewModel(application: Application) : RlwViewModel<MatchmakerInfoBean>(application) {

    var quitListener: OnQuitGroupListener? = null

    /**
     * Cursor for the next page, taken from the next field of the last handled page; "0" asks for
     * the first page.
     */
    private var offset: String = "0"

    private var service: JoinedSingleGroupService = JoinedSingleGroupService()

    /**
     * 提取数据列表
     */
    private fun extractItems(r: JoinedSingleGroupBean): List<MatchmakerInfoBean> {
        // A null data list becomes empty, so a refresh then clears items and an append adds
        // nothing.
        return r.data?.toMutableList() ?: mutableListOf()
    }

    /**
     * 处理分页结果：记录下一页偏移并刷新或追加列表
     */
    private fun handlePageResult(
        either: Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>,
        type: PageListType
    ) = postEitherResult(
        either = either,
        type = type,
        extractList = { r ->
            offset = r.next
            val list = extractItems(r)
            when (type) {
                PageListType.REFRESH -> items = list
                // Pages are joined in arrival order, e.g. two pages of 10 entries give 20 items.
                PageListType.APPEND -> items = items + list
                else -> {}
            }
            list
        },
        hasMore = { r -> r.more }
    )

    /**
     * 退出单人组
     */
    fun quitGroup(authorId: String) {
        service.quitGroup(authorId) { result ->
            result.either(
                fnL = { failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                },
                fnR = { id ->
                    quitListener?.onQuit(id)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.single_group_quit_success))
                }
            )
        }
    }

    override fun refresh() {
        offset = "0"
        service.loadJoinedGroups("0") { handlePageResult(it, PageListType.REFRESH) }
    }

    override fun loadMore() {
        service.loadJoinedGroups(offset) { handlePageResult(it, PageListType.APPEND) }
    }
}
