/*
 * Base screen for watching one room. A subclass passes a fragment factory to the constructor, and
 * onCreate reads the room's extras from the intent, builds one fragment through that factory and
 * puts it into the window content. The nested Starter gives a subclass's companion its start
 * methods. They all hand off to WatchIntents, so the extras written there use the same keys read
 * here. A launch with neither room info nor an invitation ends the screen before any fragment is
 * made.
 */
package com.velmerio.matchmaking.watch

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velmerio.matchmaking.base.SnackBarActivity
import com.velmerio.matchmaking.live.model.LiveInfoBean
import com.velmerio.matchmaking.message.msgbean.MsgLinkInviteBean
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_DOT_FROM
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_ENTER_BEAN
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_GIFT_ID
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_GIFT_PANEL
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_INVITE
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_LIVE_INFO
import com.velmerio.matchmaking.watch.WatchIntents.EXTRA_REC_FROM
import com.velmerio.matchmaking.watch.bean.LiveEnterBean

/** Makes a room's fragment: position, live id, info, invitation, gift panel, gift id, recFrom, dotFrom, enter bean. */
typealias RoomFragmentFactory = (
    Int, String, LiveInfoBean?, MsgLinkInviteBean?, String?, String?, String?, String?, LiveEnterBean?
) -> Fragment

/**
 * A screen that watches one room: it hosts the one fragment [newFragment] makes for the room given in its
 * extras (the room's info, or the host's invitation to its mic), and closes when it was given neither.
 */
abstract class SingleRoomWatchActivity(private val newFragment: RoomFragmentFactory) : SnackBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment it already holds, so building
        // and replacing another one here would discard that restored state.
        if (savedInstanceState != null) return
        val liveInfo: LiveInfoBean? = intent.getParcelableExtra(EXTRA_LIVE_INFO)
        val inviteBean: MsgLinkInviteBean? = intent.getParcelableExtra(EXTRA_INVITE)
        // Room info wins over the invitation: when both are given, the info's id is used, and the
        // invitation is still handed to the fragment.
        val liveId = liveInfo?.live_id ?: inviteBean?.live_id
        if (liveId == null) {
            finish()
            return
        }
        // Position is always 0 because the screen shows one room. Only WatchIntents.start writes
        // the recFrom extra, so the startWithOptions paths hand null here.
        val fragment = newFragment(
            0, liveId, liveInfo, inviteBean,
            intent.getStringExtra(EXTRA_GIFT_PANEL),
            intent.getStringExtra(EXTRA_GIFT_ID),
            intent.getStringExtra(EXTRA_REC_FROM),
            intent.getStringExtra(EXTRA_DOT_FROM),
            intent.getParcelableExtra(EXTRA_ENTER_BEAN)
        )
        // Replacing into android.R.id.content needs no layout of its own, so no setContentView is
        // called.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /** The start methods of a single-room screen, for its companion object. */
    open class Starter(private val screen: Class<out SingleRoomWatchActivity>) {

        fun start(context: Context, info: LiveInfoBean, recFrom: String?) =
            WatchIntents.start(context, screen, info, recFrom)

        fun startWithOptions(
            context: Context,
            info: LiveInfoBean,
            giftPanel: String? = null,
            giftId: String? = null,
            dotFrom: String? = null,
            enterBean: LiveEnterBean? = null
        ) = WatchIntents.startWithOptions(context, screen, info, null, giftPanel, giftId, dotFrom, enterBean)

        fun startWithInvite(
            context: Context,
            inviteBean: MsgLinkInviteBean,
            giftPanel: String?,
            giftId: String?,
            dotFrom: String?,
            enterBean: LiveEnterBean?
        ) = WatchIntents.startWithOptions(context, screen, null, inviteBean, giftPanel, giftId, dotFrom, enterBean)
    }
}
