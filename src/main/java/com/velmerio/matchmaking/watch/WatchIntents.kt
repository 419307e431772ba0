/*
 * Single place that writes the room-watching extras. The key constants here are the ones the
 * screens read. start and startWithOptions build and fire the intent, and startInvite picks the
 * screen from the invitation's room type before reusing startWithOptions.
 */
package com.velmerio.matchmaking.watch

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.meetroom.watch.MeetRoomWatchActivity
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.proom.watch.ProomWatchActivity
import com.velmerio.matchmaking.watch.bean.LiveEnterBean
import com.velmerio.matchmaking.yule.watch.YuleWatchActivity

/** The extras the room-watching screens read, and the builder of the intents that start them. */
object WatchIntents {
    /**
     * Screens import these constants, so changing a value here changes both the writing side and
     * the reading side together.
     */
    const val EXTRA_LIVE_INFO = "live_info"
    const val EXTRA_INVITE = "invite_info"
    const val EXTRA_APPLY = "apply"
    const val EXTRA_GIFT_PANEL = "gift_panel"
    const val EXTRA_GIFT_ID = "gift_id"
    const val EXTRA_REC_FROM = "rec_from"
    const val EXTRA_DOT_FROM = "dot_from"
    const val EXTRA_ENTER_BEAN = "enter_bean"

    /** Starts [screen] for the room of [info], found through [recFrom]. */
    @JvmStatic
    fun start(context: Context, screen: Class<out Activity>, info: LiveInfoBean, recFrom: String?) {
        val intent = Intent(context, screen)
        // start writes only the room info and recFrom; the gift, dotFrom and enter-bean extras
        // stay absent and read back as null.
        intent.putExtra(EXTRA_LIVE_INFO, info)
        intent.putExtra(EXTRA_REC_FROM, recFrom)
        context.startActivity(intent)
    }

    /**
     * Starts [screen] for the room of [info], or of the host's invitation [invite] to its mic, with the
     * gift panel or gift to open and where the entry came from; [apply] (when given) applies for the mic.
     */
    @JvmStatic
    fun startWithOptions(
        context: Context,
        screen: Class<out Activity>,
        info: LiveInfoBean?,
        invite: MsgLinkInviteBean?,
        giftPanel: String?,
        giftId: String?,
        dotFrom: String?,
        enterBean: LiveEnterBean?,
        apply: Boolean? = null
    ) {
        val intent = Intent(context, screen)
        // Room info, invitation and apply are written only when given. An absent one reads back as
        // null, or as false for apply through getBooleanExtra's default.
        if (info != null) intent.putExtra(EXTRA_LIVE_INFO, info)
        if (invite != null) intent.putExtra(EXTRA_INVITE, invite)
        if (apply != null) intent.putExtra(EXTRA_APPLY, apply)
        // These four are written even when null; a null extra reads back as null, the same as an
        // absent one.
        intent.putExtra(EXTRA_GIFT_PANEL, giftPanel)
        intent.putExtra(EXTRA_GIFT_ID, giftId)
        intent.putExtra(EXTRA_DOT_FROM, dotFrom)
        intent.putExtra(EXTRA_ENTER_BEAN, enterBean)
        context.startActivity(intent)
    }

    /** Starts the screen of [invite]'s room type with the host's invitation to its mic (once the room was checked). */
    @JvmStatic
    fun startInvite(context: Context, invite: MsgLinkInviteBean) = startWithOptions(context, when (invite.live_type) {
        // The switch matches on each type's value. For example, the meet type's value goes to
        // MeetRoomWatchActivity. A null or unlisted live_type falls to the else branch,
        // WatchDetailActivity2.
        LiveTypeBean.LIVE_TYPE_MULTIPLE.value, LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
        LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> ProomWatchActivity::class.java
        LiveTypeBean.LIVE_TYPE_MEET.value -> MeetRoomWatchActivity::class.java
        LiveTypeBean.LIVE_TYPE_YULE.value -> YuleWatchActivity::class.java
        else -> WatchDetailActivity2::class.java
    }, null, invite, null, null, null, null)
}
