/*
 * Handles unfollowing and the paged follow list. cancelFollow reports through liveResult rather
 * than a callback: it posts Right(uid) on code 200 and Left otherwise. postValue is used, so the
 * result can be delivered from a non-main thread. A successful cancel also calls
 * WDConversationManager.handleUnfollow. loadFollowList works like fan loading, with a count of
 * ten, an Either passed to the caller, and a toast on failure.
 */
package com.velmerio.matchmaking.contact.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contact.request.FollowCancelRequest
import com.velmerio.matchmaking.contact.request.FollowListRequest
import com.velmerio.matchmaking.friends.model.FriendListBean
import com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg
import com.dalrivex.utils.ToastUtils

class FollowListService {

    private val liveResult = MutableLiveData<Either<FailureCodeMsg, String>>()

    fun getLiveResult(): MutableLiveData<Either<FailureCodeMsg, String>> {
        return liveResult
    }

    /**
     * The uid is sent as a one-element list under "uid", so "42" is posted as ["42"].
     */
    fun cancelFollow(uid: String) {

        val params = HashMap<String, Any>()
        val uidList = listOf(uid)
        params["uid"] = uidList

        val followCancelRequest = FollowCancelRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(followCancelRequest)
        httpEngine.setCallback { request, response ->
            onCancelResult(uid, request, response)
        }
        httpEngine.post()
    }

    /**
     * The uid is captured from cancelFollow so that observers know which user was removed.
     * LiveData keeps only the latest value, so several cancels posted before the main thread runs
     * may deliver only the last one.
     */
    private fun onCancelResult(uid: String, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            liveResult.postValue(Either.Right(uid))

            // This is called only after the server confirms with 200. Its completion lambda is
            // empty, so nothing waits for it to finish.
            WDConversationManager.handleUnfollow(uid) {
            }
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            // No toast is shown here, unlike the other handlers, so observers of liveResult must
            // present the error themselves.
            liveResult.postValue(Either.Left(failureCodeMsg))
        }
    }

    /**
     * The offset is passed through as an opaque string, and the page size is always "10".
     */
    fun loadFollowList(offset: String, onResult: (Either<FailureCodeMsg, FriendListBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        params["count"] = "10"

        val friendsRequest = FollowListRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(friendsRequest)
        httpEngine.setCallback { request, response ->
            onFollowListResult(onResult, request, response)
        }
        httpEngine.get()
    }

    private fun onFollowListResult(
        onResult: (Either<FailureCodeMsg, FriendListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        if (response.code == 200 && response.data is FriendListBean) {
            val result = response.data as FriendListBean

            onResult(Either.Right(result))
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            onResult(Either.Left(failureCodeMsg))

            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }
}
