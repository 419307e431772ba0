/*
 * Reports a failed link apply by logging under the observableLinkApply tag and showing a toast. As
 * a stateless object, one instance serves every caller and leaves status, buttons and activity
 * untouched.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 申请连线失败回调。
 *
 * 处理两类失败：
 * - `FailureCodeMsg`：业务级错误，记录错误码与错误信息至日志，并弹 toast 展示
 *   服务端给的 message；
 * - 其他 [Failure]：记录失败对象，弹 toast 提示通用网络错误。
 *
 * 不改动 manager 状态。
 */
internal object ApplyFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // Only the log tag differs from the accept and disconnect handlers; the toast follows the
        // same two branches.
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkApply--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkApply--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
        }
    }
}
