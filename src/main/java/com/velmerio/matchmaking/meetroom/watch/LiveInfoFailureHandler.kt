package com.velmerio.matchmaking.meetroom.watch

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

internal object LiveInfoFailureHandler {
    fun showLiveInfoError(failure: Failure) {
        // Coded failures show the server message; any other failure shows a fixed string resource.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.d(
                "MeetRoomWatchFragment", "---subscribeGetLiveInfo--- errcode:${failure.code},errmsg:${failure.message}"
            )
            ToastUtils.showToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.d(
                "MeetRoomWatchFragment", "---subscribeGetLiveInfo--- errmsg:${failure}"
            )
            ToastUtils.showToast(
                AppEnv.getContext(), StringUtils.getString(2131886756)
            )
        }
    }
}
