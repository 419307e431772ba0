/*
 * Maps a disconnect result to one of two toast resources and has no other effect; the Boolean
 * alone decides which resource is shown.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

/**
 * 断开连麦结果回调：按结果弹不同的 toast。
 *
 * - `true`：R.string.call_has_finished；
 * - `false`：R.string.connection_failed。
 */
internal object DisconnectResultToastHandler : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        ToastUtils.showShortToastRes(AppEnv.getContext(), if (result) R.string.call_has_finished else R.string.connection_failed)
    }
}
