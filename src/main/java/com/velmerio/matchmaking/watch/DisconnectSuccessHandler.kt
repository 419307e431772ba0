/*
 * Ends a link after a successful disconnect. The Boolean result is ignored, and resetLinkSession
 * runs after the IDLE reset and before refreshButtons.
 */
package com.velmerio.matchmaking.watch

/**
 * 断开连麦成功回调。
 *
 * 把状态置回 IDLE → 调用 [LinkWatchManager.onLinkSessionEnd] → 刷新底部按钮。
 */
internal class DisconnectSuccessHandler(
    private val manager: LinkWatchManager,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        manager.status = LinkWatchStatus.IDLE
        manager.resetLinkSession()
        manager.refreshButtons()
    }
}
