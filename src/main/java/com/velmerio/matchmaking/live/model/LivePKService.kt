/*
 * Sends PK match and cancel requests, each guarded by its own in-progress flag so a repeat call is
 * dropped while a request is pending. The flag is cleared as soon as the callback runs, before the
 * response is examined. Code 200 calls onResult with true; any other code shows the failure
 * message as a short toast, and onResult is not called.
 */
package com.velmerio.matchmaking.live.model

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.live.request.PKCancelRequest
import com.velmerio.matchmaking.live.request.PKMatchRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class LivePKService {
    /**
     * Set before a match request is sent and cleared in its callback; while it is true, matchPk
     * returns without sending anything.
     */
    private var matchInProgress = false
    /**
     * Plays the same role for cancelPk and is independent of matchInProgress, so a cancel can be
     * sent while a match is pending.
     */
    private var cancelInProgress = false

    fun matchPk(onResult: (Boolean) -> Unit) {
        if (matchInProgress) {
            return
        }
        matchInProgress = true
        val request = PKMatchRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                matchInProgress = false
                if (response.code == 200) {// 请求成功
                    onResult.invoke(true)
                } else {
                    val errBean = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(), "${errBean.message}")
                }
            }
            execute()
        }
    }

    fun cancelPk(onResult: (Boolean) -> Unit) {
        if (cancelInProgress) {
            return
        }
        cancelInProgress = true
        val request = PKCancelRequest()
        HttpEngineFactory.create().apply {
            setRequest(request)
            setCallback { _, response ->
                cancelInProgress = false
                if (response.code == 200) {// 请求成功
                    onResult.invoke(true)
                } else {
                    val errBean = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(), "${errBean.message}")
                }
            }
            execute()
        }
    }

}
