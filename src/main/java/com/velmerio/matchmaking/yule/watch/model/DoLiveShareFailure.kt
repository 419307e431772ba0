package com.velmerio.matchmaking.yule.watch.model

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/** Shows a toast when the share content cannot be fetched. */
object DoLiveShareFailure {
    fun showFailure(failure: Failure.FailureCodeMsg) {
        // Shows the failure's own message text through the app-wide context.
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
    }
}
