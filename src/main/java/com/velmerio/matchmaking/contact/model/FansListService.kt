/*
 * Provides the follow action and the paged fans list. starUser posts a single uid and reports only
 * success: onResult(true) followed by a fixed confirmation toast. loadFans requests a page of ten
 * fans from an opaque offset and hands back an Either, toasting on failure. The liveResult
 * instance is exposed so that FansListViewModel can hold the same object at construction.
 */
package com.velmerio.matchmaking.contact.model

import androidx.lifecycle.MutableLiveData
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.contact.request.FansListRequest
import com.velmerio.matchmaking.contact.request.StarRequest
import com.velmerio.matchmaking.friends.model.FriendListBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg
import com.dalrivex.utils.ToastUtils

class FansListService {

    private val liveResult = MutableLiveData<Either<FailureCodeMsg, String>>()

    fun getLiveResult(): MutableLiveData<Either<FailureCodeMsg, String>> {
        return liveResult
    }

    fun starUser(uid: String, onResult: (Boolean) -> Unit) {
        val params = HashMap<String, String>()
        params["uid"] = uid

        val starRequest = StarRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(starRequest)
        httpEngine.setCallback { request, response ->
            onFollowResult(onResult, request, response)
        }
        httpEngine.post()
    }

    /**
     * onResult is called only for code 200. On any other code the caller gets no callback at all,
     * only the toast, so callers must not wait for a false.
     */
    private fun onFollowResult(onResult: (Boolean) -> Unit, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            onResult(true)

            ToastUtils.showShortToast(AppEnv.getContext(), "已关注")
        } else {
            val failureCodeMsg = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
        }
    }

    fun removeFan(uid: String) {
    }

    /**
     * The offset is passed through unchanged. The view model sends "0" for the first page and the
     * server's next value after that, and the count is always "10".
     */
    fun loadFans(offset: String, onResult: (Either<FailureCodeMsg, FriendListBean>) -> Unit) {
        val params = HashMap<String, String>()
        params["offset"] = offset
        params["count"] = "10"

        val friendsRequest = FansListRequest(params)
        val httpEngine = HttpEngineFactory.create()
        httpEngine.setRequest(friendsRequest)
        httpEngine.setCallback { request, response ->
            onFansListResult(onResult, request, response)
        }
        httpEngine.get()
    }

    private fun onFansListResult(
        onResult: (Either<FailureCodeMsg, FriendListBean>) -> Unit,
        request: IRequest,
        response: IResponse
    ) {
        // A 200 response without FriendListBean data is treated as a failure and converted through
        // toFailureCodeMsg.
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
