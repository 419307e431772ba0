/*
 * Goes on to accept an invite only when permission is granted, passing the stored activity, invite
 * bean and voice flag to requestInviteJoin; a denial does nothing.
 */
package com.velmerio.matchmaking.meetroom.watch

import android.app.Activity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean

internal class CheckAcceptPermissionCallback(
    private val manger: MeetRoomLinkWatchManger,
    private val activity: Activity,
    private val bean: MsgLinkInviteBean,
    private val isVoice: Boolean
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            manger.requestInviteJoin(activity, bean, isVoice)
        }
    }
}
