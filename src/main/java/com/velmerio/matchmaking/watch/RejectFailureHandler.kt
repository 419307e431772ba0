/*
 * Reports a failed invite rejection through a log and a toast; status and buttons stay as they
 * were.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 拒绝邀请失败回调。
 *
 * 处理两类失败：
 * - `FailureCodeMsg`：业务级错误，记录错误码与错误信息至日志，并弹 toast 展示
 *   服务端给的 message；
 * - 其他 [Failure]：记录失败对象，弹 toast 提示通用网络错误。
 *
 * 行为副作用：无，保持原有状态。
 */
internal object RejectFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // Same two-branch choice as the apply and accept failure handlers, but logged with
        // LogManager.report instead of LivingLog.logDebug.
        if (failure is Failure.FailureCodeMsg) {
            LogManager.getInstance().report("LinkWatchManager", "---observableLinkReject--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LogManager.getInstance().report("LinkWatchManager", "---observableLinkReject--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
        }
    }
}
