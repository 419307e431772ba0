/*
 * Continues a confirmed apply by calling requestPermissionThenApply with the manager's current
 * activity. A denial or a cleared activity reference drops the request silently.
 */
package com.velmerio.matchmaking.watch

/**
 * 申请连线确认后的回调：获得许可且 Activity 仍存在时发起申请。
 */
internal class LinkApplyOkCallback(
    private val manager: LinkWatchManager,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            val activity = manager.activityRef.get()
            if (activity != null) {
                manager.requestPermissionThenApply(activity)
            }
        }
    }
}
