/*
 * Handles a failed link connect. It reads the special-live-type flag once and logs it through
 * LogManager.report rather than the debug log. It then shows the error toast and tears down by one
 * of two paths.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 连麦失败回调。日志中附带 exclusive 标记。
 *
 * - 业务级错误：[Failure.FailureCodeMsg] —— 记录 errcode + message，并用服务端
 *   给的 message 弹 toast。
 * - 其他 [Failure]：记录失败对象，弹通用网络错误 toast。
 *
 * 副作用：特殊直播间类型（exclusive）关闭当前 Activity，否则调用 manager.endLink。
 */
internal class ConnectFailureHandler(
    private val manager: LinkWatchManager,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        val vm = manager.viewModel
        // Read once before branching, so the logged flag and the teardown choice always use the
        // same value.
        val exclusive = vm.isSpecialLiveType
        if (failure is Failure.FailureCodeMsg) {
            LogManager.getInstance().report("LinkWatchManager", "---observableLinkConnect--- errcode:${failure.code},errmsg:${failure.message} exclusive:$exclusive")
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        } else {
            LogManager.getInstance().report("LinkWatchManager", "---observableLinkConnect--- errmsg:$failure exclusive:$exclusive")
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_error))
        }
        if (exclusive) {
            manager.activityRef.get()?.finish()
        } else {
            // In a normal room the link is ended through the manager and the activity stays open.
            manager.endLink()
        }
    }
}
