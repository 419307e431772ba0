/*
 * Fetches paged audience and online-user lists over HTTP and publishes each outcome to a LiveData
 * for observers. Each request method turns its nullable arguments into a string option map and
 * picks REFRESH or APPEND from the offset. It then builds a request and runs it on an engine from
 * HttpEngineFactory. The engine's callback hands the response to a private handler. The handler
 * either stamps the page type onto the returned bean and posts it as Either.Right, or posts a
 * PageFailure as Either.Left. Audience results go only to audienceLiveData and online-user results
 * only to onlineUsersLiveData.
 */
package com.velmerio.matchmaking.live.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.live.request.GetAudienceRequest
import com.velmerio.matchmaking.live.request.GetOnlineUserRequest
import com.velmerio.matchmaking.message.model.RecommendUserBean
import com.velmerio.matchmaking.proom.live.request.ProomGetAudienceRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.baseui.feed.rlw.PageFailure
import com.dalrivex.baseui.feed.rlw.PageListType
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.request.CommonHttpRequest
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.UserUtils

class UserDataService {

    private val logTag: String = UserDataService::class.java.simpleName

    /**
     * Maps one audience response to an Either in three ways: a UserDataBean succeeds, a
     * FailureCodeMsg payload is passed through, and any other payload becomes a FailureCodeMsg
     * built from the HTTP code and message. The pageListType captured when the request was sent
     * goes with both outcomes, so observers know whether to replace or extend their list.
     */
    private fun onAudienceResponse(pageListType: PageListType, request: IRequest, response: IResponse) {
        if (response.data is UserDataBean) {
            LivingLog.logDebug(logTag, "---getAudiences---httpCode:${response.code},httpData:${response.data}")
            (response.data as UserDataBean).pageType = pageListType.ordinal
            audienceLiveData.value = Either.Right(response.data as UserDataBean)
        } else if (response.data is Failure.FailureCodeMsg) {
            LivingLog.logDebug(
                logTag,
                "---getAudiences---code:${(response.data as Failure.FailureCodeMsg).code},message:${(response.data as Failure.FailureCodeMsg).message}"
            )
            audienceLiveData.value = Either.Left(
                PageFailure(
                    pageListType,
                    response.data as Failure.FailureCodeMsg
                )
            )
        } else {
            // Neither a bean nor a coded failure, for example a null body, so the transport's code
            // and message describe the error.
            LivingLog.logDebug(logTag, "---getAudiences---httpCode:${response.code},httpMessage:${response.message}")
            audienceLiveData.value = Either.Left(
                PageFailure(
                    pageListType,
                    Failure.FailureCodeMsg(response.code, response.message)
                )
            )
        }
    }

    val audienceLiveData: MutableLiveData<Either<PageFailure, UserDataBean>> = MutableLiveData()

    /**
     * Same three-way mapping as the audience handler, but the success path publishes a filtered
     * copy instead of the response bean.
     */
    private fun onOnlineUsersResponse(pageListType: PageListType, request: IRequest, response: IResponse) {
        if (response.data is UserDataBean) {
            LivingLog.logDebug(logTag, "---getOnlineUsers---httpCode:${response.code},httpData:${response.data}")
            (response.data as UserDataBean).pageType = pageListType.ordinal

            // Leave the current user out of the online list
            val uid = UserUtils.getUid()
            // more and next are copied unchanged, so paging goes on from the server's values even
            // when the list shrinks. For example, three users with one matching uid emit two users
            // with the same next. A null list stays null.
            val filterData = UserDataBean(
                (response.data as UserDataBean).list?.filter {
                    // TextUtils.equals treats two nulls as equal, so when getUid returns null,
                    // every entry with a null uid is dropped too.
                    !TextUtils.equals(it?.uid, uid)
                }?.toList(),
                (response.data as UserDataBean).more,
                (response.data as UserDataBean).next,
                (response.data as UserDataBean).pageType
            )
            onlineUsersLiveData.value = Either.Right(filterData)
        } else if (response.data is Failure.FailureCodeMsg) {
            LivingLog.logDebug(
                logTag,
                "---getOnlineUsers---code:${(response.data as Failure.FailureCodeMsg).code},message:${(response.data as Failure.FailureCodeMsg).message}"
            )
            onlineUsersLiveData.value = Either.Left(
                PageFailure(
                    pageListType,
                    response.data as Failure.FailureCodeMsg
                )
            )
        } else {
            LivingLog.logDebug(logTag, "---getOnlineUsers---httpCode:${response.code},httpMessage:${response.message}")
            onlineUsersLiveData.value = Either.Left(
                PageFailure(
                    pageListType,
                    Failure.FailureCodeMsg(response.code, response.message)
                )
            )
        }
    }

    val onlineUsersLiveData: MutableLiveData<Either<PageFailure, UserDataBean>> = MutableLiveData()
    /**
     * Null parameters are left out of the query rather than sent empty. proom picks
     * ProomGetAudienceRequest and flips which of with_user and with_anchor is true.
     */
    fun requestAudience(roomId: String?, offset: Int?, count: Int?, proom: Boolean) {
        // Only an explicit offset of 0 counts as a refresh: 0 gives REFRESH, while 30 or null give
        // APPEND.
        val pageListType =
            if (offset == null || offset != 0) {
                PageListType.APPEND
            } else {
                PageListType.REFRESH
            }

        val options = HashMap<String, String>()
        roomId?.let {
            options["live_id"] = roomId
        }
        offset?.let {
            options["offset"] = offset.toString()
        }
        count?.let {
            options["count"] = count.toString()
        }
        if (proom) {
            options["with_user"] = "false"
            options["with_anchor"] = "true"
        } else {
            options["with_user"] = "true"
            options["with_anchor"] = "false"
        }
        val request: CommonHttpRequest = if (proom) {
            ProomGetAudienceRequest(options)
        } else {
            GetAudienceRequest(options)
        }
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        // The lambda captures pageListType, so the handler tags the response with the page kind
        // chosen when this request was built.
        httpEngine.setCallback { request, response ->
            onAudienceResponse(pageListType, request, response)
        }
        httpEngine.execute()
    }

    /**
     * Same flow as requestAudience, except the room id is sent under target instead of live_id and
     * no user or anchor flags are added.
     */
    fun requestOnlineUsers(roomId: String?, offset: Int?, count: Int?) {
        val pageListType =
            if (offset == null || offset != 0) {
                PageListType.APPEND
            } else {
                PageListType.REFRESH
            }

        val options = HashMap<String, String>()
        roomId?.let {
            options["target"] = roomId
        }
        offset?.let {
            options["offset"] = offset.toString()
        }
        count?.let {
            options["count"] = count.toString()
        }

        val request = GetOnlineUserRequest(options)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(request)
        httpEngine.setCallback { request, response ->
            onOnlineUsersResponse(pageListType, request, response)
        }
        httpEngine.execute()
    }

    private val recommendLiveData: MutableLiveData<Either<PageFailure, RecommendUserBean>> = MutableLiveData()

    private val extraLiveData: MutableLiveData<Either<PageFailure, UserDataBean>> = MutableLiveData()
}
