/*
 * Shows feedback when fetching room info fails. Coded failures are logged and their message is
 * toasted, except code 10016, which shows a fixed toast and finishes the host activity. Any other
 * failure shows a network-check string.
 */
package com.velmerio.matchmaking.proom.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 获取直播间信息失败时的处理
 * */
class ProomWatchGetLiveInfoFailureHandler(private val fragment: ProomWatchFragment) :
    Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "ProomWatchFragment", "---subscribeGetLiveInfo--- errcode:" +
                        failure.code + ",errmsg:" + failure.message
            )
            if (failure.code == 10016) {
                ToastUtils.showShortToast(AppEnv.getContext(), "你已被踢出房间")
                // If the fragment has no activity, nothing is finished.
                fragment.activity?.finish()
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }
        } else {
            LivingLog.logInfo("ProomWatchFragment", "---subscribeGetLiveInfo--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.live_check_net_status))
        }
    }

}
