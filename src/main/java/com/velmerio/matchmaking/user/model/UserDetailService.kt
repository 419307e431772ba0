/*
 * Wraps the user-profile HTTP calls. Each public method builds a request, hands it to a new engine
 * from HttpEngineFactory together with a callback, and then starts it with execute(). The private
 * handlers turn a reply into an Either. It is Right only when the code is 200 and the data is a
 * UserDetailBean; otherwise it is a Left built by toFailureCodeMsg(). The handlers for the
 * caller's own details and for updates also store the bean and the raw body through
 * UserManager.saveUserDetail before reporting, while lookups by uid only return the result.
 * updateNotDisturb builds on updateUserInfo and reports failures as toasts instead of passing them
 * on.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.request.ModifyUserInfoRequest
import com.velmerio.matchmaking.user.request.MyUserDetailRequest
import com.velmerio.matchmaking.user.request.UserDetailRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg
import com.dalrivex.utils.ToastUtils

class UserDetailService {

    /**
     * Saves before calling onResult, so the callback already finds the new details held by
     * UserManager.
     */
    private fun onMyDetailResponse(onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit, request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            val userDetailBean = response.data as UserDetailBean
            UserManager.saveUserDetail(userDetailBean, response.body)
            onResult(Either.Right(userDetailBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * A successful reply is stored with no callback. Any other reply, failures included, is
     * dropped without notice.
     */
    private fun saveUserDetailResponse(request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            val userDetailBean = response.data as UserDetailBean
            UserManager.saveUserDetail(userDetailBean, response.body)
        }
    }

    /**
     * Same success test as onMyDetailResponse, but the bean is only handed back and nothing is
     * written to UserManager.
     */
    private fun onUserDetailResponse(onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit,
                                     request: IRequest,
                                     response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            val userDetailBean = response.data as UserDetailBean
            onResult(Either.Right(userDetailBean))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    private fun onUserDetailAndUserResponse(onResult: (Either<FailureCodeMsg, UserDetailAndUser>) -> Unit, request: IRequest, response: IResponse) {
        // A reply without a uid (e.g. {}) names no user to keep: it is passed on as a failure.
        if (response.code == 200 && response.data is UserDetailBean && (response.data as UserDetailBean).uid as String? != null) {
            val userDetailBean = response.data as UserDetailBean
            userDetailBean.toUser().let {
                // 原始响应内容随用户一起保存
                it.extraData3 = response.body
                // The pair carries both the parsed bean and the user derived from it by toUser(),
                // which now holds the raw body.
                val userDetailAndUser = UserDetailAndUser(userDetailBean, it)
                onResult(Either.Right(userDetailAndUser))
            }
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * Same flow as onMyDetailResponse. The early return keeps the Left call below from also firing
     * after a success.
     */
    private fun onUpdateUserInfoResponse(onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit, request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            val userDetailBean = response.data as UserDetailBean
            UserManager.saveUserDetail(userDetailBean, response.body);
            onResult(Either.Right(userDetailBean))
            return
        }
        onResult(Either.Left(response.toFailureCodeMsg()))
    }

    /**
     *  获取用户详情。
     *  会保存数据
     */
    fun fetchMyUserDetail(onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit) {
        val request = MyUserDetailRequest();
        // The request and the callback must both be set before execute(), or the reply would not
        // reach onMyDetailResponse.
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { request, response -> onMyDetailResponse(onResult, request, response) }
            execute()
        }
    }

    /**
     * 刷新并保存当前用户详情，不回调结果。
     */
    fun refreshMyUserDetail() {
        val request = MyUserDetailRequest();
        HttpEngineFactory.create().run {
            setRequest(request)
            // A plain function reference is enough here because no caller result is delivered.
            setCallback(::saveUserDetailResponse)
            execute()
        }
    }

    /**
     * 获取 uid 用户的详情。
     */
    fun getUserDetail(uid: String, onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit) {
        // The request parameters hold only the uid key.
        val request: IRequest = UserDetailRequest(hashMapOf("uid" to uid))
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback({ request, response -> onUserDetailResponse(onResult, request, response) })
            execute()
        }
    }

    /**
     * 获取 uid 用户的详情和用户基本信息。
     */
    fun getUserDetailAndUser(uid: String, onResult: (Either<FailureCodeMsg, UserDetailAndUser>) -> Unit) {
        val request = UserDetailRequest(hashMapOf("uid" to uid))
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback({ request, response -> onUserDetailAndUserResponse(onResult, request, response) })
            execute()
        }
    }

    /**
     * The params map is sent unchanged. On success the returned bean replaces the stored details
     * through onUpdateUserInfoResponse.
     */
    fun updateUserInfo(params: HashMap<String, Any>, onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit) {
        val request: ModifyUserInfoRequest = ModifyUserInfoRequest(params)
        HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { request, response -> onUpdateUserInfoResponse(onResult, request, response) }
            execute()
        }
    }

    /**
     * Wraps the flag as a nested map, so true sends {chat_setting={not_disturb=true}}. onResult
     * runs only on success; on failure only a toast with the failure message appears.
     */
    fun updateNotDisturb(notDisturb: Boolean, onResult: (UserDetailBean) -> Unit) {
        val params = HashMap<String, Any>()
        val chat = HashMap<String, Any>()
        chat["not_disturb"] = notDisturb
        params["chat_setting"] = chat
        updateUserInfo(params) { r ->
            r.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                onResult(it)
                // The toast is chosen by the requested flag, not by any value read back from the
                // returned bean.
                if (notDisturb) {
                    val text = "${"\u52ff\u6270\u5df2\u5f00\u542f"}\n${"\u65e0\u6cd5\u63a5\u542c\u62e8\u6253\u89c6\u9891\u548c\u8bed\u97f3\u901a\u8bdd"}"
                    ToastUtils.showShortToast(AppEnv.getContext(), text)
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), "${"\u52ff\u6270\u6a21\u5f0f\u5df2\u5173\u95ed"}")
                }
            })
        }
    }

}
