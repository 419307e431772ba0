/*
 * Failure callback: hides the activity's loading state, then shows the failure's message as a
 * short toast using AppEnv's context.
 */
package com.velmerio.matchmaking.user

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

internal class UnlikeFailureHandler(private val activity: UserProfileActivity) : (Failure.FailureCodeMsg) -> Unit {
    override fun invoke(it: Failure.FailureCodeMsg) {
        activity.hideLoading()
        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
    }
}
