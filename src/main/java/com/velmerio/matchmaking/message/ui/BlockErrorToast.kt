/*
 * Failure branch for a block result: shows the message of the nullable failure in a short toast,
 * using the app context, when ChatFragment's blockResult emits a Left.
 */
package com.velmerio.matchmaking.message.ui

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

object BlockErrorToast : (Failure.FailureCodeMsg?) -> Unit {
    override fun invoke(failureCodeMsg: Failure.FailureCodeMsg?) {
       showBlockError(failureCodeMsg)
    }

    private fun showBlockError(failureCodeMsg: Failure.FailureCodeMsg?){
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg?.message)
    }
}
