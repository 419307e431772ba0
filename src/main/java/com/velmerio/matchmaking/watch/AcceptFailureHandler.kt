/*
 * Handles a failed invite acceptance. It logs and toasts the error, then returns the manager to
 * IDLE and refreshes its buttons for both kinds of failure. In a special live type it also closes
 * the activity the manager holds.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 接受邀请失败回调。
 *
 * 处理两类失败：
 * - `FailureCodeMsg`：业务级错误，记录错误码与错误信息至日志，并弹 toast 展示
 *   服务端给的 message；
 * - 其他 [Failure]：记录失败对象，弹 toast 提示通用网络错误。
 *
 * 行为副作用（与 ApplyFailureHandler 不同）：
 * - 重置为 IDLE 并刷新按钮态；
 * - 若为特殊直播间类型，关闭当前 Activity。
 */
internal class AcceptFailureHandler(
    private val manager: LinkWatchManager,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.FailureCodeMsg) {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkAccept--- errcode:${failure.code},errmsg:${failure.message}")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LivingLog.logDebug("LinkWatchManager", "---observableLinkAccept--- errmsg:$failure")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
        }
        // Status is reset before refreshButtons, so the buttons are redrawn from IDLE.
        manager.status = LinkWatchStatus.IDLE
        manager.refreshButtons()
        // 特殊直播间类型：接受失败直接退出直播间。
        val vm = manager.viewModel
        if (vm.isSpecialLiveType) {
            // If get() returns null, nothing is finished.
            manager.activityRef.get()?.finish()
        }
    }
}
