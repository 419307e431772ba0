/*
 * Turns a failed live-info request into a log line and a short toast. Coded failures are logged
 * with their code and message, and code 10016 additionally closes the hosting activity. Failures
 * without a code show a generic error string.
 */
package com.velmerio.matchmaking.watch.ui

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 获取直播信息失败处理器
 * 处理获取直播信息失败的情况
 */
class GetLiveInfoFailureHandler(private val fragment: WatchDetailItemFragment) {

    /**
     * 处理获取直播信息失败
     */
    fun handleGetLiveInfoFailure(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logInfo(
                "WatchDetailItemFragment",
                "---subscribeGetLiveInfo--- errcode:${failure.code},errmsg:${failure.message}"
            )
            // Only this code finishes the activity; the toast text is fixed here rather than taken
            // from the failure.
            if (failure.code == 10016) {
                ToastUtils.showShortToast(AppEnv.getContext(), "你已被踢出房间")
                fragment.activity?.finish()
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }
        } else {
            // Uncoded failures are logged through their string form, and the user sees the generic
            // watch_tips_error text.
            LivingLog.logInfo("WatchDetailItemFragment", "---subscribeGetLiveInfo--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.watch_tips_error))
        }
    }
}
