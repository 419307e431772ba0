/*
 * Shows the disconnect outcome as a toast: the break-success string when the flag is true, and the
 * break-failure string otherwise.
 */
package com.velmerio.matchmaking.meetroom.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

internal object DisconnectToastHandler : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        ToastUtils.showShortToastRes(
            AppEnv.getContext(),
            if (success) R.string.str_break_success else R.string.str_break_failure
        )
    }
}
