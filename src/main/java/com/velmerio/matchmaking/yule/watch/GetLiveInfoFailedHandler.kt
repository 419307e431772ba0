/*
 * Records that fetching room info failed, logs the failure and tells the user with a short toast.
 * It has no hasRendered guard, so it runs even before the fragment has rendered.
 */
package com.velmerio.matchmaking.yule.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 获取直播信息失败回调
 */
class GetLiveInfoFailedHandler(private val fragment: YuleWatchFragment) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        onGetLiveInfoFailed(failure)
    }

    private fun onGetLiveInfoFailed(failure: Failure) {
        fragment.liveInfoFailed = true
        // A coded failure logs its code and shows the server message. Any other Failure logs its
        // text and falls back to the toast_get_live_info_failed string.
        if (failure is Failure.FailureCodeMsg) {
            val msg: Failure.FailureCodeMsg = failure
            LivingLog.logInfo("YuleWatchFragment", "---subscribeGetLiveInfo--- errcode:" + msg.code + ",errmsg:" + msg.message)
            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
        } else {
            LivingLog.logInfo("YuleWatchFragment", "---subscribeGetLiveInfo--- errmsg:" + failure)
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.toast_get_live_info_failed))
        }
    }
}
