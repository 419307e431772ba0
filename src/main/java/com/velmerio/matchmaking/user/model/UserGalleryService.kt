/*
 * Sends gallery changes keyed by a type number. deleteIntro posts the type and, on any 200 reply,
 * echoes that same type back without reading the body. updateIntro posts the type plus an image
 * map holding the given string under origin, and expects a UserDetailBean in reply. Each call
 * creates its own engine, sets the request and a callback that closes over the call's arguments,
 * and then executes.
 */
package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.setting.request.IntroDeleteRequest
import com.velmerio.matchmaking.setting.request.IntroUpdateRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure.FailureCodeMsg
import com.dalrivex.utils.ToastUtils

class UserGalleryService {

    /**
     * Success depends only on the HTTP code. The result is the type captured from deleteIntro, not
     * anything parsed from the reply.
     */
    private fun onDeleteIntroResponse(onResult: (Either<FailureCodeMsg, Int>) -> Unit, type: Int, request: IRequest, response: IResponse) {
        if (response.code == 200) {
            onResult(Either.Right(type))
        } else {
            onResult(Either.Left(response.toFailureCodeMsg()))
        }
    }

    /**
     * The update flag only selects which of the two success toasts is shown. The failure path
     * shows no toast here and leaves that to the caller.
     */
    private fun onIntroUpdateResponse(update: Boolean, onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit, request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is UserDetailBean) {
            if (update) {
                ToastUtils.showShortToast(AppEnv.getContext(), "${"\u7167\u7247\u66f4\u65b0\u6210\u529f"}")
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "${"\u7167\u7247\u6dfb\u52a0\u6210\u529f"}")
            }
            val userDetailBean = response.data as UserDetailBean
            onResult(Either.Right(userDetailBean))
            // Returning here keeps the Left call below from also firing after a success.
            return
        }
        onResult(Either.Left(response.toFailureCodeMsg()))
    }

    /**
     * result = Int (type: 删除的相册的类型)
     */
    fun deleteIntro(type: Int, onResult: (Either<FailureCodeMsg, Int>) -> Unit) {
        val params = HashMap<String, Any>()
        params["type"] = type
        val request: IRequest = IntroDeleteRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.run {
            setRequest(request)
            setCallback { request, response -> onDeleteIntroResponse(onResult, type, request, response) }
            execute()
        }
    }

    /**
     * type 默认 2
     * result = UserDetailBean
     */
    fun updateIntro(type: Int?, update: Boolean, str: String, onResult: (Either<FailureCodeMsg, UserDetailBean>) -> Unit) {
        val params = HashMap<String, Any>()
        // A null type falls back to 2, so updateIntro(null, false, "a.jpg", cb) sends {type=2,
        // image={origin=a.jpg}}.
        params["type"] = type ?: 2
        val image = HashMap<String, Any>()
        image["origin"] = str
        params["image"] = image
        val request: IRequest = IntroUpdateRequest(params)
        val engine: IHttpEngine = HttpEngineFactory.create()
        engine.run {
            setRequest(request)
            setCallback { request, response -> onIntroUpdateResponse(update, onResult, request, response) }
            execute()
        }
    }

}
