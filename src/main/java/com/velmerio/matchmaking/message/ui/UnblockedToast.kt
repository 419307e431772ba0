/*
 * Success branch for an unblock result: shows a fixed removed-from-blacklist message (该用户已移除黑名单)
 * in a short toast.
 */
package com.velmerio.matchmaking.message.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

object UnblockedToast : (String?) -> Unit {
    private fun showUnblockedToast(tip: String?) {
        ToastUtils.showShortToast(AppEnv.getContext(), "该用户已移除黑名单")
    }

    override fun invoke(tip: String?) {
        showUnblockedToast(tip)
    }
}
