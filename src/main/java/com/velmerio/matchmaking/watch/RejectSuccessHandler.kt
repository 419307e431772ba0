/*
 * Closes out a successful rejection by returning to IDLE before refreshing the buttons, so the
 * refresh sees IDLE.
 */
package com.velmerio.matchmaking.watch

/**
 * 拒绝邀请成功回调。
 *
 * 把状态重置为 `IDLE` 并刷新底部按钮；不依赖回调的 Boolean 值。
 */
internal class RejectSuccessHandler(
    private val manager: LinkWatchManager,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        manager.status = LinkWatchStatus.IDLE
        manager.refreshButtons()
    }
}
