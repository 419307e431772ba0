/*
 * Receives a permission result for a link invite. Only when it is granted does it ask the fragment
 * to confirm microphone permission for that invite bean.
 */
package com.velmerio.matchmaking.party.ui

import android.app.Activity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

class CheckAcceptPermissionCallback(
    private val fragment: PartyFragment,
    private val activity: Activity,
    private val bean: MsgLinkInviteBean,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = onPermissionResult(granted)

    fun onPermissionResult(granted: Boolean) {
        // A false result is dropped without any message or further call.
        if (granted) {
            PartyFragment.confirmMicPermission(fragment, activity, bean)
        }
    }
}
