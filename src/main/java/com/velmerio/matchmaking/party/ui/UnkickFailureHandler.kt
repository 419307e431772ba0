/*
 * Reports a failed un-kick. A coded failure is logged with its code and message and then shown as
 * a toast with that message. Any other Failure is logged as a whole and shown as a toast with the
 * lm_living_internet_error string.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * Listener to provide toast while un-kicking a user fails.
 */
object UnkickFailureHandler : Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        onUnkickFailure(failure)
    }

    private fun onUnkickFailure(failure: Failure) {
        // After this is check, the smart cast already makes failure a FailureCodeMsg, so the
        // explicit casts below cannot fail.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "PartyKickedUsersFragment",
                "---subscribeInviteResult--- errcode:" + (failure as Failure.FailureCodeMsg).code + ",errmsg:" + (failure as Failure.FailureCodeMsg).message,
            )
            ToastUtils.showShortToast(AppEnv.getContext(), (failure as Failure.FailureCodeMsg).message)
        } else {
            // The message logs the failure's own string form, because only coded failures carry a
            // code and a message.
            LivingLog.logInfo("PartyKickedUsersFragment", "---subscribeInviteResult--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.lm_living_internet_error))
        }
    }
}
