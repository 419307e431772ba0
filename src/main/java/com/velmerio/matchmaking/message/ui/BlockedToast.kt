/*
 * Success branch for a block result: shows a fixed blocked-user message (该用户已加入黑名单) in a short
 * toast.
 */
package com.velmerio.matchmaking.message.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

object BlockedToast : (String?) -> Unit {
    override fun invoke(tip: String?) {
        showBlockedToast(tip)
    }

    private fun showBlockedToast(tip: String?) {
        ToastUtils.showShortToast(AppEnv.getContext(), "该用户已加入黑名单")
    }
}
