/*
 * Fetches a host's single-group member list, joins or quits that group, and sends multi-user link
 * invites, each through a new HTTP engine whose callback publishes the outcome. Results reach
 * observers only through the four LiveData fields. Every write uses postValue, so the callback
 * thread does not matter and calls can run in any order. The proom flag picks which request class
 * is built for page, top-three and invite calls, while join and quit each use one fixed request
 * type. Page, top-three and invite outcomes are wrapped in Either, but join and quit show toasts
 * on error and post to joinedState only on success.
 */
package com.velmerio.matchmaking.singlegroup.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.model.SingleUserDataBean
import com.velmerio.matchmaking.proom.live.request.ProomLinkMultiInviteRequest
import com.velmerio.matchmaking.singlegroup.request.GetSingleGroupRequest
import com.velmerio.matchmaking.singlegroup.request.JoinSingleGroupRequest
import com.velmerio.matchmaking.singlegroup.request.LinkMultiInviteRequest
import com.velmerio.matchmaking.singlegroup.request.ProomGetSingleGroupRequest
import com.velmerio.matchmaking.singlegroup.request.QuitSingleGroupRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class SingleGroupService {

    private val logTag = SingleGroupService::class.java.simpleName

    /**
     * Carries each page outcome. A failure keeps the page type so the view can tell whether a
     * refresh or an append failed.
     */
    val pageResult: MutableLiveData<Either<PageFailure, SingleUserDataBean>> = MutableLiveData()
    /**
     * Fed only by loadTop3 and kept apart from pageResult, so a top-three fetch is never mistaken
     * for a page load.
     */
    val top3Result: MutableLiveData<Either<Failure, SingleUserDataBean>> = MutableLiveData()
    /**
     * Right holds the server's InviteFailedBean on a 200 reply. Left holds any other reply,
     * converted to a code and message.
     */
    val inviteResult: MutableLiveData<Either<Failure.FailureCodeMsg, InviteFailedBean>> = MutableLiveData()
    /**
     * Set to true only after a successful join and to false only after a successful quit. It has
     * no initial value.
     */
    val joinedState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Builds a query from the non-null arguments, so null filters are left out rather than sent
     * empty. It then posts the result to pageResult, tagged as a refresh or an append.
     */
    fun loadPage(
        uid: String,
        roomId: String?,
        liveType: Int?,
        gender: Int?,
        offset: Int?,
        count: Int?,
        proom: Boolean
    ) {
        // Only an explicit offset of 0 is a refresh; anything else appends
        val pageListType = if (offset == 0) PageListType.REFRESH else PageListType.APPEND
        // For example, uid "7" with offset 30, count 30 and every other argument null gives a map
        // with only author_id, offset and count, and the page counts as an append. A null offset
        // also counts as an append.
        val params = mutableMapOf<String, String>().apply {
            put("author_id", uid)
            roomId?.let { put("live_id", it) }
            liveType?.let { put("live_type", it.toString()) }
            gender?.let { put("gender", it.toString()) }
            offset?.let { put("offset", it.toString()) }
            count?.let { put("count", it.toString()) }
        }
        val request: CommonHttpRequest = if (proom) ProomGetSingleGroupRequest(params) else GetSingleGroupRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                if (response.getData() is SingleUserDataBean) {
                    LivingLog.logDebug(logTag, "---getSingleUserDataBean---httpCode:${response.code},httpData:${response.getData()}")
                    val singleUserDataBean = response.getData() as SingleUserDataBean
                    // The enum ordinal is stored on the bean so observers of the Right branch can
                    // still tell a refresh from an append.
                    singleUserDataBean.pageType = pageListType.ordinal
                    pageResult.postValue(Either.Right(singleUserDataBean))
                } else {
                    val failureCodeMsg = response.toFailureCodeMsg()
                    LivingLog.logDebug(logTag, "---getSingleUserDataBean---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                    pageResult.postValue(Either.Left(PageFailure(pageListType, failureCodeMsg)))
                }
            }
            execute()
        }
    }

    /**
     * Always asks for the first three entries (offset 0, count 3) with no gender filter, and
     * reports to top3Result instead of pageResult.
     */
    fun loadTop3(uid: String, roomId: String?, liveType: Int?, proom: Boolean) {
        val params = mutableMapOf<String, String>().apply {
            put("author_id", uid)
            roomId?.let { put("live_id", it) }
            liveType?.let { put("live_type", it.toString()) }
            put("offset", "0")
            put("count", "3")
        }
        val request: CommonHttpRequest = if (proom) ProomGetSingleGroupRequest(params) else GetSingleGroupRequest(params)
        val httpEngine = HttpEngineFactory.create().apply {
            setRequest(request)
        }
        httpEngine.setCallback { request, response ->
            if (response.getData() is SingleUserDataBean) {
                LivingLog.logDebug(logTag, "---getTop3SingleUserData---httpCode:${response.code},httpData:${response.getData()}")
                val singleUserDataBean = response.getData() as SingleUserDataBean
                top3Result.postValue(Either.Right(singleUserDataBean))
            } else {
                val failureCodeMsg = response.toFailureCodeMsg()
                LivingLog.logDebug(logTag, "---getTop3SingleUserData---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                top3Result.postValue(Either.Left(failureCodeMsg))
            }
        }
        httpEngine.execute()
    }

    /**
     * Success is decided by code 200 alone. On failure the toast shows the server's message when
     * the data is a FailureCodeMsg, or a generic error otherwise, and joinedState is left
     * unchanged.
     */
    fun joinGroup(authorId: String, roomId: String?) {
        val params = mutableMapOf<String, String>().apply {
            put("author_id", authorId)
            roomId?.let { put("live_id", it) }
        }
        HttpEngineFactory.create().apply {
            setRequest(JoinSingleGroupRequest(params))
            setCallback { request, response ->
                if (response.code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.added_group_successfully))
                    joinedState.postValue(true)
                } else if (response.getData() is Failure.FailureCodeMsg) {
                    val failureCodeMsg = response.getData() as Failure.FailureCodeMsg
                    LivingLog.logDebug(logTag, "---joinGroup---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                } else {
                    LivingLog.logDebug(logTag, "---joinGroup---code:${response.code},message:${response.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.system_error))
                }
            }
            execute()
        }
    }

    /**
     * Wraps each uid in an InviteTargetBean, so an empty list still sends the request with an
     * empty targets array. The map holds Any so the list and the integers go in without
     * conversion.
     */
    fun inviteUsers(live_id: String, seatId: Int?, uids: List<String>, source: Int?, proom: Boolean) {
        val params: MutableMap<String, Any> = mutableMapOf()
        val targets = mutableListOf<InviteTargetBean>()
        uids.forEach {
            targets.add(InviteTargetBean(it))
        }
        params["live_id"] = live_id
        params["targets"] = targets
        seatId?.let { params["seat_id"] = it }
        source?.let { params["source"] = it }
        val request: CommonHttpRequest = if (proom) ProomLinkMultiInviteRequest(params) else LinkMultiInviteRequest(params)
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { request, response ->
                if (response.code == 200 && response.getData() is InviteFailedBean)
                    inviteResult.postValue(Either.Right(response.getData() as InviteFailedBean))
                else
                    inviteResult.postValue(Either.Left(response.toFailureCodeMsg()))
            }
            execute()
        }
    }

    /**
     * Follows the same branches as joinGroup, but posts false to joinedState before showing the
     * success toast.
     */
    fun quitGroup(authorId: String, roomId: String?) {
        val params = mutableMapOf<String, String>().apply {
            put("author_id", authorId)
            roomId?.let { put("live_id", it) }
        }
        HttpEngineFactory.create().apply {
            setRequest(QuitSingleGroupRequest(params))
            setCallback { request, response ->
                if (response.code == 200) {
                    joinedState.postValue(false)
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.quited))
                } else if (response.getData() is Failure.FailureCodeMsg) {
                    val failureCodeMsg = response.getData() as Failure.FailureCodeMsg
                    ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                    LivingLog.logDebug(logTag, "---quitGroup---code:${failureCodeMsg.code},message:${failureCodeMsg.message}")
                } else {
                    LivingLog.logDebug(logTag, "---quitGroup---code:${response.code},message:${response.message}")
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.system_error))
                }
            }
            execute()
        }
    }

}
