/*
 * Runs after a permission request for an invite. Only when permission is granted does it pass the
 * captured activity and invite to manager.handleInvite; a denial does nothing.
 */
package com.velmerio.matchmaking.watch

import android.app.Activity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

internal class AcceptPermissionOkCallback(
    private val manager: LinkWatchManager,
    private val activity: Activity,
    private val bean: MsgLinkInviteBean,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            manager.handleInvite(activity, bean)
        }
    }
}
